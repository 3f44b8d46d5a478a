package com.zenmebex.kamusjepang.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** The dictionary: kamus.db, shipped in the assets, copied to the app's databases folder. */
public class DataBaseHelper {
    private static final String DB_NAME = "kamus.db";
    private final File file;
    private final Context context;
    private SQLiteDatabase database;

    public DataBaseHelper(Context context) {
        this.context = context;
        file = context.getDatabasePath(DB_NAME);
    }

    public void createDataBase() throws IOException {
        // Copies only when no file exists, so a newer kamus.db in the assets never replaces an
        // earlier copy.
        if (file.exists()) {
            return;
        }
        // Files.copy does not create folders, and the databases folder may not exist on first run.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME)) {
            Files.copy(in, file.toPath());
        }
    }

    public void openDataBase() {
        // Run createDataBase first; opening a missing file fails.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /** The entries whose kata starts with the given text; columns id, kata, terjemahan, japan_word,
     *  japan_kanji, japan_pronounce, japan_keyword. */
    public Cursor getRowIndo(String kata) {
        // Typed % and _ still act as LIKE wildcards.
        return database.rawQuery("SELECT id, kata, terjemahan, japan_word, japan_kanji, japan_pronounce,"
                + " japan_keyword FROM kamus WHERE kata LIKE ?", new String[]{kata + "%"});
    }
}
