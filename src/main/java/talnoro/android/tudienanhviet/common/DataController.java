package talnoro.android.tudienanhviet.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import talnoro.android.tudienanhviet.database.DictionaryDB;
import talnoro.android.tudienanhviet.model.WordModel;
import talnoro.android.tudienanhviet.realm.RealmController;
import talnoro.android.tudienanhviet.realm.RealmResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the word list every tab shows and loads it once. On the first start the words come from
 * the shipped data.db and are stored in Realm; on a later start Realm's rows fill placeholders
 * through RealmController.updateDataWord, which ends in initSuccess.
 */
public class DataController {
    public static List<WordModel> words;

    private static volatile boolean isDataInited = false;
    private static boolean isLoading = false;
    // Set while updateDataWord is handed the placeholders: its own initData call is answered at
    // once, because it is the one that fills them.
    private static boolean isFilling = false;
    private static final List<Handler> waitingHandlers = new ArrayList<>();

    /**
     * Answers the handler once the words can be used; the load runs once however many callers wait.
     */
    public static synchronized void initData(final Context context, Handler handler) {
        if (isDataInited || isFilling) {
            handler.sendEmptyMessage(0);
            return;
        }
        waitingHandlers.add(handler);
        if (isLoading) {
            return;
        }
        isLoading = true;
        RealmController.getWords(new Handler(new Handler.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean handleMessage(Message message) {
                List<WordModel> storedWords = ((RealmResult<List<WordModel>>) message.obj).data;
                if (storedWords != null && !storedWords.isEmpty()) {
                    words = storedWords;
                    isFilling = true;
                    RealmController.updateDataWord(context);
                    isFilling = false;
                } else {
                    copyDatabase(context);
                    words = new DictionaryDB(context).getSimpleWords();
                    RealmController.saveAllWordToRealm(words, null);
                    initSuccess();
                }
                return false;
            }
        }));
    }

    /**
     * Marks the words filled and answers every caller still waiting, on its own handler's thread.
     */
    public static synchronized void initSuccess() {
        isDataInited = true;
        for (Handler handler : waitingHandlers) {
            handler.sendEmptyMessage(0);
        }
        waitingHandlers.clear();
    }

    public static boolean isDataInited() {
        return isDataInited;
    }

    /**
     * DictionaryDB opens data.db in the application folder and never creates it, so the shipped
     * copy is put there first.
     */
    private static void copyDatabase(Context context) {
        File file = new File(Util.getApplicationDir(context), "data.db");
        if (file.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open("data.db");
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
