/*
 * Shows the dictionary word list in a RecyclerView with two single-choice dialogs that narrow it
 * by word collection and by dictionary, either all or Oxford. onCreateView binds the views, sets
 * click listeners and ripples, then asks DataController to load data; the Handler callback builds
 * an AdapterWord over the shared DataController.words list and hides the progress bar. Dialog
 * picks update sortViaWord, isOxfort and the remembered positions, then ask the adapter to refresh
 * or apply its Oxford filter. A local broadcast receiver, registered while the fragment is
 * attached, updates favorite marks on "change_favorite" events.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.activity.WordDetailActivity;
import talnoro.android.tudienanhviet.adapter.AdapterWord;
import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.model.WordModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.List;
import java.util.Locale;

public class FragTabDictionary extends AbsFragment{
    // Data words:
    private List<WordModel> words;

    // Items View:
    @BindView(R.id.rv_word) RecyclerView rvWord;
    @BindView(R.id.pb_load_data)ProgressBar pbLoadData;
    @BindView(R.id.option_dictionary) LinearLayout optionDictionary;
    @BindView(R.id.option_word) LinearLayout optionWord;
    @BindView(R.id.tv_name_collection_word) TextView tvNameCollectionWord;
    @BindView(R.id.tv_name_collection_dic) TextView tvNameCollectionDic;

    // --------Filter Data--------:
    private String sortViaWord;
    /**
     * These values must match the item positions in R.array.collection_dictionary, because the
     * dialog's which index is switched on them.
     */
    private static final int DICTIONARY_ALL = 0;
    private static final int DICTIONARY_OXFORD = 1;
    /**
     * Both positions preselect the checked item the next time the matching dialog opens.
     */
    private int positionWordCurrent = 0;
    private int positionDictionaryCurrent = 0;

    // kiểm tra có đang chờ đổ dữ liêu hay không
    private boolean isWaiting = false;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until DataController's callback runs setupData, which is why both dialogs check
     * it before touching the list.
     */
    private AdapterWord adapter;

    // Check data in two dictionary:
    private boolean isOxfort;

    /**
     * Creates the fragment with no arguments; all setup happens in onCreateView.
     */
    public static FragTabDictionary newInstance() {
        FragTabDictionary fragment = new FragTabDictionary();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab_dictionary, container, false);
        // Binding must come before initView and init, since both use the bound views straight
        // away.
        ButterKnife.bind(this, view);
        initView();
        init();
        return view;
    }

    private void initView() {
        isOxfort = false;
        // Starts with the all-words collection label, lowercased, as the filter text that is later
        // passed to the adapter.
        sortViaWord = getString(R.string.word_all).toLowerCase();

        // The fragment itself handles both clicks; onClick below dispatches them by view id.
        optionDictionary.setOnClickListener(this);
        optionWord.setOnClickListener(this);

        // Ripple effect:
        MaterialRippleLayout.on(optionDictionary)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .create();

        // Same ripple as optionDictionary: overlay drawn on top of the content, gray 0xFF585858 at
        // 20% alpha, also shown on hover.
        MaterialRippleLayout.on(optionWord)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .create();
    }

    private void init(){
        // The Handler is built on the thread running onCreateView, the UI thread, so the callback
        // can touch views directly.
        DataController.initData(activity, new Handler(new Handler.Callback() {// CALL BACK
            @Override
            public boolean handleMessage(Message msg) {
                // Uses DataController's static list, so this tab and the look-up tab build their
                // adapters over the same list instance.
                words = DataController.words;
                setupData();
                // Returning false lets the Handler's own handleMessage run as well after this
                // callback.
                return false;
            }
        }));
    }

    private void setupData() {
        rvWord.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        rvWord.setLayoutManager(layoutManager);
        // Unlike the look-up tab, passes no empty-result view or RecyclerView; the
        // "FRAGMENT_DICTIONARY" tag is the same name the receiver below checks.
        adapter = new AdapterWord(activity, words, null, null, "FRAGMENT_DICTIONARY");
        rvWord.setAdapter(adapter);

        // Event handle when user click item word:
        adapter.setOnWordItemClickListener(new AdapterWord.OnItemClickWord() {
            @Override
            public void onItemClickWord(WordModel wordModel, int position) {
                // The detail screen gets the word, its adapter position and this tab's name; the
                // receiver below expects broadcasts carrying that same name and a position.
                Intent intent = new Intent(activity, WordDetailActivity.class);
                intent.putExtra("WORD_MODEL", wordModel);
                intent.putExtra("WORD_POSITION", position);
                intent.putExtra("FRAGMENT_NAME", "FRAGMENT_DICTIONARY");
                activity.startActivity(intent);
            }
        });

        // The progress bar is hidden only after the adapter is attached, so it stays visible for
        // the whole load.
        pbLoadData.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two option views are handled; other ids fall through with no action.
        switch (v.getId()){
            case R.id.option_dictionary:
                dialogSingleChooseDictionary();
                break;

            case R.id.option_word:
                dialogSingleChooseWord();
                break;
        }
    }

    /**
     * Opens with positionWordCurrent checked; a pick made before the adapter exists is accepted by
     * the dialog but changes nothing.
     */
    public void dialogSingleChooseWord() {
        new MaterialDialog.Builder(activity)
                .title(R.string.title_collection_word)
                .items(R.array.collection_word)
                .itemsCallbackSingleChoice(positionWordCurrent, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (adapter != null) {
                            tvNameCollectionWord.setText(text.toString());
                            positionWordCurrent = which;

                            // The chosen label itself, lowercased with the default locale, becomes
                            // the filter text, so the adapter matches on label text rather than an
                            // index.
                            sortViaWord =text.toString().toLowerCase(Locale.getDefault());
                            filter();
                        }
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    /**
     * If data is not loaded yet, reschedules itself every 1000 ms until
     * DataController.isDataInited() is true; each retry reads sortViaWord and isOxfort at run
     * time, so the latest choice wins.
     */
    private void filter(){
        if(DataController.isDataInited()) {// check data
            isWaiting = false;
            // The Oxford mode and the all mode both take the same collection text; only the
            // adapter method differs.
            if (isOxfort) {
                adapter.dictionaryOxford(sortViaWord);
            } else {
                adapter.refresh(sortViaWord);
            }
        }else{
            isWaiting = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filter();
                }
            }, 1000);
        }
    }

    /**
     * Opens with positionDictionaryCurrent checked and, like the word dialog, does nothing to the
     * list until the adapter exists.
     */
    public void dialogSingleChooseDictionary() {
        new MaterialDialog.Builder(activity)
                .title(R.string.title_collection_dictionary)
                .items(R.array.collection_dictionary)
                .itemsCallbackSingleChoice(positionDictionaryCurrent, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (adapter != null) {

                            positionDictionaryCurrent = which;
                            // The collection is re-read from the word label so the current word
                            // choice is kept when switching dictionaries.
                            sortViaWord = tvNameCollectionWord.getText().toString().toLowerCase(Locale.getDefault());

                            // which 0 shows all dictionaries and 1 shows Oxford; any other index
                            // only updates the stored position and filter text.
                            switch (which) {
                                case DICTIONARY_ALL:
                                    isOxfort = false;
                                    tvNameCollectionDic.setText(text.toString());
                                    adapter.refresh(sortViaWord);
                                    break;

                                case DICTIONARY_OXFORD:
                                    isOxfort = true;
                                    adapter.dictionaryOxford(sortViaWord);
                                    tvNameCollectionDic.setText(text.toString());
                                    break;
                            }
                        }
                        return true;
                    }
                })
                .positiveText(R.string.choose)
                .show();
    }

    // Saved state BroadcastReceiver:
    boolean isRegisterBroadcast = false;
    /**
     * Both onAttach overloads register the same receiver; the flag keeps it registered once when
     * both run for one attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(!isRegisterBroadcast) {
            isRegisterBroadcast = true;
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("change_favorite");
            bManager.registerReceiver(modeUpdateReciver, intentFilter);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(!isRegisterBroadcast) {
            isRegisterBroadcast = true;
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(activity);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("change_favorite");
            bManager.registerReceiver(modeUpdateReciver, intentFilter);
        }
    }

    /**
     * Unregisters and resets the flag so a later attach registers the receiver again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(isRegisterBroadcast) {
            LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(activity);
            bManager.unregisterReceiver(modeUpdateReciver);
            isRegisterBroadcast = false;
        }
    }

    /**
     * On "change_favorite", sets the favorite mark at the given position when the broadcast names
     * this tab; otherwise it only redraws, since both tabs list the same shared word list.
     */
    private BroadcastReceiver modeUpdateReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("change_favorite")) {
                // Each "change_favorite" broadcast must carry a FRAGMENT_NAME string, because
                // equals is called on it directly.
                if(intent.getStringExtra("FRAGMENT_NAME").equals("FRAGMENT_DICTIONARY")){
                    // A missing position arrives as -1 and is passed on to setFavorite unchanged.
                    int position = intent.getIntExtra("position", -1);
                    boolean isFavorite = intent.getBooleanExtra("isFavorite", false);

                    Log.d("position", "Position: "+ position);
                    if(adapter != null){
                        adapter.setFavorite(position, isFavorite);
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    if(adapter != null){
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };
}
