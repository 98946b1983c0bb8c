package talnoro.android.tudienanhviet.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

/**
 * Base for the tabs: keeps the host activity, set on attach (onAttach(Activity) runs on every
 * Android version, and from onAttach(Context) where that exists). onClick does nothing here, so
 * subclasses call super.onClick and handle their own views.
 */
public abstract class AbsFragment extends Fragment implements View.OnClickListener {
    protected Activity activity;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
    }
}
