package com.lanravo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import c.b.a.d_2;

import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.util.ContraUtils;

import java.io.File;

/**
 * Singleton helper for "lanravo.db" at schema version 6. Changing DB_VERSION triggers the base
 * class upgrade path.
 */
public class LanravoDBHelper extends d_2 {

    public final static int DB_VERSION = 6;
    private static LanravoDBHelper sInstance = null;

    private Context mContext;

    private LanravoDBHelper(Context context) {
        super(context, "lanravo.db", DB_VERSION);
        mContext = context;
    }

    public static LanravoDBHelper getInstance(Context context) {
        if (null == sInstance) {
            // Holds the application context so the singleton does not keep an activity alive.
            // Creation is not synchronised.
            sInstance = new LanravoDBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Checks if lanravo database is present on the device.
     *
     * @return true if lanravo.db is present in the app's "databases" folder.
     */
    public boolean checkDBExist() {
        // The file is checked directly, so this does not open or create the database.
        File dbFile = mContext.getApplicationContext().getDatabasePath("lanravo.db");
        return dbFile.exists();
    }

    /**
     * Clear database if exists
     */
    public void clearDBOnExists() {
        if (checkDBExist()) {
            clearDB();
        }
    }

    /**
     * Delete match
     *
     * @param matchId Id of match to be deleted from database
     */
    public void deleteMatch(String matchId) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // If Match has no mapped table, nothing is deleted but the transaction still commits.
            if (TABLE_MAP.containsKey(Match.class)) {
                final String table = TABLE_MAP.get(Match.class);
                db.delete(table, "id=?", new String[]{matchId});
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("delete from %s where id=%s;", table, matchId));
            }
            // Exceptions are only printed. The transaction is then ended without being marked
            // successful, so it rolls back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Delete player
     *
     * @param userId Id of player to be deleted from database
     */
    public void deletePlayer(String userId) {
        // Player rows are deleted by their "id" column, not by user id, even though the parameter
        // is named userId.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            if (TABLE_MAP.containsKey(Player.class)) {
                final String table = TABLE_MAP.get(Player.class);
                db.delete(table, "id=?", new String[]{userId});
                ContraUtils.log(getClass().getSimpleName(), "d", String.format("delete from %s where id=%s", table, userId));
            }
            // As with deleteMatch, this commits even when no table is mapped.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
        }
    }

}
