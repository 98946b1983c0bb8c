package talnoro.android.tudienanhviet.model;

import talnoro.android.tudienanhviet.realm.model.RealmWordModel;

import java.io.Serializable;

/**
 * Plain copy of a stored word. It is Serializable so it can be passed as the "WORD_MODEL" intent
 * extra.
 */
public class WordModel implements Serializable{

    public int      id;
    public String   word;
    public String   summary;
    public boolean  isOxford;
    public boolean  isFavorite;
    public String   phonetic;
    public String   meanings;

    /**
     * Copies only id, word, summary and isOxford. isFavorite stays false and phonetic and meanings
     * stay null until update() runs.
     */
    public WordModel(RealmWordModel realmSimpleWordModel){
        this.id = realmSimpleWordModel.realmGet$id();
        this.word = realmSimpleWordModel.realmGet$word();
        this.summary = realmSimpleWordModel.realmGet$summary();
        this.isOxford = realmSimpleWordModel.realmGet$isOxford();
    }

    public WordModel(int id, String word, String summary, boolean isOxford, String phonetic, String meanings){
        this.id = id;
        this.word = word;
        this.summary = summary;
        this.isOxford = isOxford;
        this.phonetic = phonetic;
        this.meanings = meanings;
    }

    /**
     * Empty placeholder. getWords fills its list with these, and update() fills them in later.
     */
    public WordModel() {
    }

    /**
     * Overwrites every field from the stored row, including isFavorite.
     */
    public void update(RealmWordModel realmSimpleWordModel) {
        this.id = realmSimpleWordModel.realmGet$id();
        this.word = realmSimpleWordModel.realmGet$word();
        this.summary = realmSimpleWordModel.realmGet$summary();
        this.isOxford = realmSimpleWordModel.realmGet$isOxford();
        this.isFavorite = realmSimpleWordModel.realmGet$isFavorite();
        this.meanings = realmSimpleWordModel.realmGet$meanings();
        this.phonetic = realmSimpleWordModel.realmGet$phonetic();
    }
}
