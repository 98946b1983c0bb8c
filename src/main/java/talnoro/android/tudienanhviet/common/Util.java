package talnoro.android.tudienanhviet.common;

import android.content.Context;

public class Util {

    /**
     * Folder of the app's private files, where the word database is copied from the assets.
     */
    public static String getApplicationDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Part of speech that opens a summary such as "n. quả táo": the text before the first dot, or
     * "" when the summary has none.
     */
    public static String wordType(String summary) {
        int dot = summary.indexOf('.');
        return dot > 0 ? summary.substring(0, dot).trim() : "";
    }
}
