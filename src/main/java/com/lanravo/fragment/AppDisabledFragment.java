package com.lanravo.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;

/**
 * A blocking dialog; dismissing it while it is shown ends the whole app process.
 */
public class AppDisabledFragment extends OverlayDialogFragment {
    public static final String TEXT = "TEXT";
    private View.OnClickListener mOnClickListener = new AppDisabledClickListener(this);

    /**
     * text is a string resource id, not literal text; it replaces the label of the description
     * view.
     */
    public static AppDisabledFragment newInstance(int text, View.OnClickListener onClickListener) {
        Bundle args = new Bundle();
        args.putInt(TEXT, text);

        AppDisabledFragment dialogFragment = new AppDisabledFragment();
        dialogFragment.setArguments(args);
        // Replaces the default listener; the new one must be set before onCreateView attaches it.
        dialogFragment.setOnClickListener(onClickListener);
        return dialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Touching outside must not close the dialog, because closing it kills the process.
        getDialog().setCanceledOnTouchOutside(false);
        View fragment = inflater.inflate(R.layout.app_disabled_fragment, container, false);

        TextView button = (TextView) fragment.findViewById(R.id.dialog_blocked_app_description);
        button.setOnClickListener(mOnClickListener);

        if (getArguments() != null && getArguments().containsKey(TEXT)) {
            int text = getArguments().getInt(TEXT);
            button.setText(text);
        }

        return fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dismissal while the screen is shown, as by the back key, ends the app process; the
        // launch's own removal of the screen (no longer added by then) does not.
        if (isAdded()) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
