package com.lanravo.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanravo.R;

import java.util.regex.Pattern;

/**
 * Keeps an EditText to a decimal with at most mDigitsAfterDot fractional digits by reverting
 * invalid edits. It also toggles and caps the fragment's Next button.
 */
public class WithdrawalCashOutFragment$DecimalInputTextWatcher implements TextWatcher {
    final WithdrawalCashOutFragment fragment;
    private EditText mEditText;
    private String mPreviousValue;
    private boolean mRestoringPreviousValueFlag;
    private int mDigitsAfterDot;
    private int mCursorPosition;

    public WithdrawalCashOutFragment$DecimalInputTextWatcher(WithdrawalCashOutFragment fragment, EditText input, int decimalDigitsAfterDot) {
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
        // Accepts digits with an optional fraction of up to mDigitsAfterDot digits, or a lone "."
        // or an empty string. With 2 digits, "12.345" is rejected and "12.3" is accepted.
        Pattern moneyPattern = Pattern.compile("[0-9]*((\\.[0-9]{0," + this.mDigitsAfterDot + "})?)||(\\.)?");
        return moneyPattern.matcher(s).matches();
    }

    /**
     * The setText here re-enters the watcher. mRestoringPreviousValueFlag makes that nested
     * callback skip validation.
     */
    private void restorePreviousValue() {
        this.mEditText.setText(this.mPreviousValue);
        this.mEditText.setSelection(this.mCursorPosition);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Snapshots the text and cursor only for user edits, so a restore never overwrites the
        // value being restored.
        if (!this.mRestoringPreviousValueFlag) {
            this.mPreviousValue = s.toString();
            this.mCursorPosition = this.mEditText.getSelectionStart();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!this.mRestoringPreviousValueFlag) {
            if (!this.isValid(s.toString())) {
                // Set before restoring so the resulting afterTextChanged clears the flag instead
                // of validating again.
                this.mRestoringPreviousValueFlag = true;
                this.restorePreviousValue();
            } else {
                if(fragment.mAmountInput.getText().toString().length() != 0) {
                    // A leading "." cannot be parsed yet, so Next stays disabled.
                    if(fragment.mAmountInput.getText().charAt(0) == '.' && !fragment.mAmountInput.getText().toString().equals("")) {
                        fragment.mNextButton.setClickable(false);
                        fragment.mNextButton.setAlpha(0.5F);
                    } else {
                        Double withdrawalValue = Double.parseDouble(fragment.mAmountInput.getText().toString().toString());
                        if (withdrawalValue != 0.0D) {
                            if (withdrawalValue > fragment.mAvailableFunds) {
                                // The listener is detached while the capped value is written so
                                // that write does not recurse into validation.
                                fragment.mAmountInput.removeTextChangedListener(fragment.textWatcher);
                                fragment.mAmountInput.setText(fragment.getString(R.string.skz_withdrawal_format2, new Object[]{Double.valueOf(fragment.mAvailableFunds)}));
                                String balanceString = fragment.mAmountInput.getText().toString();
                                // Places the cursor before the last three characters, that is,
                                // ahead of a two-digit fraction. Example: "20.00" puts it at index
                                // 2.
                                fragment.mAmountInput.setSelection(balanceString.length() - 3);
                                fragment.mAmountInput.addTextChangedListener(fragment.textWatcher);
                                fragment.mNextButton.setClickable(true);
                                fragment.mNextButton.setAlpha(1.0F);
                            } else {
                                fragment.mNextButton.setClickable(true);
                                fragment.mNextButton.setAlpha(1.0F);
                            }
                        } else {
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
            this.mRestoringPreviousValueFlag = false;
        }

    }
}
