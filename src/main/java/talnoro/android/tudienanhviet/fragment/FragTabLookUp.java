/*
 * Lets the user search the shared word list by typing into a text field. onCreateView binds views,
 * shows a progress dialog and asks DataController to load data; the Handler callback dismisses the
 * dialog and builds an AdapterWord over DataController.words together with the "no result"
 * TextView and the RecyclerView. Each text change calls filter, which lowercases the query,
 * toggles the clear icon and passes the text to the adapter, retrying every second while data is
 * not loaded. A local broadcast receiver, registered while attached, updates favorite marks on
 * "change_favorite" events.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.activity.WordDetailActivity;
import talnoro.android.tudienanhviet.adapter.AdapterWord;
import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.model.WordModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;
import java.util.Locale;

public class FragTabLookUp extends AbsFragment {
    List<WordModel> words;
    @BindView(R.id.edt_search) EditText edtSearch;
    @BindView(R.id.rv_word) RecyclerView rvWord;
    @BindView(R.id.iv_delete_search) ImageView ivDeleteSearch;
    @BindView(R.id.tv_not_result) TextView tvNotResult;

    private RecyclerView.LayoutManager layoutManager;
    private AdapterWord adapter;
    /**
     * Kept as a field so the data callback can dismiss the same dialog that initData showed.
     */
    private MaterialDialog dialog;

    // kiểm tra có đang chờ đổ dữ liêu hay không
    private boolean isWaiting = false;

    public static FragTabLookUp newInstance() {
        FragTabLookUp fragment = new FragTabLookUp();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_tab_look_up, container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        // The text watcher is added after initData starts loading; typing before data arrives goes
        // through filter's retry path.
        initSearch();
        return view;
    }

    private void initView() {
        ivDeleteSearch.setOnClickListener(this);
        // The clear icon starts hidden and filter shows it once the query is non-empty.
        ivDeleteSearch.setVisibility(View.GONE);
    }

    private void initData(){
        // An indeterminate progress dialog that stays up until the data callback dismisses it.
        dialog = new MaterialDialog.Builder(activity)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .progress(true, 0)
                .show();

        // Created on the UI thread, so the callback below may touch views.
        DataController.initData(activity, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dialog.dismiss();
                words = DataController.words;
                rvWord.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(activity);
                rvWord.setLayoutManager(layoutManager);
                // Unlike the dictionary tab, passes the "no result" TextView and the RecyclerView
                // to the adapter, and tags it "FRAGMENT_LOOK_UP", the name the receiver checks.
                adapter = new AdapterWord(activity, words, tvNotResult, rvWord, "FRAGMENT_LOOK_UP");
                rvWord.setAdapter(adapter);

                adapter.setOnWordItemClickListener(new AdapterWord.OnItemClickWord() {
                    @Override
                    public void onItemClickWord(WordModel wordModel, int position) {
                        Intent intent = new Intent(activity, WordDetailActivity.class);
                        intent.putExtra("WORD_MODEL", wordModel);
                        intent.putExtra("FRAGMENT_NAME", "FRAGMENT_LOOK_UP");
                        intent.putExtra("WORD_POSITION", position);
                        activity.startActivity(intent);
                    }
                });
                return false;
            }
        }));
    }

    private void initSearch(){
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While a retry is pending, further keystrokes start no second retry chain; the
                // pending retry reads the field when it runs, so the newest query is used.
                if(!isWaiting) {
                    filter();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    private void filter(){
        if(DataController.isDataInited()){// check data
            isWaiting = false;
            // The query is lowercased with the default locale, so typing "Apple" filters with
            // "apple".
            String text = edtSearch.getText().toString().toLowerCase(Locale.getDefault());

            // An empty query hides the clear icon but is still passed to the adapter below.
            if(text.equals("")){
                ivDeleteSearch.setVisibility(View.GONE);
            }else{
                ivDeleteSearch.setVisibility(View.VISIBLE);
            }

            if(adapter != null && text != null){
                adapter.filter(text);
            }
        }else{
            isWaiting = true;
            // Tries again after 1000 ms and keeps rescheduling until DataController reports the
            // data as loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filter();
                }
            }, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_delete_search:
                // Clearing the field fires onTextChanged, which runs filter and so hides the clear
                // icon again.
                edtSearch.setText("");
                break;
        }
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
                if(intent.getStringExtra("FRAGMENT_NAME").equals("FRAGMENT_LOOK_UP")){
                    int position = intent.getIntExtra("position", -1);
                    boolean isFavorite = intent.getBooleanExtra("isFavorite", false);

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
