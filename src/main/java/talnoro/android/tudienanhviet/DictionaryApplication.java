/*
 * Sets up Realm at process start, before any activity touches the store.
 */
package talnoro.android.tudienanhviet;

import android.app.Application;

import io.realm.Realm;

public class DictionaryApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
