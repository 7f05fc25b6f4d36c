/*
 * Shows a cancelable confirmation dialog for buying one Shoutout, which is passed in through the
 * fragment arguments and named in the title along with its price in the message. Attaching gathers
 * the user API, the stored user and, when available, the target fragment as a listener. Tapping
 * purchase hands this fragment to ShoutoutPurchaseClickListener, which can get the completion
 * callback from getPurchaseCallback; cancel only closes the dialog.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.UserApi;
import com.lanravo.model.Shoutout;
import com.lanravo.model.User;
import com.lanravo.shoutout.ShoutoutListener;
import com.lanravo.util.LanravoUserPreferences;

import retrofit.Callback;

/**
 * The dialog that asks the user to confirm their purchase of a new Shoutout message.
 */
public class ShoutoutPurchaseDialog extends DialogFragment {

    public static final String SHOUTOUT_PURCHASE_DIALOG_KEY = "shoutout_purchase_dialog";
    private static final String ARG_SHOUTOUT = ".shoutout";

    /**
     * Stays null unless the target fragment implements ShoutoutListener.
     */
    ShoutoutListener mListener;

    UserApi mUserApi;
    User mUser;
    Shoutout mShoutout;

    /**
     * Returns the Callback to run when purchasing the new Shoutout message.
     *
     * @return Callback for when the purchase is completed
     */
    final Callback<Shoutout> getPurchaseCallback() {
        // Pairs this dialog with the activity it is attached to when this is called.
        return new ShoutoutPurchaseCallback(this, getActivity());
    }

    public static ShoutoutPurchaseDialog newInstance(Shoutout shoutout) {
        ShoutoutPurchaseDialog f = new ShoutoutPurchaseDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        // The Shoutout is added to the same bundle already set as arguments, and onCreateDialog
        // reads it back under ARG_SHOUTOUT.
        args.putParcelable(ARG_SHOUTOUT, shoutout);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mUserApi = ApiClient.getInstance(activity).user();
        mUser = LanravoUserPreferences.instance(activity).getUser();

        if (getTargetFragment() instanceof ShoutoutListener) {
            mListener = (ShoutoutListener) getTargetFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires creation through newInstance, since getArguments() is dereferenced without a
        // null check.
        mShoutout = getArguments().getParcelable(ARG_SHOUTOUT);
        String title = getString(R.string.skz_shoutout_purchase_title, mShoutout.getText());
        String message = getString(R.string.skz_shoutout_purchase_prompt, mShoutout.getPrice());
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.skz_sign_in_forgot_cancel, null)
                .setPositiveButton(R.string.skz_shoutout_purchase,
                        new ShoutoutPurchaseClickListener(this))
                .create();
    }

}
