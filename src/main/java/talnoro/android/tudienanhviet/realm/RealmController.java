/*
 * Wraps one shared Realm instance and runs each word operation as an asynchronous Realm
 * transaction. Realm runs each execute block on a background thread with its own Realm, then calls
 * the success or error callback on the thread that started the transaction. Results reach callers
 * as a RealmResult in a Message's obj, sent to the Handler they pass; a null Handler means no
 * notice. The first call to any static method creates the shared instance on the calling thread.
 */
package talnoro.android.tudienanhviet.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.model.WordModel;
import talnoro.android.tudienanhviet.realm.model.RealmWordModel;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public class RealmController {

    /**
     * Created lazily by getInstance and then reused by every static method.
     */
    private static RealmController instance;

    private Realm realm;

    private RealmController(){
        this.realm = Realm.getDefaultInstance();
    }

    private static RealmController getInstance(){
        if (instance == null){
            instance = new RealmController();
        }
        return instance;
    }

    public Realm getRealm(){
        return realm;
    }

    public static void saveAllWordToRealm(List<WordModel> words, Handler handler){
        // Shared by both callbacks, so the same object is posted on success or failure with only
        // status set; its data stays null.
        final RealmResult realmResult = new RealmResult();
        RealmController.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (WordModel wordModel : words) {
                    // Rows with a null or empty word are skipped: from three inputs where one word
                    // is "", two RealmWordModel rows are created.
                    if (wordModel.word != null && !wordModel.word.equals("")) {
                        RealmWordModel realmWordModel = realm.createObject(RealmWordModel.class);
                        realmWordModel.realmSet$id(wordModel.id);
                        realmWordModel.realmSet$word(wordModel.word);
                        realmWordModel.realmSet$isOxford(wordModel.isOxford);
                        realmWordModel.realmSet$meanings(wordModel.meanings);
                        realmWordModel.realmSet$phonetic(wordModel.phonetic);
                        realmWordModel.realmSet$summary(wordModel.summary);
                        // Every saved row starts unmarked, whatever isFavorite the input carried.
                        realmWordModel.realmSet$isFavorite(false);
                    }
                }
                Log.d("devtag", "realm execute finish !");
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realmResult.status = RealmResult.STATUS_SUCCESS;
                Log.d("devtag", "realm execute onSuccess !");
                // Status is set before the Message is built, so the handler reads STATUS_SUCCESS
                // from message.obj.
                if(handler != null){
                    Message message = new Message();
                    message.obj = realmResult;
                    handler.sendMessage(message);
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                // Realm cancels the whole transaction on error, so none of the rows created in
                // execute are kept; the handler sees STATUS_FAIL.
                realmResult.status = RealmResult.STATUS_FAIL;
                Log.d("devtag", "realm execute onError !");
                if(handler != null){
                    Message message = new Message();
                    message.obj = realmResult;
                    handler.sendMessage(message);
                }
            }
        });
    }

    public static void getWords(final Handler handler){
        final RealmResult<List<WordModel>> realmResult = new RealmResult<>();
        RealmController.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the row count is used: the list gets one default-filled WordModel per
                // stored row, so 5 rows give 5 blank entries.
                RealmQuery<RealmWordModel> query = realm.where(RealmWordModel.class);
                List<WordModel> words = new ArrayList<>();
                for(int i=0; i < query.count(); i++){
                    words.add(new WordModel());
                }
                // data is written on the background thread and read by the handler after onSuccess
                // posts the same RealmResult.
                realmResult.data = words;
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                realmResult.status = RealmResult.STATUS_SUCCESS;
                if(handler != null){
                    Message message = new Message();
                    message.obj = realmResult;
                    handler.sendMessage(message);
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realmResult.status = RealmResult.STATUS_FAIL;
                if(handler != null){
                    Message message = new Message();
                    message.obj = realmResult;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Waits for DataController.initData to post back, then overwrites the entries of
     * DataController.words in place from the stored rows.
     */
    public static void updateDataWord(Context context) {
        DataController.initData(context, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(final Message message) {
                RealmController.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmQuery<RealmWordModel> query = realm.where(RealmWordModel.class);
                        List<WordModel> words = DataController.words;
                        List<RealmWordModel> realmWordModels = query.findAll();
                        // Pairs by index: the i-th row from findAll updates the i-th entry of
                        // DataController.words, so both need the same order and the list needs at
                        // least as many entries as there are rows.
                        for (int i = 0; i < realmWordModels.size(); i++) {
                            words.get(i).update(realmWordModels.get(i));
                        }
                        // Runs inside the background transaction after every entry is updated; no
                        // success or error callback is given, so nothing reports back to this
                        // caller.
                        DataController.initSuccess();
                    }
                });
                return false;
            }
        }));
    }

    /**
     * No callback is given, so callers cannot tell when the new flag is stored.
     */
    public static void updateFavorite(final int id, final boolean isFavorite) {
        RealmController.getInstance().getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Filters on the field named "id"; if no row matches, nothing changes, and if
                // several match, only the first is updated.
                RealmQuery<RealmWordModel> query = realm.where(RealmWordModel.class).equalTo("id", id);
                if(query.count() > 0){
                    RealmWordModel realmWordModel = query.findFirst();
                    realmWordModel.realmSet$isFavorite(isFavorite);
                }
            }
        });
    }
}
