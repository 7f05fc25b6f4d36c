/*
 * ListView adapter for choosing a stored account. Each row is a swipe-reveal layout with a radio
 * button and a delete area. The adapter keeps one selected account in lastSelectedAccount and the
 * last radio button touched in prevButton. It reports selection changes through
 * AccountPickerAdapterHandler.onSelected. getView selects the first row once by default, re-syncs
 * every row's check state, and attaches listener objects that call back into registerSlideToClick,
 * onAccountClick and confirmAccountDelete. ViewBinderHelper keys rows by user ID and keeps at most
 * one row open.
 */
package com.lanravo.sso.LanravoAccount;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.lanravo.R;
import com.lanravo.util.ContraUtils;

import java.util.ArrayList;

public class AccountPickerAdapter extends ArrayAdapter<LanravoAccount> {

    /**
     * These are slide fractions. A slide that peaks below 0.3 and then closes counts as a click,
     * and a value below 0.01 means the row is closed.
     */
    public static final float SLIDE_TO_CLICK_THRESHOLD = (float) 0.3;
    public static final float SLIDE_THRESHOLD = (float) 0.5;
    public static final float LAYOUT_OPEN_THRESHOLD = (float) 0.99;
    public static final float LAYOUT_CLOSED_THRESHOLD = (float) 0.01;
    final AccountPickerAdapter.AccountPickerAdapterHandler mActionListener;
    private final LayoutInflater mInflater;
    private final ViewBinderHelper binderHelper;
    private boolean hasSelectedDefault = false;
    private LanravoAccount lastSelectedAccount = null;
    private RadioButton prevButton = null;
    /**
     * Largest slide fraction seen since a row last closed. It is one field shared by all rows. It
     * is set to 0.01 after a long slide, so a further close event is not taken as a click.
     */
    private float maxSlide = 0f;

    public AccountPickerAdapter(Context context, ArrayList<LanravoAccount> users, AccountPickerAdapter.AccountPickerAdapterHandler listener) {
        super(context, R.layout.account_picker_cell, users);
        this.mActionListener = listener;
        this.mInflater = LayoutInflater.from(context);
        binderHelper = new ViewBinderHelper();
        binderHelper.setOpenOnlyOne(true);
    }

    // A short slide that closes again without passing the threshold counts as a click on the row
    final void registerSlideToClick(SwipeRevealLayout swipeLayout, float value, LanravoAccount account) {
        // Tracks the peak while the row is open. For example, values 0.1, 0.25 and 0.2 leave
        // maxSlide at 0.25.
        if (value > LAYOUT_CLOSED_THRESHOLD && value >= this.maxSlide) {
            maxSlide = value;
        } else if (value < LAYOUT_CLOSED_THRESHOLD) {
            ContraUtils.log("MAX_SLIDE", "i", maxSlide + "");
            // On close, a peak of 0.25 is below 0.3, so the row's radio button is clicked and the
            // peak resets to 0. A peak of 0.6 sets it to 0.01 instead, and a close at 0.01 clicks
            // nothing.
            if (this.maxSlide < SLIDE_TO_CLICK_THRESHOLD && this.maxSlide != LAYOUT_CLOSED_THRESHOLD) {
                View button = swipeLayout.findViewById(R.id.account_picker_radio_button);
                onAccountClick(button, account);
                this.maxSlide = 0f;
            } else {
                this.maxSlide = LAYOUT_CLOSED_THRESHOLD;
            }
        }
    }

    final void confirmAccountDelete(Context context, LanravoAccount lanravoAccount, ViewHolder holder) {
        // Uses the Material alert theme. "Yes" hands the account and context to
        // DeleteConfirmListener, and "no" goes to EmptyDialogClickListener.
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle("Delete Account")
                .setMessage("Are you sure you want to delete this account?")
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(this, context, lanravoAccount))
                .setNegativeButton(android.R.string.no, new EmptyDialogClickListener(this))
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    final void onAccountClick(View view, LanravoAccount lanravoAccount) {
        View button = view.findViewById(R.id.account_picker_radio_button);
        // Accepts either the radio button itself or a row view that contains it.
        RadioButton radioButton = (RadioButton) (view instanceof RadioButton ? view : button);
        // Clicking the account that is already selected only re-checks its button, so onSelected
        // fires only on a change. The previously touched button is passed along with the new one.
        if (this.lastSelectedAccount == lanravoAccount) {
            radioButton.setChecked(true);
            prevButton = radioButton;
        } else {
            this.lastSelectedAccount = lanravoAccount;
            mActionListener.onSelected(lanravoAccount, radioButton, prevButton);
            prevButton = radioButton;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        LanravoAccount user = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder holder; // view lookup cache stored in tag
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.account_picker_cell, parent, false);
            holder = new ViewHolder(this);
            holder.radioButton = (RadioButton) view.findViewById(R.id.account_picker_radio_button);
            holder.title = (TextView) view.findViewById(R.id.account_picker_name);
            holder.itemView = view.findViewById(R.id.account_picker_delete_layout);
            holder.swipeLayout = (SwipeRevealLayout) view.findViewById(R.id.account_picker_swipe_layout);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Runs once per adapter. The first row is selected and reported the first time getView
        // draws position 0 with its button unchecked.
        if (position == 0 && !holder.radioButton.isChecked() && !hasSelectedDefault) {
            this.hasSelectedDefault = true;
            this.lastSelectedAccount = user;
            holder.radioButton.setChecked(true);
            mActionListener.onSelected(user, holder.radioButton, prevButton);
            prevButton = holder.radioButton;
        }
        // Recycled views keep their old check state, so every row is re-checked against
        // lastSelectedAccount by identity.
        holder.radioButton.setChecked(user != null && user == lastSelectedAccount);
        if (user != null) {
            // Binding by user ID lets ViewBinderHelper keep each row's open or closed state across
            // recycling and enforce one open row.
            binderHelper.bind(holder.swipeLayout, user.getUserId());
            // New listener objects are made on each bind so they capture this row's account, not
            // the one the recycled view showed before.
            holder.swipeLayout.setSwipeListener(new SwipeSlideListener(this, user));
            holder.radioButton.setOnClickListener(new AccountClickListener(this, user));
            View cellView = holder.swipeLayout.findViewById(R.id.account_picker_cell_layout);
            cellView.setOnClickListener(new AccountRowClickListener(this, user));
            holder.title.setText(user.getName());
            // itemView holds the delete area. A tap on it goes to AccountDeleteClickListener with
            // this account and holder.
            holder.itemView.setOnClickListener(new AccountDeleteClickListener(this, user, holder));
        }
        return view;
    }

    public interface AccountPickerAdapterHandler {
        void onSelected(LanravoAccount lanravoAccount, RadioButton radioButton, RadioButton radioButton2);

        void onDeleted();
    }
}
