/*
 * Stand-in for the accessor interface that Realm's annotation processor makes for RealmWordModel
 * (io.realm): the realmGet$/realmSet$ members that RealmWordModel overrides.
 */
package io.realm;

public interface RealmWordModelRealmProxyInterface {
    int realmGet$id();

    boolean realmGet$isFavorite();

    boolean realmGet$isOxford();

    String realmGet$meanings();

    String realmGet$phonetic();

    String realmGet$summary();

    String realmGet$word();

    void realmSet$id(int id);

    void realmSet$isFavorite(boolean isFavorite);

    void realmSet$isOxford(boolean isOxford);

    void realmSet$meanings(String meanings);

    void realmSet$phonetic(String phonetic);

    void realmSet$summary(String summary);

    void realmSet$word(String word);
}
