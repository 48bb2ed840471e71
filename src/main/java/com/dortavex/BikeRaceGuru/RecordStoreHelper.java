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
			int no = store.getNumRecords();
			for (int i = 1; i <= no; i++) {
				String temp = "#" + key + "#";
				String str = new String(store.getRecord(i));
				// Key is matched anywhere in a record; when several records match, the last one
				// wins.
				if (str.indexOf(temp) >= 0) {
					value = str.substring(str.indexOf(temp) + temp.length());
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
			String str;
			str = "";
			store = RecordStore.openRecordStore(storeName, true);
			int no = store.getNumRecords();
			for (int i = 1; i <= no; i++) {
				String temp = "#" + key + "#";
				String str1 = new String(store.getRecord(i));
				// Every record containing the key is overwritten; if none matched, str stays empty
				// and a new record is added.
				if (str1.indexOf(temp) >= 0) {
					str = "#" + key + "#" + val;

					store.setRecord(i, str.getBytes(), 0, str.getBytes().length);
				}
			}

			store.closeRecordStore();
			// Reference comparison with the literal, true only while str still holds the initial
			// empty literal.
			if (str == "") {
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
