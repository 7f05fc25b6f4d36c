/*
 * Resolves a click to its RadioButton and hands that button to
 * MyAccountFragment.handleRadioButtonClick.
 */
package com.lanravo.fragment.MyAccountFragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

// Fires when a notification radio button (or the row containing it) is clicked
final class RadioButtonClickListener implements View.OnClickListener {

    private MyAccountFragment accountFragment;

    RadioButtonClickListener(final MyAccountFragment parentFragment) {

        accountFragment = parentFragment;
    }

    @Override
    public final void onClick(final View view) {

        RadioButton radioButton;
        // A row click arrives as the LinearLayout, whose first child must be the RadioButton; any
        // other view is cast to RadioButton directly.
        if (view instanceof LinearLayout) {
            final LinearLayout parent = (LinearLayout) view;
            radioButton = (RadioButton) parent.getChildAt(0);
        }
        else {
            radioButton = (RadioButton) view;
        }
        // The button is unchecked before the handler runs, so any checked state it ends with comes
        // from handleRadioButtonClick.
        radioButton.setChecked(false);
        accountFragment.handleRadioButtonClick(radioButton);
    }
}
