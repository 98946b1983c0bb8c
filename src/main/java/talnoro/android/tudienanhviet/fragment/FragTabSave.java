/*
 * Shows the saved-words tab: a RecyclerView of WordModel entries taken from DataController.words,
 * driven by an AdapterWord tagged "FRAGMENT_SAVE". The list is built only when
 * DataController.initData posts back to the Handler created in initView, so the adapter stays null
 * until then. A local "change_favorite" broadcast, registered while the fragment is attached,
 * either updates one row and re-runs the adapter's favorite(), or only re-runs favorite(). Tapping
 * a row opens WordDetailActivity with the word, its position and this fragment's tag.
 */
package talnoro.android.tudienanhviet.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.activity.WordDetailActivity;
import talnoro.android.tudienanhviet.adapter.AdapterWord;
import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.model.WordModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class FragTabSave extends AbsFragment {

    @BindView(R.id.rv_word)
    RecyclerView    rvWord;
    @BindView(R.id.tv_like)
    TextView        tvLike;
    @BindView(R.id.progress_bar)
    ProgressBar     progressBar;

    private RecyclerView.LayoutManager  layoutManager;
    private AdapterWord                 adapter;
    /**
     * Holds the DataController.words reference itself; no copy is made here.
     */
    List<WordModel> words;

    public static FragTabSave newInstance() {
        FragTabSave fragment = new FragTabSave();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab_save, container, false);
        // Binding must happen before initView, because the handler callback writes to rvWord,
        // tvLike and progressBar.
        ButterKnife.bind(this, view);
        initView();
        return view;

    }

    private void initView() {
        // The callback runs on the thread that created this Handler, here the one calling
        // onCreateView. It ignores the message contents and reads the list from
        // DataController.words.
        DataController.initData(activity, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                words = DataController.words;

                ////// init RecyclerView adapter
                rvWord.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(activity);
                rvWord.setLayoutManager(layoutManager);
                adapter = new AdapterWord(activity, words, tvLike, rvWord, "FRAGMENT_SAVE");
                // favorite() is called once before the adapter is attached, and again on every
                // refresh().
                adapter.favorite();
                rvWord.setAdapter(adapter);
                // Hidden only after the adapter is set, so the bar covers the wait for
                // DataController.
                progressBar.setVisibility(View.GONE);
                adapter.setOnWordItemClickListener(new AdapterWord.OnItemClickWord() {
                    @Override
                    public void onItemClickWord(WordModel wordModel, int position) {
                        Intent intent = new Intent(activity, WordDetailActivity.class);
                        intent.putExtra("WORD_MODEL", wordModel);
                        intent.putExtra("WORD_POSITION", position);
                        // The receiver below compares FRAGMENT_NAME with this same "FRAGMENT_SAVE"
                        // string to decide whether a broadcast targets a row of this list.
                        intent.putExtra("FRAGMENT_NAME", "FRAGMENT_SAVE");
                        activity.startActivity(intent);
                    }
                });
                // Returning false lets the Handler also run its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        }));
    }

    /**
     * Calls into adapter, so it relies on the handler callback in initView having run first.
     */
    public void refresh() {
        adapter.favorite();
    }

    private BroadcastReceiver modeUpdateReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches the single action added to the filter in onAttach.
            if (intent.getAction().equals("change_favorite")) {
                if (intent.getStringExtra("FRAGMENT_NAME").equals("FRAGMENT_SAVE")) {
                    // A missing "position" extra yields -1 and a missing "isFavorite" extra yields
                    // false, and both are passed straight to setFavorite.
                    int position = intent.getIntExtra("position", -1);
                    boolean isFavorite = intent.getBooleanExtra("isFavorite", false);
                    adapter.setFavorite(position, isFavorite);
                    refresh();
                } else {
                    // Broadcasts tagged for other tabs only refresh, and only once the adapter
                    // exists.
                    if (adapter != null) {
                        refresh();
                    }
                }
            }
        }
    };

    /**
     * Keeps the receiver from being registered twice when both onAttach overloads run for one
     * attach; onDetach resets it.
     */
    boolean isRegisterBroadcast = false;

    @Override
    public void onDetach() {
        super.onDetach();
        if (isRegisterBroadcast) {
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(activity);
            // Clearing the flag after unregistering lets the next attach register the receiver
            // again.
            bManager.unregisterReceiver(modeUpdateReciver);
            isRegisterBroadcast = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!isRegisterBroadcast) {
            isRegisterBroadcast = true;
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("change_favorite");
            bManager.registerReceiver(modeUpdateReciver, intentFilter);
        }
    }

    /**
     * Same registration as onAttach(Context); the shared flag means whichever overload runs first
     * registers and the other skips.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!isRegisterBroadcast) {
            isRegisterBroadcast = true;
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("change_favorite");
            bManager.registerReceiver(modeUpdateReciver, intentFilter);
        }
    }
}
