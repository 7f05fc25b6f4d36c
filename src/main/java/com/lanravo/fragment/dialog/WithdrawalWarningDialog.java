/*
 * Shows a warning as a single-button alert built from the shared general-error layout. The title,
 * cancel and retry controls are hidden, and only OK is shown, wired to a dismiss listener. The
 * message comes from the fragment arguments, and the exclamation image is either loaded with
 * Picasso or hidden. show() adds the dialog under a fixed tag after dismissing any earlier dialog
 * with that tag.
 */
package com.lanravo.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ViewUtils;
import com.squareup.picasso.Picasso;

/**
 * Dialog showing a withdrawal warning message with a single OK button.
 */
public class WithdrawalWarningDialog extends DialogFragment {

    public static final String TAG = WithdrawalWarningDialog.class.getCanonicalName();
    private static final String ARG_MESSAGE = ".message";
    private static final String ARG_MESSAGE_ID = ".messageID";
    /**
     * Static, so the flag is shared by all instances: whichever dialog builds next uses the value
     * from the latest newInstance call. The flag is not stored in the arguments bundle.
     */
    private static boolean mShowExclamator = false;

    public static WithdrawalWarningDialog newInstance(int messageID, boolean showExclamator) {
        WithdrawalWarningDialog warning = new WithdrawalWarningDialog();

        // The bundle is attached before it is filled; because it is the same object, the later put
        // still lands in the arguments.
        Bundle args = new Bundle();
        warning.setArguments(args);
        args.putInt(ARG_MESSAGE_ID, messageID);
        mShowExclamator = showExclamator;
        return warning;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the device-default light theme rather than the activity's theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.dialog_general_error_message, null);
        TextView errorTitle = ViewUtils.byId(view,R.id.skz_error_title);
        TextView errorMsg = ViewUtils.byId(view, R.id.skz_error_text);
        Button cancelButton = ViewUtils.byId(view, R.id.skz_error_button_cancel);
        Button retryButton = ViewUtils.byId(view, R.id.skz_error_button_retry);
        Button okButton = ViewUtils.byId(view, R.id.skz_error_button_ok);
        ImageView exclamationImg = ViewUtils.byId(view, R.id.skz_error_exclamatory_image);
        errorTitle.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);

        if (mShowExclamator) {
            Picasso.with(getActivity())
                    .load(R.drawable.exclamatory_mark)
                    .fit()
                    .into(exclamationImg);
        } else {
            exclamationImg.setVisibility(View.GONE);
        }
        
        // A string message under ARG_MESSAGE takes precedence over a resource id; when neither key
        // is present, the text view keeps the layout's default text.
        if (args.containsKey(ARG_MESSAGE)) {
            errorMsg.setText(args.getString(ARG_MESSAGE));
        } else if (args.containsKey(ARG_MESSAGE_ID)) {
            errorMsg.setText(args.getInt(ARG_MESSAGE_ID));
        }
        
        okButton.setOnClickListener(new WithdrawalWarningDismissListener(this));

        builder.setView(view);
        Dialog alert = builder.create();
        // Outside taps are ignored, which leaves OK or the back key to close the dialog.
        alert.setCanceledOnTouchOutside(false);
        return alert;
    }

    public void show(FragmentManager supportFragmentManager) {

        // The dialog is shown only when a manager exists and the isStateSaved() check passes; otherwise the
        // request is logged and dropped.
        if (supportFragmentManager != null && !supportFragmentManager.isStateSaved()) {
            // Dismiss any dialog already shown under this tag before adding this one
            Fragment prev = supportFragmentManager.findFragmentByTag(TAG);
            if (prev != null && prev instanceof DialogFragment) {
                ((DialogFragment) prev).dismiss();
            }
            // commit() throws once the state is saved, which the isStateSaved() check above guards
            // against.
            supportFragmentManager.beginTransaction().add(this, TAG).commit();
        } else {
            ContraUtils.log(getClass().getSimpleName(), "e",
                    "FragmentManager == null, cannot show WithdrawalWarningDialog!");
        }
    }
}
