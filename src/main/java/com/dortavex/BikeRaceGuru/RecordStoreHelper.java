package com.dortavex.BikeRaceGuru;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Stores key-value pairs in one record store, each record written as "#key#value".
 */
public final class RecordStoreHelper {

	/**
	 * A design-time constructor: in fact the class is not supposed to be
	 * instantiated
	 */

	private RecordStoreHelper() {

	}

	private static String storeName = "SMadsserver";
	private static RecordStore store;

	/**
	 * Reads the value stored for the key from local storage
	 * 
	 * @param key
	 *            key with whom the value is associated
	 * @return the stored value, or an empty string
	 */

	public static String readValue(String key) {

		String value = "";
		try {
			// The store is created if missing, so a first read returns an empty string instead of
			// failing.
			store = RecordStore.openRecordStore(storeName, true);
			int count = store.getNumRecords();
			for (int i = 1; i <= count; i++) {
				String searchItem = "#" + key + "#";
				String record = new String(store.getRecord(i));
				// Key is matched anywhere in a record; when several records match, the last one
				// wins.
				if (record.indexOf(searchItem) >= 0) {
					value = record.substring(record.indexOf(searchItem) + searchItem.length());
				}
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			return "";
		}
		return value;
	}

	/**
	 * Saves the value in local storage
	 * 
	 * @param key
	 *            key with whom the value is associated
	 * @param val
	 *            value to store
	 */

	public static String saveValue(String key, String val) {
		try {
			String record;
			record = "";
			store = RecordStore.openRecordStore(storeName, true);
			int count = store.getNumRecords();
			for (int i = 1; i <= count; i++) {
				String searchItem = "#" + key + "#";
				String stored = new String(store.getRecord(i));
				// Every record containing the key is overwritten; if none matched, record stays empty
				// and a new record is added.
				if (stored.indexOf(searchItem) >= 0) {
					record = "#" + key + "#" + val;

					store.setRecord(i, record.getBytes(), 0, record.getBytes().length);
				}
			}

			store.closeRecordStore();
			// Reference comparison with the literal, true only while record still holds the initial
			// empty literal.
			if (record == "") {
				return addValue(key, val);
			}
			return "";
		} catch (RecordStoreException ex) {
			return ex.getMessage();
		}
	}

	private static String addValue(String key, String val) {
		try {

			store = RecordStore.openRecordStore(storeName, true);
			String data = "#" + key + "#" + val;
			store.addRecord(data.getBytes(), 0, data.getBytes().length);
			store.closeRecordStore();

			return "";
		} catch (RecordStoreException ex) {
			return ex.getMessage();
		}
	}
}
