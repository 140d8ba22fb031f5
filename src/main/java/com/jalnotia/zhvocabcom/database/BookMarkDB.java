/*
 * Stores bookmarks in one SQLite table keyed by the pair of id and type. Adding ignores a pair
 * that is already there, and removing deletes the pair. setCategoryBookMark reads every pair once
 * and sets each entry's remind flag in memory. Each method opens and closes its own database
 * handle.
 */
package com.jalnotia.zhvocabcom.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnotia.zhvocabcom.entry.GeneralEntry;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Saved bookmarks: bookmarked phrases and finished test categories. An entry is keyed by its id
 * and its type, so a phrase never flags the category that has the same id.
 */
public class BookMarkDB extends SQLiteOpenHelper {

    public BookMarkDB(Context context) {
        super(context, "bookmark.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The two-column key makes phrase 1 (type 0) and category 1 (type 1) two separate rows.
        db.execSQL("CREATE TABLE bookmark (id INTEGER, type INTEGER, PRIMARY KEY (id, type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addBookmarkEntry(GeneralEntry entry) {
        ContentValues values = new ContentValues();
        values.put("id", entry.getId());
        values.put("type", entry.getType());
        try (SQLiteDatabase db = getWritableDatabase()) {
            // CONFLICT_IGNORE makes a second add of the same pair a no-op rather than an error.
            db.insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public void removeRemindEntry(GeneralEntry entry) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // Deleting a pair that is not saved changes nothing.
            db.delete("bookmark", "id = ? AND type = ?",
                    new String[]{String.valueOf(entry.getId()), String.valueOf(entry.getType())});
        }
    }

    /**
     * Sets each entry's remind flag from the saved bookmarks.
     */
    public void setCategoryBookMark(ArrayList<GeneralEntry> entries) {
        // Keys look like 7/0 for phrase 7 and 2/1 for category 2, so one query serves any number
        // of entries.
        HashSet<String> saved = new HashSet<>();
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query("bookmark", new String[]{"id", "type"}, null, null, null, null, null)) {
            while (cursor.moveToNext())
                saved.add(cursor.getInt(0) + "/" + cursor.getInt(1));
        }
        // Entries with no saved row get false, so a flag left over from an earlier remove is
        // cleared too.
        for (GeneralEntry entry : entries)
            entry.setRemind(saved.contains(entry.getId() + "/" + entry.getType()));
    }
}
