/*
 * Base activity giving subclasses a click listener whose default handler does nothing.
 */
package talnoro.android.tudienanhviet.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
