/*
 * Stand-in for Realm's database (io.realm), whose native core does not load on a desktop JVM.
 * It holds only what RealmController calls: the objects live in memory, each transaction runs on
 * one background thread, and after each one they are written to one file in the app's files dir,
 * read back by the first getDefaultInstance after init, so stored rows outlive the process.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Realm {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Object fileLock = new Object();
    private static File file;
    private static List<RealmObject> objects;

    private final File storeFile;
    private final List<RealmObject> rows;

    private Realm(File storeFile, List<RealmObject> rows) {
        this.storeFile = storeFile;
        this.rows = rows;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Points the store at the app's files dir; its rows are read again on the next
     * getDefaultInstance.
     */
    public static synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "default.realm");
        objects = null;
    }

    @SuppressWarnings("unchecked")
    public static synchronized Realm getDefaultInstance() {
        if (file == null) {
            throw new IllegalStateException("Call Realm.init(Context) first.");
        }
        if (objects == null) {
            objects = new ArrayList<>();
            synchronized (fileLock) {
                if (file.exists()) {
                    try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                        objects = (List<RealmObject>) in.readObject();
                    } catch (IOException | ClassNotFoundException e) {
                        throw new IllegalStateException("Cannot read " + file, e);
                    }
                }
            }
        }
        return new Realm(file, objects);
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction on the background thread; the callbacks come back on the calling
     * thread's Looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Handler handler = new Handler(Looper.myLooper());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    transaction.execute(Realm.this);
                    synchronized (fileLock) {
                        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(storeFile))) {
                            out.writeObject(rows);
                        }
                    }
                } catch (final Throwable error) {
                    if (onError != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onError.onError(error);
                            }
                        });
                    }
                    return;
                }
                if (onSuccess != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess.onSuccess();
                        }
                    });
                }
            }
        });
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.newInstance();
            rows.add(object);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        List<E> matches = new ArrayList<>();
        for (RealmObject object : rows) {
            if (clazz.isInstance(object)) {
                matches.add(clazz.cast(object));
            }
        }
        return new RealmQuery<>(clazz, matches);
    }
}
