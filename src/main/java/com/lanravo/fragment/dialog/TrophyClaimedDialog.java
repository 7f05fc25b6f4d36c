/*
 * Shows a fullscreen overlay telling the user a trophy was claimed, built from the Trophy passed
 * in the arguments. Creating the view inflates the layout, binds the view fields, then applies
 * fonts, text and the picture, styles the OK button from style constants, and formats the prize
 * amount by prize type. The OK button and key presses on the dialog go to listeners that hold this
 * fragment, and the target fragment is kept as a TrophyClaimListener when it implements one.
 */
package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Trophy;
import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.trophies.TrophyClaimListener;
import com.lanravo.util.NumberUtils;
import com.lanravo.widget.FontButton;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import org.json.JSONException;
import com.squareup.picasso.Picasso;

/**
 * The fragment that informs the user that they have just claimed a trophy
 */
public class TrophyClaimedDialog extends OverlayDialogFragment {

    private static final String ARG_TROPHY = ".trophy";

    /**
     * Null when the target fragment does not implement TrophyClaimListener.
     */
    TrophyClaimListener listener;
    Trophy trophy;

    private FontButton btnOk;
    private ImageView prizeTypeImage;
    private ImageView trophyImage;
    private TextView name;
    private TextView description;
    private TextView amount;

    private View rootView;

    /**
     * Has to run before the other setup methods, since they all use the views bound here.
     */
    private void assignFields() {
        name = (TextView) byId(rootView, R.id.skz_trophy_name);
        description = (TextView) byId(rootView, R.id.skz_trophy_description);
        amount = (TextView) byId(rootView, R.id.skz_trophy_claimed_cash);
        trophyImage = (ImageView) byId(rootView, R.id.skz_trophy_image);
        prizeTypeImage = (ImageView) byId(rootView, R.id.skz_trophy_claimed_image_z);
        btnOk = (FontButton) byId(rootView, R.id.skz_trophy_ok);

    }

    /**
     * Returns whether or not the prize amount should be shown to 0 or 2 decimals based on given
     * value.
     *
     * @param prizeAmount prize value (for cash)
     * @return the string value that should be shown in cash string
     */
    private String getFinalCashPrize(float prizeAmount) {
        // Whole amounts drop the decimals and others keep two, so 3.0 gives "3" and 5.5 gives
        // "5.50"; a negative amount such as -2.5 differs from its ceiling -2 and gives "-2.50".
        return ((prizeAmount) == Math.ceil(prizeAmount)) ?
                String.valueOf((int)prizeAmount) :
                String.valueOf(new DecimalFormat("0.00").format(prizeAmount));
    }

    public static TrophyClaimedDialog newInstance(Trophy trophy) {
        TrophyClaimedDialog f = new TrophyClaimedDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        // Puts the trophy into the bundle that was just set as arguments, and onCreate reads it
        // back.
        f.getArguments().putParcelable(ARG_TROPHY, trophy);

        return f;
    }

    private void setBtnOkStyle() {

        Context context = getContext().getApplicationContext();

        // Text color is set first, so it still applies when loading the gradient fails below.
        int txtColor = ReactStyleManagerModule.getColorForConstant("btnTextColorOne", context);

        btnOk.setTextColor(txtColor);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int metHeight = metrics.heightPixels;

        int[] colors;
        try {
            colors = ReactStyleManagerModule.getGradientsByKey("btnGradientOne", context);
            GradientDrawable myGrad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    colors);
            // Corner radius is one percent of the screen height in pixels, so a 1920 pixel tall
            // screen gives 19.2 pixels.
            myGrad.setCornerRadius(metHeight * 0.01f);
            btnOk.setBackgroundDrawable(myGrad);
        } catch (IOException e) {
            // On an I/O or JSON failure only the stack trace is printed, and the button keeps the
            // background from its layout.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setupTrophyPrizeView() {
        // Needs a non-null prize with a non-null type, since the type is compared directly below.
        String prizeType = trophy.getPrize().getType();
        String finalPrizeActual;

        // Only "ticketz", in any case, uses ticketz formatting; every other type, "Z" included,
        // goes through getFinalCashPrize.
        finalPrizeActual =
                prizeType.equalsIgnoreCase("ticketz") ?
                        NumberUtils.formatTicketz(trophy.getPrize().getAmount()) :
                        getFinalCashPrize(trophy.getPrize().getAmount());

        // A "Z" prize keeps the prize type image from the layout and only recolors the amount.
        if (prizeType.equalsIgnoreCase("Z")) {

            int finalTotalCoinColor = ReactStyleManagerModule.getColorForConstant("textColorZ",
                    getContext().getApplicationContext());

            amount.setTextColor(finalTotalCoinColor);
            amount.setText(finalPrizeActual);
        } else if (prizeType.equalsIgnoreCase("cash")) {
            prizeTypeImage.setVisibility(View.GONE);
            // Cash hides the prize type image and prefixes a dollar sign, so 5.5 shows as "$5.50".
            amount.setText(String.format(Locale.getDefault(), "$%s", finalPrizeActual));

            int finalCashColor = ReactStyleManagerModule.getColorForConstant("textColorCash",
                    getContext().getApplicationContext());

            amount.setTextColor(finalCashColor);
        } else {
            // Any type other than "Z" or "cash", not just ticketz, gets the ticketz icon and
            // color.
            prizeTypeImage.setImageDrawable(
                    getResources().getDrawable(R.drawable.ic_ticketz_plow_large_icon_skz)
            );
            amount.setText(finalPrizeActual);

            int finalTicketzColor = ReactStyleManagerModule.getColorForConstant("textColorTicketz",
                    getContext().getApplicationContext());

            amount.setTextColor(finalTicketzColor);

        }
    }

    private void setupViewText() {
        Context context = getContext().getApplicationContext();

        String fontBoldKey = ReactStyleManagerModule.getFontForConstant("fontBold", context);
        // Each font key from the style module maps to an .otf file under the assets "fonts/"
        // folder.
        String fontBold = "fonts/" + fontBoldKey + ".otf";
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontBold);
        name.setTypeface(font);

        String fontPrimaryKey = ReactStyleManagerModule.getFontForConstant("fontPrimaryItalic",
                context);
        String fontPrimary = "fonts/" + fontPrimaryKey + ".otf";
        Typeface fontCondensed = Typeface.createFromAsset(context.getAssets(), fontPrimary);
        description.setTypeface(fontCondensed);

        String fontSecondaryKey = ReactStyleManagerModule.getFontForConstant("fontSecondary",
                context);
        String fontSecondary = "fonts/" + fontSecondaryKey + ".otf";
        Typeface fontSecondaryCondensed = Typeface.createFromAsset(context.getAssets(),
                fontSecondary);
        amount.setTypeface(fontSecondaryCondensed);

        name.setText(trophy.getName());
        description.setText(trophy.getDescription());

        // Load the trophy picture resized to 500x500 into the image view
        Picasso.with(getContext())
                .load(trophy.getPictureUrl())
                .resize(500, 500)
                .into(trophyImage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() instanceof TrophyClaimListener) {
            listener = (TrophyClaimListener) getTargetFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the trophy is set before onCreateView uses it.
        trophy = getArguments().getParcelable(ARG_TROPHY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Applied before the layout is inflated.
        setFullscreen(true);

        rootView = inflater.inflate(R.layout.fragment_claim_trophy, container, false);

        // Binding comes first because the three setup calls after it use these fields.
        assignFields();

        setupViewText();
        setBtnOkStyle();
        setupTrophyPrizeView();

        byIdWithClick(rootView, R.id.skz_trophy_ok, new TrophyClaimedClickListener(this));

        // Key events on the dialog are sent to TrophyClaimedKeyListener with this fragment.
        getDialog().setOnKeyListener(new TrophyClaimedKeyListener(this));

        return rootView;
    }
}
