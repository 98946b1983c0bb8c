/*
 * Opens a prebuilt SQLite file named data.db in the application directory and reads the word table
 * into WordModel objects. getSimpleWords opens the connection through openDB, walks a cursor over
 * every returned row, then closes both cursor and connection, so each call opens and closes its
 * own connection. onCreate and onUpgrade are empty, so this helper creates and migrates no schema
 * itself.
 */
package talnoro.android.tudienanhviet.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import talnoro.android.tudienanhviet.common.Util;
import talnoro.android.tudienanhviet.model.WordModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DictionaryDB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase db;
    private static final String DATABASE_NAME = "data.db";

    private Context context;

    public DictionaryDB(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public void openDB(){
        // The file is looked up by full path under Util.getApplicationDir rather than through the
        // helper's own getWritableDatabase.
        String pathDB = Util.getApplicationDir(context) + File.separator + DATABASE_NAME;
        // Reuses a connection that is still open; a new one is opened only when none exists yet or
        // the last one was closed by closeDB.
        if(db == null || !db.isOpen()) {
            // OPEN_READWRITE without the create flag means the file must already exist at pathDB,
            // otherwise openDatabase throws an SQLiteException.
            db = SQLiteDatabase.openDatabase(pathDB, null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    /**
     * Leaves db non-null after closing; openDB relies on isOpen() to notice that and reopen.
     */
    public void closeDB(){
        if(db != null){
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {}

    public List<WordModel> getSimpleWords(){
        List<WordModel> words = new ArrayList<>();
        openDB();
        if(db != null) {
            Cursor cursor = db.rawQuery("SELECT _id,sword,ssummary,sisoxfordlist,sphonetic,smeanings FROM word", null);
            cursor.moveToFirst();

            do {
                // Column indexes 0 to 5 follow the order of the SELECT list, so the query and
                // these reads must change together.
                int _id = cursor.getInt(0);
                String sword = cursor.getString(1);
                String ssummary = cursor.getString(2);
                int sisoxfordlist = cursor.getInt(3);
                String sphonetic = cursor.getString(4);
                String smeanings = cursor.getString(5);
                // The stored integer becomes a boolean: 1 gives true, and 0 or any other value
                // gives false.
                words.add(new WordModel(_id, sword, ssummary, sisoxfordlist == 1, sphonetic, smeanings));
            } while (cursor.moveToNext());
            cursor.close();
            closeDB();
        }
        return words;
    }
}
