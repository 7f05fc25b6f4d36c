/*
 * Shows the amount of a claimed promo code in a full-screen overlay, reading the PromoCode parcel
 * from the arguments in onCreate. A positive cash amount takes precedence and is drawn with spans.
 * Otherwise a positive Z amount switches the background and styling and renders its text through
 * ViewUtils.fromHtml. When neither amount is positive, the amount text keeps its layout default.
 * The done button goes to a listener built around this dialog.
 */
package com.lanravo.fragment.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.PromoCode;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

public class PromoClaimedDialog extends OverlayDialogFragment {
    private final static String ARG_PROMO_CODE = ".promoCode";

    private PromoCode mPromoCode;

    /**
     * The promo code goes into the arguments so it is restored with the fragment.
     */
    public static PromoClaimedDialog newInstance(PromoCode promoCode) {
        PromoClaimedDialog frag = new PromoClaimedDialog();
        frag.setArguments(new Bundle());
        frag.getArguments().putParcelable(ARG_PROMO_CODE, promoCode);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPromoCode = getArguments().getParcelable(ARG_PROMO_CODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setFullscreen(true);

        View rootView = inflater.inflate(R.layout.dialog_promo_claimed, container, false);

        // Display either a cash or Z promo claim. For cash, the first character is superscripted and the rest enlarged.
        FontTextView promoAmountText = (FontTextView) byId(rootView, R.id.skz_claimed_promo_amount);
        if (mPromoCode.getCashAmount() > 0) {
            String cashAmount = getString(R.string.skz_claimed_promo_cash_amount_fmt, mPromoCode.getCashAmount());

            SpannableStringBuilder ssbCashAmount = new SpannableStringBuilder(cashAmount);
            SuperscriptSpan superSpan = new SuperscriptSpan();
            // The first character is superscripted and every character after it is drawn at 1.47
            // times the base size.
            ssbCashAmount.setSpan(superSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbCashAmount.setSpan(new RelativeSizeSpan(1.47f), 1, cashAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Use a smaller font size for amount strings longer than three characters.
            if (cashAmount.length() > 3) {
                promoAmountText.setTextSize(60.0f);
            } else {
                promoAmountText.setTextSize(100.0f);
            }

            promoAmountText.setText(ssbCashAmount);
        } else if (mPromoCode.getZAmount() > 0) {
            rootView.setBackgroundResource(R.drawable.bg_bluez); //TODO background for skz coins
            byId(rootView, R.id.skz_claimed_promo_cash_plus).setVisibility(View.GONE);
            // Unlike the cash path, this size is given in density-independent pixels.
            promoAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 96.0f);
            promoAmountText.setTextColor(getResources().getColor(R.color.skz_z_promo_claimed_amount)); //TODO: change to dynamic color fetch
            promoAmountText.setGradient(R.array.z_gradient_colors);
            promoAmountText.setStrokeWidth(0);

            // The drawable resource id is passed as a format argument along with the Z amount, and
            // the result is logged and then rendered as centred HTML.
            String zFmt = getString(R.string.skz_claimed_promo_z_amount_fmt,
                    R.drawable.ic_z_xl, mPromoCode.getZAmount());
            ContraUtils.log(getClass().getSimpleName(), "d", String.format("Z promo amount: %s", zFmt));
            ViewUtils.fromHtml(promoAmountText, zFmt, Gravity.CENTER);
        }
        // Applies to both paths, limiting the amount to a single line.
        promoAmountText.setMaxLines(1);
        byIdWithClick(rootView, R.id.skz_btn_claimed_promo_done, new PromoClaimedClickListener(this));
        return rootView;
    }
}
