/*
 * Plain copy of a dictionary word, filled from a RealmWordModel or from given values. It is
 * Serializable so FragTabSave can pass it as the "WORD_MODEL" Intent extra.
 */
package talnoro.android.tudienanhviet.model;

import talnoro.android.tudienanhviet.realm.model.RealmWordModel;

import java.io.Serializable;

public class WordModel implements Serializable{

    public int      id;
    public String   word;
    public String   summary;
    public boolean  isOxford;
    public boolean  isFavorite;
    public String   phonetic;
    public String   meanings;

    /**
     * Copies id, word, summary and isOxford only; isFavorite stays false and phonetic and meanings
     * stay null until update is called.
     */
    public WordModel(RealmWordModel realmWordModel){
        this.id = realmWordModel.realmGet$id();
        this.word = realmWordModel.realmGet$word();
        this.summary = realmWordModel.realmGet$summary();
        this.isOxford = realmWordModel.realmGet$isOxford();
    }

    public WordModel(int id, String word, String summary, boolean isOxford, String phonetic, String meanings){
        this.id = id;
        this.word = word;
        this.summary = summary;
        this.isOxford = isOxford;
        this.phonetic = phonetic;
        this.meanings = meanings;
    }

    public WordModel() {
    }

    /**
     * Overwrites all seven fields from the Realm row, so a blank instance becomes a full copy.
     */
    public void update(RealmWordModel realmWordModel) {
        this.id = realmWordModel.realmGet$id();
        this.word = realmWordModel.realmGet$word();
        this.summary = realmWordModel.realmGet$summary();
        this.isOxford = realmWordModel.realmGet$isOxford();
        this.isFavorite = realmWordModel.realmGet$isFavorite();
        this.meanings = realmWordModel.realmGet$meanings();
        this.phonetic = realmWordModel.realmGet$phonetic();
    }
}
