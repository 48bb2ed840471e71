/*
 * Keeps a high-score table in a record store; each record holds a long score followed by two UTF
 * strings, a player name and a score text. The constructor opens the store once. addScore writes a
 * record only when isHighScore accepts it. loadScores copies the best five into the MenuScreen's
 * names, messages and scores arrays. Both enumerations pass this class as comparator, which sorts
 * records by descending score. closeStore runs at the end of loadScores and of an accepted
 * addScore.
 */
package com.dortavex.BikeRaceGuru;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreUploader implements RecordComparator, RecordFilter {

    private RecordStore store;
    private String storeName;
    private MenuScreen scoreBoard;
    private static String pendingMessage = null;

    /**
     * Rejects every record; the enumerations here pass null as the filter, so all records are
     * listed.
     */
    public boolean matches(byte[] candidate) {
        return false;
    }

    /**
     * Compares only the leading long of each record, and the higher score PRECEDES, so 500 comes
     * before 300; a read failure leaves any score not yet read at 0.
     */
    public int compare(byte[] rec1, byte[] rec2) {
        ByteArrayInputStream bais1 = new ByteArrayInputStream(rec1);
        DataInputStream dis1 = new DataInputStream(bais1);
        ByteArrayInputStream bais2 = new ByteArrayInputStream(rec2);
        DataInputStream dis2 = new DataInputStream(bais2);
        long highScore1 = 0;
        long highScore2 = 0;
        try {
            highScore1 = dis1.readLong();
            highScore2 = dis2.readLong();
        } catch (EOFException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        if (highScore1 > highScore2) {
            return RecordComparator.PRECEDES;
        } else if (highScore1 < highScore2) {
            return RecordComparator.FOLLOWS;
        }
        return RecordComparator.EQUIVALENT;
    }

    public ScoreUploader(MenuScreen scoreBoard) {
        // Store name for the table; the store is opened, and created if absent, just below.
        storeName = "Nokia1";
        this.scoreBoard = scoreBoard;
        try {
            store = RecordStore.openRecordStore(storeName, true);

        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
    }

    public final void addScore(long score, String playerName, String scoreString) {

        System.out.println("addScore" + score);
        if (isHighScore(score)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            try {
                // Fields are written in the order loadScores and qualifiesForBoard read them:
                // score, name, score text.
                dos.writeLong(score);
                dos.writeUTF(playerName);
                dos.writeUTF(scoreString);
            } catch (IOException exception) {
                System.out.println(exception);
                exception.printStackTrace();
            }
            byte[] rec = baos.toByteArray();
            try {
                store.addRecord(rec, 0, rec.length);
            } catch (RecordStoreException ex) {

                System.out.println(ex);
                ex.printStackTrace();
            }
            closeStore();
        }
    }

    public final void loadScores() {

        try {
            // The true flag keeps the enumeration updated as the store changes.
            RecordEnumeration re = store.enumerateRecords(null, this, true);
            int count = 0;
            try {

                // At most five entries, indexes 0 to 4, are copied, so the scoreBoard arrays need
                // at least five slots.
                while (re.hasNextElement() && count <= 4) {
                    int id = re.nextRecordId();
                    byte[] b = store.getRecord(id);
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    DataInputStream dis = new DataInputStream(bais);
                    try {
                        long score = dis.readLong();
                        String name = dis.readUTF();
                        String msg = dis.readUTF();
                        scoreBoard.names[count] = name;
                        scoreBoard.messages[count] = msg;
                        scoreBoard.scores[count] = score;
                        count++;
                    } catch (EOFException eofe) {
                        // A record that ends early is skipped without using a slot.
                        System.out.println("Rms Problem line no 194" + eofe);
                        eofe.printStackTrace();
                    }
                }
            } catch (RecordStoreException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            } catch (IOException ex) {
                System.out.println(ex);
                ex.printStackTrace();
            }
        } catch (RecordStoreException ex) {
            System.out.println("Problem In printscore" + ex);
            ex.printStackTrace();
        }
        closeStore();
    }

    /**
     * Below five records any score qualifies; from five on, a score qualifies if it beats any
     * stored score, not just the lowest. With 900, 800, 700, 600 and 500 stored, 550 qualifies
     * because it beats 500, and since nothing is deleted, the table can grow past five.
     */
    private boolean qualifiesForBoard(RecordEnumeration re, long score) {
        boolean qualifies = false;
        try {
            if (store.getNumRecords() >= 5) {
                while (re.hasNextElement()) {
                    int id = re.nextRecordId();
                    byte[] b = store.getRecord(id);
                    ByteArrayInputStream bais = new ByteArrayInputStream(b);
                    DataInputStream dis = new DataInputStream(bais);
                    try {
                        long highScore = dis.readLong();
                        dis.readUTF();
                        dis.readUTF();
                        if (score > highScore) {
                            qualifies = true;
                        }
                    } catch (EOFException eofe) {
                        System.out.println("line no 272" + eofe);
                        eofe.printStackTrace();
                    }
                }
            } else {
                qualifies = true;    // there aren't 5 records yet
            }
        } catch (RecordStoreException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        } catch (IOException ex) {
            System.out.println(ex);
            ex.printStackTrace();
        }
        return qualifies;
    }

    /**
     * Builds the sorted enumeration and hands it to qualifiesForBoard; a store error counts as not
     * qualifying.
     */
    private boolean isHighScore(long score) {
        boolean qualifies = false;
        try {
            RecordEnumeration re = store.enumerateRecords(null, this, true);
            qualifies = qualifiesForBoard(re, score);
        } catch (RecordStoreException ex) {
            System.out.println("Problem In printscore" + ex);
            ex.printStackTrace();
        }
        return qualifies;
    }

    /**
     * A close failure is printed and otherwise ignored.
     */
    private void closeStore() {
        try {
            store.closeRecordStore();
        } catch (RecordStoreException ex) {
            System.out.println("Exeption hai resetscor me       " + ex);
        }
    }
}
