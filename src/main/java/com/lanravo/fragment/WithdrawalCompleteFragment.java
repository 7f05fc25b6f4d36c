/*
 * Shows the final withdrawal confirmation on the cash-out layout, filling in the amount and code
 * passed from the previous step and disabling both fields. onCreate reads both arguments and the
 * cached user. onCreateView fills in the balances and fields and relabels the Next button as the
 * confirm button, whose listener is WithdrawConfirmClickListener. submitWithdrawal builds a
 * withdrawal transaction from the amount argument and the code, then sends it with a new random
 * UUID, passing the activity and fragment manager to WithdrawalSubmitCallback.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiTransactions;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Transaction;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;

import java.util.UUID;

public class WithdrawalCompleteFragment extends BaseHomeFragment {

    private static final String ARG_AMOUNT = ".amount";
    String amount;
    User user;
    EditText amountInput;
    Button confirmButton;
    private static final String ARG_CODE = ".code";
    boolean submitted = false;
    private double availableFunds;
    private String code;
    private EditText codeInput;

    private View.OnClickListener confirmationListener = new WithdrawConfirmClickListener(this);

    public WithdrawalCompleteFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment WithdrawalCompleteFragment.
     */
    public static WithdrawalCompleteFragment newInstance(String amount, String code) {
        WithdrawalCompleteFragment fragment = new WithdrawalCompleteFragment();
        Bundle args = new Bundle();
        // The Bundle is attached first, so the puts below write into the fragment's own arguments.
        fragment.setArguments(args);
        fragment.getArguments().putString(ARG_AMOUNT, amount);
        // code is null when the amount screen had an empty code field, and it is stored as null.
        fragment.getArguments().putString(ARG_CODE, code);
        return fragment;
    }

    final void submitWithdrawal() {
        // Disabled before the request starts, so the button takes no further clicks while the
        // transaction is sent.
        confirmButton.setEnabled(false);
        // Parses the amount argument, not the amount field; "12." gives 12.0, and a non-numeric
        // string throws NumberFormatException.
        Transaction withDrawalTrans = Transaction.createWithdrawalTransaction(Double.parseDouble(this.getArguments().getString(ARG_AMOUNT)), code);
        // Captured before the asynchronous call so the callback gets the activity and manager from
        // the moment of submitting.
        final FragmentActivity thisActivity = getActivity();
        final FragmentManager fm = this.getFragmentManager();
        ProgressModalDialog.show(fm);
        // A new UUID is made on each call, so each submit sends a different id.
        ApiTransactions.getInstance(thisActivity).payment().createNewTransaction(user.getId(), UUID.randomUUID().toString(), withDrawalTrans,
                new WithdrawalSubmitCallback(this, thisActivity, thisActivity, fm));
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.skz_withdrawal_funds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.amount = this.getArguments().getString(ARG_AMOUNT);
        this.code = this.getArguments().getString(ARG_CODE);
        this.user = LanravoUserPreferences.instance(this.getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View confirmView = inflater.inflate(R.layout.skz_fragment_withdrawal_cash_out, container, false);
        ((TextView) this.byId(confirmView, R.id.skz_withdrawal_account_balance)).setText(this.getString(R.string.skz_withdrawal_format, Double.valueOf(this.user.getCashBalance())));
        TextView availableText = (TextView) this.byId(confirmView, R.id.skz_withdrawal_available_withdrawal);
        // Same rule as the first step, cash minus bonus: 30.00 minus 5.00 gives 25.00.
        this.availableFunds = this.user.getCashBalance() - this.user.getBonusBalance();
        availableText.setText(this.getString(R.string.skz_withdrawal_format, Double.valueOf(this.availableFunds)));
        this.amountInput = (EditText) this.byId(confirmView, R.id.skz_withdrawal_withdrawal_amount);
        this.amountInput.setText(this.amount);
        // Amount and code are shown for review only; the submitted values come from the arguments,
        // not from these fields.
        this.amountInput.setEnabled(false);
        this.codeInput = (EditText) this.byId(confirmView, R.id.withdrawal_code);
        this.codeInput.setText(this.code);
        this.codeInput.setEnabled(false);
        this.byIdWithClick(confirmView, R.id.skz_withdrawal_cancel, new CompleteBackClickListener(this));
        this.confirmButton = (Button) this.byIdWithClick(confirmView, R.id.skz_withdrawal_next, this.confirmationListener);
        this.confirmButton.setText(R.string.skz_confirmation);
        return confirmView;
    }

}
