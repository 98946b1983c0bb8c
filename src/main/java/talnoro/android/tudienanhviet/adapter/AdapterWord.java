/*
 * Drives a RecyclerView of dictionary words that can be narrowed by prefix, by favorite flag or to
 * Oxford-marked words, and lets the user hear or save a word from its row. fullData is the
 * unfiltered source and listData the subset currently shown. Every filter method clears listData,
 * refills it from fullData, toggles between the list and a no-result TextView, then calls
 * notifyDataSetChanged. Both lists hold the same WordModel objects, so a favorite flag changed
 * through one shows in the other. Row taps go to an OnItemClickWord listener, and save taps are
 * stored through RealmController and announced with a local broadcast.
 */
package talnoro.android.tudienanhviet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.common.AudioController;
import talnoro.android.tudienanhviet.common.Util;
import talnoro.android.tudienanhviet.model.WordModel;
import talnoro.android.tudienanhviet.realm.RealmController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.List;

public class AdapterWord extends RecyclerView.Adapter<AdapterWord.ViewHolder> {
    /**
     * Holds the rows shown right now and starts as a copy of every entry in fullData.
     */
    private List<WordModel> listData = new ArrayList<>();
    /**
     * This is the caller's list itself, not a copy, so changes the caller makes to it appear on
     * the next filter call.
     */
    private List<WordModel> fullData = new ArrayList<>(); // full data of Dictionary
    private List<WordModel> dataOxfort = new ArrayList<>();
    private Context context;
    /**
     * Compared with "FRAGMENT_SAVE" when binding, and sent as FRAGMENT_NAME in each favorite
     * broadcast.
     */
    private String fragmentName;
    private TextView tvNotResult;
    private RecyclerView rvWord;
    private OnItemClickWord onItemClickWord;

    /**
     * rvWord and tvNotResult may be null; in that case no empty-state toggling happens here or in
     * any method below.
     */
    public AdapterWord(Context context, List<WordModel> productList, TextView tvNotResult, RecyclerView rvWord, String fragmentName) {
        this.fullData = productList;
        this.listData.addAll(fullData);
        this.context = context;
        this.fragmentName = fragmentName;
        for (WordModel m : productList) {
            if (m.isOxford) {
                dataOxfort.add(m);
            }
        }
        this.tvNotResult = tvNotResult;
        this.rvWord = rvWord;
        // An empty productList hides the list and shows the no-result text from the start.
        if (rvWord != null && tvNotResult != null) {
            if (productList.size() == 0) {
                rvWord.setVisibility(View.GONE);
                tvNotResult.setVisibility(View.VISIBLE);
            } else {
                rvWord.setVisibility(View.VISIBLE);
                tvNotResult.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only sets the flag on the shown row's model and does not redraw. A position at or past
     * listData's size is ignored.
     */
    public void setFavorite(int position, boolean isFavorite) {
        if (listData.size() > position)
            listData.get(position).isFavorite = isFavorite;
    }

    /**
     * Finds the word by id rather than position and stops at the first match, then redraws. An id
     * not in listData changes no flag but still refreshes the empty-state views.
     */
    public void updateFavoriteForFragSave(int wordId, boolean isFavorite) {
        for (WordModel w : listData) {
            if (w.id == wordId) {
                w.isFavorite = isFavorite;
                break;
            }
        }
        if (rvWord != null && tvNotResult != null) {
            if (listData.size() == 0) {
                rvWord.setVisibility(View.GONE);
                tvNotResult.setVisibility(View.VISIBLE);
            } else {
                rvWord.setVisibility(View.VISIBLE);
                tvNotResult.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnWordItemClickListener(OnItemClickWord onItemClickWord) {
        this.onItemClickWord = onItemClickWord;
    }

    public interface OnItemClickWord {
        void onItemClickWord(WordModel wordModel, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final WordModel model = listData.get(position);
        // Rows bound for the save tab hide the save icon; every other tab shows it.
        if (fragmentName.equals("FRAGMENT_SAVE")) {
            holder.ivSave.setVisibility(View.GONE);
        } else {
            holder.ivSave.setVisibility(View.VISIBLE);
        }

        if (model.isFavorite) {
            holder.ivSave.setImageResource(R.drawable.ic_save_selected_item);
        } else {
            holder.ivSave.setImageResource(R.drawable.ic_save_item);
        }

        // The part-of-speech badge is picked from the string Util.wordType derives from the
        // summary. Unmatched values use INVISIBLE rather than GONE, so the badge's space is kept
        // and rows stay aligned.
        switch (Util.wordType(model.summary)) {
            case "adj":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_adj);
                break;
            case "adv":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_adv);
                break;
            case "n":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_n);
                break;
            case "v":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_v);
                break;
            case "pron":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_pron);
                break;
            case "prep":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_prep);
                break;
            case "conj":
                holder.ivTypeWord.setVisibility(View.VISIBLE);
                holder.ivTypeWord.setImageResource(R.drawable.letter_conj);
                break;
            default:
                holder.ivTypeWord.setVisibility(View.INVISIBLE);
                break;
        }

        holder.tvWord.setText(model.word);
        holder.tvDescription.setText(model.summary);
        holder.ivVolume.setVisibility(View.VISIBLE);
        // Listeners are set again on every bind because holders are recycled. Each one captures
        // this bind's model and position.
        holder.ivVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioController.playSoundByTTS(context, model.word, false, 1);
            }
        });
        holder.ripple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickWord != null) {
                    onItemClickWord.onItemClickWord(model, position);
                }
            }
        });

        holder.ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's current isFavorite decides the direction. The icon flips at once,
                // the stored flag is written through RealmController, and the new state is
                // broadcast with this row's position.
                if (model.isFavorite) {
                    holder.ivSave.setImageResource(R.drawable.ic_save_item);
                    RealmController.updateFavorite(model.id, false);
                    sendBroadcast(position, false, model.id);
                } else {
                    holder.ivSave.setImageResource(R.drawable.ic_save_selected_item);
                    RealmController.updateFavorite(model.id, true);
                    sendBroadcast(position, true, model.id);
                }

            }
        });
    }

    /**
     * Posts a change_favorite intent that carries the new state, the row position and the
     * originating fragment name. LocalBroadcastManager delivers it only to receivers registered
     * within this app's process.
     */
    public void sendBroadcast(int pos, boolean isFavorite, int idWord) {
        Intent intent = new Intent("change_favorite");
        intent.putExtra("isFavorite", isFavorite);
        intent.putExtra("position", pos);
        intent.putExtra("FRAGMENT_NAME", fragmentName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    /**
     * ButterKnife.bind fills the annotated fields through the AdapterWord$ViewHolder_ViewBinding
     * class, which assigns them directly, so they are not private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_word)
        TextView tvWord;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.iv_volume)
        ImageView ivVolume;
        @BindView(R.id.item_root)
        CardView itemRoot;
        @BindView(R.id.iv_type_word)
        ImageView ivTypeWord;
        @BindView(R.id.ripple)
        MaterialRippleLayout ripple;
        @BindView(R.id.iv_save)
        ImageView ivSave;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
            }
        }
    }

    /* Impement filter*/
    public void filter(String charText) {
        listData.clear();
        // An empty query restores every word.
        if (charText.length() == 0) {
            listData.addAll(fullData);
        } else {
            // The prefix match is case-sensitive and compares only the first charText.length()
            // characters. For "ab", "abc" is kept, "Abc" is not, and "a" is skipped because it is
            // shorter than the prefix.
            for (WordModel m : fullData) {
                String nameWord = m.word;
                if (nameWord.length() >= charText.length()) {
                    String subWord = nameWord.substring(0, charText.length());
                    if (charText.equals(subWord)) {
                        listData.add(m);
                    }
                }
            }
        }
        if (rvWord != null && tvNotResult != null) {
            if (listData.size() == 0) {
                rvWord.setVisibility(View.GONE);
                tvNotResult.setVisibility(View.VISIBLE);
            } else {
                rvWord.setVisibility(View.VISIBLE);
                tvNotResult.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps only words whose isFavorite is set on the shared models, so flags changed through
     * setFavorite or updateFavoriteForFragSave are reflected here.
     */
    public void favorite() {
        listData.clear();
        for (WordModel m : fullData) {
            if (m.isFavorite) {
                listData.add(m);
            }
        }
        if (rvWord != null && tvNotResult != null) {
            if (listData.size() == 0) {
                rvWord.setVisibility(View.GONE);
                tvNotResult.setVisibility(View.VISIBLE);
            } else {
                rvWord.setVisibility(View.VISIBLE);
                tvNotResult.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    public void refresh(String sortWord) {
        listData.clear();
        // The lowercased word_all string is the value that means no filter. Anything else is
        // treated as a prefix, so an empty string also matches every word, because substring(0, 0)
        // equals "".
        if (sortWord.equals(context.getString(R.string.word_all).toLowerCase())) {
            listData.addAll(fullData);
        } else {
            for (WordModel m : fullData) {
                String nameWord = m.word;
                if (nameWord.length() >= sortWord.length()) {
                    String subWord = nameWord.substring(0, sortWord.length());
                    if (sortWord.equals(subWord)) {
                        listData.add(m);
                    }
                }
            }
        }
        if (rvWord != null && tvNotResult != null) {
            if (listData.size() == 0) {
                rvWord.setVisibility(View.GONE);
                tvNotResult.setVisibility(View.VISIBLE);
            } else {
                rvWord.setVisibility(View.VISIBLE);
                tvNotResult.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uses the same word_all rule and prefix match as refresh, but only considers words with
     * isOxford set.
     */
    public void dictionaryOxford(String charText) {
        listData.clear();
        for (WordModel m : fullData) {
            if (m.isOxford) {
                if (charText.equals(context.getString(R.string.word_all).toLowerCase())) {
                    listData.add(m);
                } else {
                    String nameWord = m.word;
                    if (nameWord.length() >= charText.length()) {
                        String subWord = nameWord.substring(0, charText.length());
                        if (charText.equals(subWord)) {
                            listData.add(m);
                        }
                    }
                }
            }
        }
        if (rvWord != null && tvNotResult != null) {
            if (listData.size() == 0) {
                rvWord.setVisibility(View.GONE);
                tvNotResult.setVisibility(View.VISIBLE);
            } else {
                rvWord.setVisibility(View.VISIBLE);
                tvNotResult.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }
}
