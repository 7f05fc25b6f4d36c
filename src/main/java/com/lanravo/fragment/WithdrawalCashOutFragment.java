/*
 * Runs the first withdrawal step, where the user enters an amount no larger than the withdrawable
 * balance, plus an optional code, before moving on to WithdrawalPersonalInfoFragment. Each
 * onResume shows a progress modal and refetches the user, handing the callback an
 * UpdateFieldsTask. updateFields then fills in the balances and wires up the amount field, the
 * keyboard listener, the buttons and the code field. DecimalInputTextWatcher checks every edit of
 * the amount: it rolls back malformed text, caps the value at mAvailableFunds and enables Next
 * only for a positive amount. continueWithdrawal reads mAmountInput and mWithdrawCode, so it
 * depends on updateFields having run.
 */
package com.lanravo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.fragment.base.BaseHomeFragment;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoUserPreferences;
import java.util.regex.Pattern;

public class WithdrawalCashOutFragment extends BaseHomeFragment {
    EditText mAmountInput;
    Button mNextButton;
    User mUser;
    /**
     * Cash balance minus bonus balance, set in updateFields; the watcher uses it as the upper
     * limit for the amount.
     */
    double mAvailableFunds;
    String WITHDRAW_RESET = "0.00";
    View mView;
    /**
     * Kept so that updateFields and the watcher's clamping branch can detach this exact instance
     * before changing the text.
     */
    WithdrawalCashOutFragment.DecimalInputTextWatcher textWatcher;
    private EditText mWithdrawCode;
    /**
     * The zero amount rendered with skz_withdrawal_format, set in updateFields and written back
     * into the amount field by continueWithdrawal.
     */
    private String withdrawalFormat;
    private View.OnClickListener mNextListener = new WithdrawClickListener(this);
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    public WithdrawalCashOutFragment() {
    }

    /**
     * Reads the typed amount, then resets the amount field to withdrawalFormat before navigating,
     * so the next screen gets the typed amount. An empty code field takes the overload that
     * stores no code argument.
     */
    final void continueWithdrawal() {
        // getWithdrawalAmount parses the field, so this log has to run before the field is reset
        // below.
        ContraUtils.log(this.getClass().getSimpleName(), "d", String.format("Withdrawal Amount: $%.2f", this.getWithdrawalAmount()));
        String amount = this.mAmountInput.getText().toString();
        this.mAmountInput.setText(this.withdrawalFormat);
        if (this.mWithdrawCode.getText().toString().equals("")) {
            this.navigateTo(WithdrawalPersonalInfoFragment.newInstance(amount));
        } else {
            this.navigateTo(WithdrawalPersonalInfoFragment.newInstance(amount, this.mWithdrawCode.getText().toString()));
        }

    }

    /**
     * Returns 0.0 when the field is missing, null or empty. Text the decimal watcher accepts but
     * that is not a number, such as ".", also gives 0.0.
     */
    final Double getWithdrawalAmount() {
        try {
            // Double.valueOf accepts text such as "12." (giving 12.0); anything it rejects falls
            // through to the catch.
            return this.mAmountInput != null && this.mAmountInput.getText() != null && this.mAmountInput.getText().length() > 0?(this.mAmountInput.getText().toString().length() > 0?Double.valueOf(this.mAmountInput.getText().toString()):Double.valueOf(0.0D)):Double.valueOf(0.0D);
        } catch (NumberFormatException e) {
            return Double.valueOf(0.0D);
        }
    }

    @Override
    public String getTitle() {
        return this.getString(R.string.skz_withdrawal_funds);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mUser = LanravoUserPreferences.instance(this.getActivity()).getUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.mView = inflater.inflate(R.layout.skz_fragment_withdrawal_cash_out, container, false);
        return this.mView;
    }

    /**
     * Returns true in every case; it can run again on every resume because the old layout listener
     * and text watcher are removed before new ones are added.
     */
    final boolean updateFields() {
        ((TextView) this.byId(this.mView, R.id.skz_withdrawal_account_balance)).setText(this.getString(R.string.skz_withdrawal_format, Double.valueOf(this.mUser.getCashBalance())));
        TextView availableText = (TextView) this.byId(this.mView, R.id.skz_withdrawal_available_withdrawal);
        // Example: a cash balance of 30.00 and a bonus balance of 5.00 give 25.00 available.
        this.mAvailableFunds = this.mUser.getCashBalance() - this.mUser.getBonusBalance();
        this.withdrawalFormat = this.getString(R.string.skz_withdrawal_format, Float.valueOf(0.0F));
        availableText.setText(this.getString(R.string.skz_withdrawal_format, Double.valueOf(this.mAvailableFunds)));
        this.mAmountInput = (EditText) this.byId(this.mView, R.id.skz_withdrawal_withdrawal_amount);
        this.mAmountInput.setOnFocusChangeListener(new AmountFocusListener(this));
        if (this.mKeyboardLayoutListener != null) {
            this.mView.getViewTreeObserver().removeGlobalOnLayoutListener(this.mKeyboardLayoutListener);
        }
        this.mKeyboardLayoutListener = new KeyboardLayoutListener(this);
        this.mView.getViewTreeObserver().addOnGlobalLayoutListener(this.mKeyboardLayoutListener);
        if (this.textWatcher != null) {
            // Detaching the old watcher first stops it from checking the reformatted text set next
            // and keeps it from being attached twice.
            this.mAmountInput.removeTextChangedListener(this.textWatcher);
        }
        // Re-renders the current amount (0.0 when the field is empty) before the new watcher is
        // attached, so this text is not checked, and Next stays disabled until the user edits the
        // amount.
        this.mAmountInput.setText(this.getString(R.string.skz_withdrawal_format2, this.getWithdrawalAmount()));
        this.textWatcher = new WithdrawalCashOutFragment.DecimalInputTextWatcher(this, this.mAmountInput, 2);
        this.mAmountInput.addTextChangedListener(this.textWatcher);
        this.mAmountInput.setOnEditorActionListener(new DoneEditorActionListener(this));
        this.byIdWithClick(this.mView, R.id.skz_withdrawal_cancel, new HideKeyboardBackListener(this));
        this.mNextButton = (Button) this.byIdWithClick(this.mView, R.id.skz_withdrawal_next, this.mNextListener);
        this.mNextButton.setClickable(false);
        this.mNextButton.setAlpha(0.5F);
        (new Handler()).postDelayed(new HideProgressTask(this), 500L);
        // An empty code field leads continueWithdrawal to the overload that takes no code.
        this.mWithdrawCode = (EditText) this.byId(this.mView, R.id.withdrawal_code);
        this.getActivity().getWindow().setSoftInputMode(32);
        return true;
    }

    private void updateUserInfo() {
        UpdateFieldsTask updateFieldsTask = new UpdateFieldsTask(this);
        this.showProgressModal();
        ApiClient.getInstance(this.getActivity()).user().getUser(new CashOutUserRefreshCallback(this, updateFieldsTask));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balances and fields are rebuilt each time the screen comes
        // back to the front.
        this.updateUserInfo();
    }

    /**
     * Keeps the amount in the form digits, optional dot, then up to mDigitsAfterDot digits. It
     * restores the last good text when an edit breaks that form and sets the Next button's state
     * from the value.
     */
    public static class DecimalInputTextWatcher implements TextWatcher {
        final WithdrawalCashOutFragment fragment;
        private EditText mEditText;
        private String mPreviousValue;
        /**
         * Set while restorePreviousValue rewrites the field, so the callbacks that the rewrite
         * triggers neither save state nor validate.
         */
        private boolean mRestoringPreviousValueFlag;
        private int mDigitsAfterDot;
        private int mCursorPosition;

        public DecimalInputTextWatcher(WithdrawalCashOutFragment fragment, EditText input, int decimalDigitsAfterDot) {
            this.fragment = fragment;
            this.mDigitsAfterDot = decimalDigitsAfterDot;
            this.mEditText = input;
            this.mPreviousValue = "";
            this.mRestoringPreviousValueFlag = false;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private boolean isValid(String s) {
            // The three alternatives match digits with an optional dot and up to N decimals, the
            // empty string, or a lone dot. With N = 2, "12", "12.", ".5" and "" pass, while
            // "1.234" and "1a" fail.
            Pattern moneyPattern = Pattern.compile("[0-9]*((\\.[0-9]{0," + this.mDigitsAfterDot + "})?)||(\\.)?");
            return moneyPattern.matcher(s).matches();
        }

        private void restorePreviousValue() {
            // setText fires this watcher again right away; with the flag set, beforeTextChanged
            // skips saving and afterTextChanged only clears the flag.
            this.mEditText.setText(this.mPreviousValue);
            this.mEditText.setSelection(this.mCursorPosition);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!this.mRestoringPreviousValueFlag) {
                this.mPreviousValue = s.toString();
                this.mCursorPosition = this.mEditText.getSelectionStart();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!this.mRestoringPreviousValueFlag) {
                // Example: with "12.34" saved, typing 5 gives "12.345", which fails, so "12.34"
                // and the old cursor position come back.
                if (!this.isValid(s.toString())) {
                    this.mRestoringPreviousValueFlag = true;
                    this.restorePreviousValue();
                } else {
                    if(fragment.mAmountInput.getText().toString().length() != 0) {
                        // A leading dot, as in "." or ".5", keeps Next disabled even though the
                        // pattern accepts it.
                        if(fragment.mAmountInput.getText().charAt(0) == '.' && !fragment.mAmountInput.getText().toString().equals("")) {
                            fragment.mNextButton.setClickable(false);
                            fragment.mNextButton.setAlpha(0.5F);
                        } else {
                            Double withdrawalValue = Double.parseDouble(fragment.mAmountInput.getText().toString());
                            if (withdrawalValue != 0.0D) {
                                // Example: with 25.00 available, typing 300 replaces the text with
                                // the available amount rendered by skz_withdrawal_format2 and
                                // enables Next.
                                if (withdrawalValue > fragment.mAvailableFunds) {
                                    // The watcher is detached around the rewrite, so the new text
                                    // is neither validated nor saved as the previous value.
                                    fragment.mAmountInput.removeTextChangedListener(fragment.textWatcher);
                                    fragment.mAmountInput.setText(fragment.getString(R.string.skz_withdrawal_format2, Double.valueOf(fragment.mAvailableFunds)));
                                    String balanceString = fragment.mAmountInput.getText().toString();
                                    // Places the cursor three characters before the end, which for
                                    // text like "25.00" is just before the dot.
                                    fragment.mAmountInput.setSelection(balanceString.length() - 3);
                                    fragment.mAmountInput.addTextChangedListener(fragment.textWatcher);
                                    fragment.mNextButton.setClickable(true);
                                    fragment.mNextButton.setAlpha(1.0F);
                                } else {
                                    fragment.mNextButton.setClickable(true);
                                    fragment.mNextButton.setAlpha(1.0F);
                                }
                            } else {
                                // A zero value such as "0" or "0.00" disables Next.
                                fragment.mNextButton.setClickable(false);
                                fragment.mNextButton.setAlpha(0.5F);
                            }
                        }
                    } else {
                        fragment.mNextButton.setClickable(false);
                        fragment.mNextButton.setAlpha(0.5F);
                    }
                }
            } else {
                // The second pass after a restore only clears the flag, so the user's next edit is
                // checked again.
                this.mRestoringPreviousValueFlag = false;
            }

        }
    }
}
