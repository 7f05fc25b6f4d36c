/*
 * Confirmation overlay for a withdrawal. The amount arrives as a string argument and is parsed
 * into a withdrawal transaction when the fragment is created. The view shows the user's bonus
 * balance with confirm and cancel buttons. Submitting sends that transaction through the payment
 * API with the user's id and a fresh random UUID, together with a callback that gets this dialog,
 * its activity and its fragment manager.
 */
package com.lanravo.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiTransactions;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import java.util.UUID;

public class WithdrawConfirmationDialog extends OverlayDialogFragment {

    // <editor-fold desc="Constants">

    private static final String ARG_AMOUNT = ".amount";

    // </editor-fold>

    // <editor-fold desc="Fields">

    private User user;
    private Transaction transaction;

    // </editor-fold>

    // <editor-fold desc="Factory">

    public static WithdrawConfirmationDialog newInstance(String withdrawAmount) {
        WithdrawConfirmationDialog withdrawConfirm = new WithdrawConfirmationDialog();
        withdrawConfirm.setArguments(new Bundle());
        // The amount is kept as a string and parsed only in onCreate, where "25.50" becomes 25.5;
        // a non-numeric string fails at that point, not here.
        withdrawConfirm.getArguments().putString(ARG_AMOUNT, withdrawAmount);
        return withdrawConfirm;
    }
    // </editor-fold>

    // <editor-fold desc="Methods">

    final void submitWithdrawal() {
        // The activity and fragment manager are captured before the request is made and are handed
        // to the asynchronous callback.
        final FragmentActivity activity = getActivity();
        final FragmentManager fragmentManager = getFragmentManager();
        // A new random UUID string is generated on every call, so each submission passes a
        // distinct value.
        ApiTransactions.getInstance(getActivity())
                .payment()
                .createNewTransaction(user.getId(),
                        UUID.randomUUID().toString(),
                        transaction,
                        new WithdrawRequestCallback(this,
                                getActivity(),
                                fragmentManager,
                                activity));
    }
    // </editor-fold>

    // <editor-fold desc="Fragment Overrides">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // user and transaction are set here and read by onCreateView and submitWithdrawal, so both
        // of those rely on onCreate having run first.
        user = LanravoUserPreferences.instance(getActivity()).getUser();
        transaction = Transaction.createWithdrawalTransaction(Double.parseDouble(getArguments()
                .getString(ARG_AMOUNT)), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View returnView = inflater.inflate(R.layout.fragment_withdraw_confirm, container, false);
        TextView bonusValue = (TextView) byId(returnView, R.id.bonusValue);
        bonusValue.setText(String.format(getString(R.string.skz_withdrawal_confirm_format), user
                .getBonusBalance()));

        Button confirmButton = (Button) byId(returnView, R.id.confirm);
        Button cancelButton = (Button) byId(returnView, R.id.cancel);
        confirmButton.setOnClickListener(new WithdrawConfirmationSubmitListener(this));
        cancelButton.setOnClickListener(new WithdrawConfirmationDismissListener(this));

        return returnView;
    }

    // </editor-fold>
}
