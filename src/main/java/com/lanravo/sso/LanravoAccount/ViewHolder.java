/*
 * Plain holder for one picker row's title, radio button, swipe layout and root view. The
 * constructor assigns nothing, so all four fields start null.
 */
package com.lanravo.sso.LanravoAccount;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

final class ViewHolder {
    TextView title;
    RadioButton radioButton;
    SwipeRevealLayout swipeLayout;
    View itemView;

    ViewHolder(AccountPickerAdapter adapter) {}
}
