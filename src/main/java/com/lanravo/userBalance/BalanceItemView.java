/*
 * A list row that shows one balance entry. The constructor inflates the child layout into the row
 * and caches the child views, and setBalanceItem then fills them from a BalanceItem. The item's
 * type string picks the gradient for both amount labels, its isTicketz flag picks the icon beside
 * them, and zVisible shows or hides both icons together.
 */
package com.lanravo.userBalance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.widget.FontTextView;

public class BalanceItemView extends LinearLayout {
    private LinearLayout lLayout;
    private ImageView gameAvatarImageView;
    private TextView eventTextView;
    private TextView dateTextView;
    private FontTextView amountTextView;
    private FontTextView balanceTextView;
    private ImageView zLogoAmountImageView;
    private ImageView zLogoBalanceImageView;

    public BalanceItemView(Context context) {
        this(context, null);
    }

    public BalanceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors pass their calls on to this one. The children layout is attached
     * to this view with attachToRoot true, so setupChildren can find the children by id straight
     * afterwards.
     */
    public BalanceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.balance_item_view_children, this, true);
        setupChildren();
    }

    /**
     * The root of the layout resource must be a BalanceItemView, or the cast fails. attachToRoot
     * is false, so the parent only supplies layout params and the caller decides when to add the
     * row.
     */
    public static BalanceItemView inflate(ViewGroup parent) {
        BalanceItemView itemView = (BalanceItemView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.balance_item_view, parent, false);
        return itemView;
    }

    private void setupChildren() {
        gameAvatarImageView = (ImageView) findViewById(R.id.balanceItemGameAvatar);
        zLogoAmountImageView = (ImageView) findViewById(R.id.z_logo_amount);
        zLogoBalanceImageView = (ImageView) findViewById(R.id.z_logo_balance);
        eventTextView = (TextView) findViewById(R.id.balanceItemEventLabel);
        dateTextView = (TextView) findViewById(R.id.balanceItemDateLabel);
        amountTextView = (FontTextView) findViewById(R.id.balanceItemAmountLabel);
        balanceTextView = (FontTextView) findViewById(R.id.balanceItemBalanceLabel);
        lLayout = (LinearLayout) findViewById(R.id.balanceItemLayout);
    }

    /**
     * Picasso loads the avatar asynchronously, and fit() scales it to the image view's measured
     * size.
     */
    public void setBalanceItem(BalanceItem item) {
        Picasso.with(getContext())
                .load(item.gameAvatarURL)
                .fit()
                .into(gameAvatarImageView);
        eventTextView.setText(item.eventType);
        dateTextView.setText(item.date);

        amountTextView.setText(item.amount);
        balanceTextView.setText(item.balance);

        // A type other than the three listed leaves the gradients untouched, so a reused row keeps
        // whatever gradient it last had.
        switch (item.type) {
            case "Cash":
                amountTextView.setGradient(R.array.cash_gradient_colors);
                balanceTextView.setGradient(R.array.cash_gradient_colors);
                break;
            case "Z":
                amountTextView.setGradient(R.array.z_gradient_colors);
                balanceTextView.setGradient(R.array.z_gradient_colors);
                break;
            case "TicketZ":
                amountTextView.setGradient(R.array.ticketz_gradient_colors);
                balanceTextView.setGradient(R.array.ticketz_gradient_colors);
                break;
        }
        // Both icons are changed together here and in the visibility step below, so the amount and
        // balance columns always match.
        if (item.isTicketz) {
          zLogoAmountImageView.setBackgroundResource(R.drawable.ticketz_plow);
          zLogoBalanceImageView.setBackgroundResource(R.drawable.ticketz_plow);
        } else {
          zLogoAmountImageView.setBackgroundResource(R.drawable.ic_z_med);
          zLogoBalanceImageView.setBackgroundResource(R.drawable.ic_z_med);
        }

        if (!item.zVisible) {
            zLogoAmountImageView.setVisibility(GONE);
            zLogoBalanceImageView.setVisibility(GONE);
        } else {
            zLogoAmountImageView.setVisibility(VISIBLE);
            zLogoBalanceImageView.setVisibility(VISIBLE);
        }
    }
}
