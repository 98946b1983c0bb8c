/*
 * Shows one word passed in through the launching Intent: the word, its summary and its phonetic,
 * then its meanings text turned line by line into a column of styled TextViews. The toolbar's save
 * item toggles the word's favorite flag. When the caller supplied a list position, the change is
 * also written through RealmController and announced in a local broadcast that carries the
 * position and the fragment name. Tapping the volume icon speaks the word through AudioController.
 */
package talnoro.android.tudienanhviet.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.common.AudioController;
import talnoro.android.tudienanhviet.model.WordModel;
import talnoro.android.tudienanhviet.realm.RealmController;

import butterknife.BindView;
import butterknife.ButterKnife;

public class WordDetailActivity extends BaseActivity {
    /**
     * Set from the WORD_MODEL extra; every method that reads it assumes it is non-null.
     */
    private WordModel wordModel;
    /**
     * Kept from onCreateOptionsMenu so the save icon can be swapped when the flag is toggled.
     */
    private Menu menu;
    /**
     * Position of the word in the launching screen, or -1 when none was passed; -1 turns off
     * storing and broadcasting favorite changes.
     */
    private int position;
    /**
     * Sent back unchanged in the favorite broadcast.
     */
    private String framentName;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_word)
    TextView tvWord;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_volume)
    ImageView ivVolume;
    @BindView(R.id.tv_sphonetic)
    TextView tvSphonetic;
    @BindView(R.id.meanings)
    LinearLayout meanings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
        setContentView(R.layout.activity_word_detail);
        ButterKnife.bind(this);
        setup();
    }

    private void setup() {
        wordModel = (WordModel) getIntent().getSerializableExtra("WORD_MODEL");
        position = getIntent().getIntExtra("WORD_POSITION", -1);
        framentName = getIntent().getStringExtra("FRAGMENT_NAME");

        tvWord.setText(wordModel.word);
        tvDescription.setText(wordModel.summary);
        setupToolbar();
        // Wraps the phonetic in slashes, so a phonetic of ab is shown as /ab/.
        tvSphonetic.setText("/"+wordModel.phonetic+"/");
        // Font read from assets for the phonetic text; it is loaded again on each launch.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
        tvSphonetic.setTypeface(face);

        // Meanings is one string of lines split on \n or \r\n, and the first character of each
        // line picks its style: * is a header, ! an idiom, = an idiom with its meaning, and
        // anything else a plain meaning. For example, the lines "* noun", "house", "!at home",
        // "=at home+comfortable", "home" give a header noun, house at size 16, an IDIOM bar, a
        // quoted at home, a quoted at home followed by comfortable, and home at size 14 with a
        // wider indent.
        String[] lines = wordModel.meanings.split("\\r?\\n");
        // Set when a header has been seen and no IDIOM bar has been drawn under it yet.
        boolean idiomPartStart = false;
        // Set when an idiom line has appeared since the last header, so plain lines are styled as
        // idiom explanations.
        boolean idiomPartFollow = false;
        for (int i = 0; i < lines.length; i += 1)  {
            String curString = lines[i];
            Log.i("SearchDetailActivity", "Line "+i+": "+curString);
            // Blank lines are skipped before charAt(0), which would throw on an empty string.
            if (curString.isEmpty()) continue;
            if (curString.charAt(0) == '*') {
                TextView tvMeaningLine = new TextView(getApplicationContext());

                String refineString;
                // Drops the marker and at most one following space: "* noun" and "*noun" both
                // become "noun", and a bare "*" an empty header.
                if (curString.startsWith("* ")) refineString = curString.substring(2);
                else refineString = curString.substring(1);
                tvMeaningLine.setText(refineString);

                tvMeaningLine.setTextSize(12);
                tvMeaningLine.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                tvMeaningLine.setPadding(4,4,4,4);
                tvMeaningLine.setTextColor(Color.rgb(0, 0, 0));
                tvMeaningLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                meanings.addView(tvMeaningLine);
                // Each header re-arms the IDIOM bar and returns plain lines to the normal style.
                idiomPartStart = true;
                idiomPartFollow = false;
            } else if (curString.charAt(0) == '!') {// idiom string
                // Only the first idiom line after a header gets the bar; idiom lines that come
                // before any header get none, because the flag starts false.
                if (idiomPartStart) {
                    TextView tvMeaningLineIdiomBar = new TextView(getApplicationContext());
                    tvMeaningLineIdiomBar.setText("IDIOM");

                    tvMeaningLineIdiomBar.setTextSize(12);
                    tvMeaningLineIdiomBar.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    tvMeaningLineIdiomBar.setPadding(10,4,4,4);
                    tvMeaningLineIdiomBar.setTextColor(Color.rgb(0, 200, 0));
                    tvMeaningLineIdiomBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    meanings.addView(tvMeaningLineIdiomBar);
                    idiomPartStart = false;
                }
                // Drops the marker character and shows the rest in quotes.
                String refineString = curString.substring(1);
                TextView tvMeaningLine = new TextView(getApplicationContext());
                tvMeaningLine.setText("\""+refineString+"\"");
                tvMeaningLine.setTextSize(14);
                tvMeaningLine.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                tvMeaningLine.setPadding(10,10,0,0);
                tvMeaningLine.setTextColor(Color.rgb(43, 203, 00));
                tvMeaningLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tvMeaningLine.setTypeface(null, Typeface.BOLD);
                meanings.addView(tvMeaningLine);
                idiomPartFollow = true;
            } else if (curString.charAt(0) == '=') { // idiom meaning
                // Splits at the first +: the text between = and + is the idiom and the rest is its
                // meaning. A line with no + gives -1 and is dropped entirely; sep is never 0,
                // because index 0 holds the = marker.
                int sep = curString.indexOf('+');
                if (sep > 0) {
                    String idiomString = curString.substring(1, sep);
                    TextView tvMeaningLine = new TextView(getApplicationContext());
                    tvMeaningLine.setText("\""+idiomString+"\"");
                    tvMeaningLine.setTextSize(14);
                    tvMeaningLine.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    tvMeaningLine.setPadding(30,0,0,0);
                    tvMeaningLine.setTextColor(Color.rgb(255, 0, 216));
                    tvMeaningLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    tvMeaningLine.setTypeface(null, Typeface.ITALIC);
                    meanings.addView(tvMeaningLine);

                    // If + is the last character, this view is created with empty text.
                    String idiomMeaningString = curString.substring(sep + 1);
                    tvMeaningLine = new TextView(getApplicationContext());
                    tvMeaningLine.setText(idiomMeaningString);
                    tvMeaningLine.setTextSize(14);
                    tvMeaningLine.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    tvMeaningLine.setPadding(35,0,0,5);
                    tvMeaningLine.setTextColor(Color.rgb(100, 100, 100));
                    tvMeaningLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                    tvMeaningLine.setTypeface(null, Typeface.ITALIC);
                    meanings.addView(tvMeaningLine);
                }
            }
            else {
                TextView tvMeaningLine = new TextView(getApplicationContext());
                tvMeaningLine.setText(curString);

                // After an idiom line, plain lines are smaller and indented further.
                if (idiomPartFollow) {
                    tvMeaningLine.setTextSize(14);
                    tvMeaningLine.setPadding(20,10,0,0);
                } else {
                    tvMeaningLine.setTextSize(16);
                    tvMeaningLine.setPadding(10,10,0,0);
                }

                tvMeaningLine.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                tvMeaningLine.setTextColor(Color.rgb(00, 00, 00));
                tvMeaningLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
                tvMeaningLine.setTypeface(null, Typeface.BOLD);
                meanings.addView(tvMeaningLine);
            }
        }
        // The activity's own onClick below handles the tap.
        ivVolume.setOnClickListener(this);
    }

    private void setupToolbar() {
        toolbar.setTitle(wordModel.word);
        setSupportActionBar(toolbar);
        // The toolbar was just installed, so the action bar is non-null here; the up arrow it
        // enables is reported as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.showOverflowMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
        } else if (item.getItemId() == R.id.menu_save) {
            // The icon and the flag flip together, so the menu icon always matches
            // wordModel.isFavorite.
            if (wordModel.isFavorite) {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_save));
                wordModel.isFavorite = false;
            }
            else {
                menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_save_selected));
                wordModel.isFavorite = true;
            }
            // Without a valid position, the toggle only changes the icon and the model object
            // here; nothing is stored or broadcast.
            if (position >= 0) {
                Intent intent = new Intent("change_favorite");
                intent.putExtra("isFavorite", wordModel.isFavorite);
                intent.putExtra("position", position);
                intent.putExtra("FRAGMENT_NAME", framentName);

                // update data in local storage
                RealmController.updateFavorite(wordModel.id, wordModel.isFavorite);
                // Sent after the Realm write and delivered only to receivers registered in this
                // app for change_favorite.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
        // Returns the superclass result even when the item was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 0 of the inflated menu is taken to be the save item, both here and in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Stored for onOptionsItemSelected; this runs before any item can be selected.
        this.menu = menu;
        if (wordModel.isFavorite) menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_save_selected));
        else menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.ic_save));
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Calls the empty base handler, then acts on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_volume:
                // Speaks the word text through AudioController's text-to-speech call.
                AudioController.playSoundByTTS(this, wordModel.word, false, 1);
                break;
        }
    }
}
