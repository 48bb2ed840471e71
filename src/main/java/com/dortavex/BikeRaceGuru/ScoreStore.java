/*
 * Keeps string settings as key/value records in one record store, each record holding
 * "#key#value". Every call opens the store, scans the records and closes it. loadValue returns the
 * value from the last matching record, an empty string when none matches, and null on a store
 * error. saveValue overwrites every matching record, or else appends one through addRecord. It
 * returns an empty string on success or the exception message.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {

    /**
     * Only static members are used, so no instance is ever made.
     */
    private ScoreStore() {
    }
    private static String storeName = "loveSMS_11";
    private static RecordStore store;

    public static String loadValue(String Key) {

        String Value = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            int rid;
            // Records are visited by id, from 1 up to the record count.
            for (rid = 1; rid <= store.getNumRecords(); rid++) {

                String SearchItem = "#" + Key + "#";
                String strRms = new String(store.getRecord(rid));
                if (strRms.indexOf(SearchItem) >= 0) {
                    // The value is everything after the marker to the end of the record; for key
                    // score, "#score#120" gives "120".
                    Value = strRms.substring(strRms.indexOf(SearchItem) + SearchItem.length());
                }
            }
            store.closeRecordStore();
            return Value;
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    public static String saveValue(String Key, String Value) {
        String record = "";
        try {
            store = RecordStore.openRecordStore(storeName, true);
            int rid;
            for (rid = 1; rid <= store.getNumRecords(); rid++) {
                String SearchItem = "#" + Key + "#";
                String strRms = new String(store.getRecord(rid));
                if (strRms.indexOf(SearchItem) >= 0) {


                    record = "#" + Key + "#" + Value;
                    byte[] data = record.getBytes();
                    store.setRecord(rid, data, 0, data.length);

                }
            }
            store.closeRecordStore();
            // record is still the initial literal only when no record matched, so the reference
            // comparison tells whether anything was overwritten.
            if (record == "") {
                return addRecord(Key, Value);
            }
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }

    /**
     * Appends without searching, so saveValue calls it only when no record matched.
     */
    private static String addRecord(String Key, String Value) {
        try {
            store = RecordStore.openRecordStore(storeName, true);


            String record = "#" + Key + "#" + Value;
            byte[] data = record.getBytes();
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();

            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }
}
