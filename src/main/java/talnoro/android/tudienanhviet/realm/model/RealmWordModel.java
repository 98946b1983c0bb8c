/*
 * Realm-stored form of a dictionary word. WordModel and RealmController read and write its fields
 * only through the realmGet$ and realmSet$ accessor pairs.
 */
package talnoro.android.tudienanhviet.realm.model;

import io.realm.RealmObject;
import io.realm.RealmWordModelRealmProxyInterface;

public class RealmWordModel extends RealmObject implements RealmWordModelRealmProxyInterface {

    /**
     * Field names double as query keys: RealmController filters with equalTo("id", ...), so
     * renaming id breaks that query.
     */
    public int      id;
    public String   word;
    public String   summary;
    public boolean  isOxford;
    public boolean  isFavorite;
    public String   phonetic;
    public String   meanings;

    /**
     * Each accessor only reads or writes its own field, with no checks. After a row is created,
     * realmSet$isFavorite is the only setter RealmController calls, from updateFavorite.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public boolean realmGet$isOxford() {
        return isOxford;
    }

    @Override
    public String realmGet$meanings() {
        return meanings;
    }

    @Override
    public String realmGet$phonetic() {
        return phonetic;
    }

    @Override
    public String realmGet$summary() {
        return summary;
    }

    @Override
    public String realmGet$word() {
        return word;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public void realmSet$isOxford(boolean isOxford) {
        this.isOxford = isOxford;
    }

    @Override
    public void realmSet$meanings(String meanings) {
        this.meanings = meanings;
    }

    @Override
    public void realmSet$phonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    @Override
    public void realmSet$summary(String summary) {
        this.summary = summary;
    }

    @Override
    public void realmSet$word(String word) {
        this.word = word;
    }

}
