/*
 * Keeps one string per record store name in that store's first record, and opening a store creates
 * it if it is absent. read returns an empty string when the store has no record or the read fails,
 * and write only logs a failure.
 */
package elteto;

import javax.microedition.rms.RecordStore;

public final class Storage {
	// storedText
	public static String read(String key) {
		String value = "";
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			if (store.getNumRecords() > 0 && store.getRecordSize(1) > 0) {
				value = new String(store.getRecord(1));
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in Storage.read " + e);
		}
		return value;
	}

	// storeText
	public static void write(String key, String value) {
		try {
			RecordStore store = RecordStore.openRecordStore(key, true);
			byte[] data = value.getBytes();
			// The first addRecord in a new store gets record id 1, the same id that read and later
			// writes use.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Exception in Storage.write " + e);
		}
	}
}
