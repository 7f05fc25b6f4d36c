/*
 * Builds one page of a three-page image slideshow, picking the picture, heading and description
 * from the page index stored in the fragment's arguments. newInstance stores that index, onCreate
 * loads the virtual-currency preference and two themed fonts, and onCreateView reads the index and
 * fills the inflated layout. The fonts must already be loaded in onCreate, because onCreateView
 * applies them to the text views. Index 1 and 2 switch to alternate images, and index 2 to an
 * alternate description, when the user is limited to virtual currency.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.react.ReactStyleManagerModule;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.AppUtils;
import com.lanravo.util.LanravoPreferences;

public class ImageSlideFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the page index that onCreateView reads back.
     */
    public static final String IMAGE_SLIDE_INDEX = "com.lanravo.fragment.ImageSlideFragment.ImgIndex";
    private int mImgIndex;
    private TextView mHeadingTitleText;
    private TextView mDescriptionText;
    private String mTitle;
    private String mDescription;
    /**
     * Static, so the value read by the most recent onCreate is shared by every instance of this
     * fragment.
     */
    private static boolean isVirtualCurrency;

    private Context mContext;
    private Typeface themedFontTitle;
    private Typeface themedFontRegular;

    public ImageSlideFragment() {
        // Placeholder until onCreateView replaces it with the index from the arguments.
        this.mImgIndex = -1;
    }

    /**
     * Multiplies only the alpha channel by factor and keeps red, green and blue, so an opaque
     * colour (alpha 255) with factor 0.6 gets alpha round(153.0) = 153.
     */
    private int adjustAlpha(int color, float factor) {
        return Color.argb(Math.round(((float) Color.alpha(color)) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Passes the index through arguments so that onCreateView can read it.
     */
    public static ImageSlideFragment newInstance(int imgIndex) {
        Bundle args = new Bundle();
        args.putInt(IMAGE_SLIDE_INDEX, imgIndex);
        ImageSlideFragment frag = new ImageSlideFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application context, so font loading and the colour lookup in onCreateView use
        // it rather than the activity.
        this.mContext = getActivity().getApplicationContext();
        isVirtualCurrency = LanravoPreferences.instance(getContext()).isVirtualCurrencyOnly();
        String fontSecondary = ReactStyleManagerModule.getFontForConstant("fontSecondary", this.mContext);
        // Fonts are looked up as assets at "fonts/<name>.otf", with the name coming from the style
        // module's constant.
        this.themedFontTitle = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/" + fontSecondary + ".otf");
        String fontPrimary = ReactStyleManagerModule.getFontForConstant("fontPrimary", this.mContext);
        this.themedFontRegular = Typeface.createFromAsset(this.mContext.getAssets(), "fonts/" + fontPrimary + ".otf");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String appName = LanravoModule.getAppLabel(getContext());
        View rootView = inflater.inflate(R.layout.fragment_image_slide, container, false);
        // Bundle.getInt gives 0 when the key is absent, so a fragment built without newInstance
        // shows the first page.
        this.mImgIndex = getArguments().getInt(IMAGE_SLIDE_INDEX);
        ImageView imageViewTutorial = (ImageView) rootView.findViewById(R.id.image_slide_image_view);
        this.mHeadingTitleText = (TextView) rootView.findViewById(R.id.title_text);
        this.mDescriptionText = (TextView) rootView.findViewById(R.id.description_text);
        this.mHeadingTitleText.setTypeface(this.themedFontTitle);
        this.mDescriptionText.setTypeface(this.themedFontRegular);
        // Stays -1 for any index other than 0, 1 or 2, which makes the block below skip setting
        // the image and both texts.
        int imageId = -1;
        switch (this.mImgIndex) {
            case 0 :
                imageId = R.drawable.gfx_ftue_one_low_2x;
                this.mTitle = getResources().getString(R.string.skz_slide_title_1);
                // Only the first page puts the app label in front of its description, separated by
                // a space.
                this.mDescription = appName + " " + getResources().getString(R.string.skz_slide_description_1);
                break;
            case 1 :
                if (!isVirtualCurrency) {
                    imageId = R.drawable.gfx_ftue_two_low_2x;
                } else {
                    imageId = R.drawable.gfx_ftue_two_low_vc_only;
                }
                this.mTitle = getResources().getString(R.string.skz_slide_title_2);
                this.mDescription = getResources().getString(R.string.skz_slide_description_2);
                break;
            case 2 :
                this.mTitle = getResources().getString(R.string.skz_slide_title_3);
                if (!isVirtualCurrency) {
                    imageId = R.drawable.gfx_ftue_three_low_2x;
                    this.mDescription = getResources().getString(R.string.skz_slide_description_3);
                } else {
                    imageId = R.drawable.gfx_ftue_three_low_vc_only;
                    this.mDescription = getResources().getString(R.string.skz_slide_description_3_virtual_currency);
                }
                break;
        }
        if (imageId != -1) {
            Bitmap resource = BitmapFactory.decodeResource(getResources(), imageId);
            // The decoded bitmap is redrawn with rounded corners of radius 40 before it is shown.
            imageViewTutorial.setImageDrawable(AppUtils.createRoundCornerBitmap(getActivity(), resource, 40));
            // The title is uppercased in the default locale.
            this.mHeadingTitleText.setText(this.mTitle.toUpperCase());
            this.mDescriptionText.setText(this.mDescription);
        }
        View slideshowFrame = rootView.findViewById(R.id.slideshow_frame_container);
        // The null check lets layouts without this frame still work, since the tint is applied
        // only when the view exists.
        if (slideshowFrame != null) {
            int color = ReactStyleManagerModule.getColorForConstant("viewPrimaryColor", this.mContext);
            // The theme's primary colour at 60% of its alpha becomes the frame's background.
            slideshowFrame.setBackgroundColor(adjustAlpha(color, 0.6f));
        }
        return rootView;
    }
}
