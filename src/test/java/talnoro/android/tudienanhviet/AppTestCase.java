/*
 * Base for the app's Robolectric tests. Before each test it resets the static state kept by the
 * load and speech code; after each, it waits until Realm's async queue has run. Helpers start the
 * activity and pump the main looper while background store work goes on, then read a tab's
 * fragment, rows, texts and icon resource ids.
 */
package talnoro.android.tudienanhviet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import talnoro.android.tudienanhviet.activity.MainActivity;
import talnoro.android.tudienanhviet.common.AudioController;
import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.realm.RealmController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Each test starts as a new process would: the app's statics cleared (Robolectric keeps them
 * between tests), and ends once the store's background thread is idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void newProcess() throws Exception {
        // The word list, load flags and waiting handlers live in static fields, so without this a
        // later test would find the words already loaded and skip the load path.
        setStatic(DataController.class, "words", null);
        setStatic(DataController.class, "isDataInited", false);
        setStatic(DataController.class, "isLoading", false);
        ((List<?>) field(DataController.class, "waitingHandlers").get(null)).clear();
        setStatic(RealmController.class, "instance", null);
        // With textToSpeech null and isReady false, the next playSoundByTTS builds a new engine.
        setStatic(AudioController.class, "textToSpeech", null);
        setStatic(AudioController.class, "isReady", false);
    }

    @After
    public void awaitStore() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The empty transaction counts the latch down once Realm runs it on its background thread;
        // if that takes over ten seconds the test fails.
        Realm.getDefaultInstance().executeTransactionAsync(realm -> done.countDown());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        field(owner, name).set(null, value);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall time, checked once per pass.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling the shadow main looper runs the tasks posted to the main thread so far, such
            // as a handler's answer from the store.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                // A second idle runs the work queued by whatever made the condition true, so
                // callers see its effects.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets background work such as a Realm transaction move on between passes.
            Thread.sleep(10);
        }
    }

    /** Starts the app as Android does and waits until its words are loaded. */
    public static MainActivity startApp() throws InterruptedException {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(DataController::isDataInited);
        return activity;
    }

    public static View view(Activity activity, Class<? extends Fragment> type) {
        return fragment(activity, type).getView();
    }

    public static int icon(ImageView image) {
        // Drawables are compared by the resource id Robolectric recorded when loading them, so
        // tests can check which icon a view shows.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(Activity activity, Class<T> type) {
        // Returns the first attached fragment of the type; if none matches, the test fails.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not attached");
    }

    /** The word rows a tab's list shows, laid out on a tall screen. */
    public static List<View> rows(View root) {
        RecyclerView list = root.findViewById(R.id.rv_word);
        // A RecyclerView only has child views for rows it has laid out, so a 480 by 5000 px box
        // lets it build rows beyond a phone-sized screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static List<String> words(View root) {
        List<String> words = new ArrayList<>();
        for (View row : rows(root)) {
            // Names come in child order, so tests can compare them against an ordered list.
            words.add(text(row, R.id.tv_word));
        }
        return words;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
