package talnoro.android.tudienanhviet.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

/**
 * Base for the tabs: keeps the host activity, set on attach before the subclasses' own onAttach
 * code runs. onClick does nothing here, so subclasses call super.onClick and handle their views.
 */
public abstract class AbsFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        activity = (Activity) context;
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
    }
}
