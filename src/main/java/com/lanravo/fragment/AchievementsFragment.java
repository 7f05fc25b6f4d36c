/*
 * Builds the achievements menu with a Trophies tile and a Ticketz tile, and opens the screen each
 * tile leads to. The theme colors, font and button gradients come from ThemeStyleManager: the
 * gradients are built in onCreate and the rest is applied in onCreateView once the layout is
 * inflated. The trophy badge count is read from the fragment arguments, with zero as the fallback.
 * Both buttons share one click listener and one touch listener, each holding this fragment.
 * showTrophies clears the back stack and swaps a trophy screen into the content container.
 * showTicketz asks LanravoModule to show Ticketz and then clears the back stack.
 */
package com.lanravo.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.react.LanravoModule;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.LanravoStyleManager;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;
import com.lanravo.widget.FontTextView;

import java.util.HashMap;
import com.squareup.picasso.Picasso;

/**
 * This class shows the achievements menu, which lets users choose between
 * Trophies and Ticketz.
 */
public class AchievementsFragment extends ThemeableFragment {

    /**
     * One click listener is shared by both menu buttons and holds this fragment.
     */
    private View.OnClickListener mListener = new AchievementsMenuClickListener(this);

    /**
     * One touch listener is attached to both buttons alongside the click listener.
     */
    private View.OnTouchListener mTouchListener = new AchievementsTouchListener(this);
    /**
     * Normal button gradient, built from the theme in onCreate and set on both buttons by
     * themeMenu.
     */
    GradientDrawable mButtonBackground;
    GradientDrawable mButtonPressedBackground;
    boolean onClick;

    /**
     * Set in onCreateView; themeMenu and updateBadgeCount find every view through it, so both need
     * it assigned first.
     */
    private View mRootView;

    // Badge counts passed in the arguments, or zero counts when none were given
    private HashMap<String, Integer> getArgsBadgeCounts() {
        HashMap<String, Integer> argsHashes;
        // Zero counts are used when there are no arguments or no BADGE_COUNTS entry, as with a
        // fragment built by the constructor rather than newInstance; only TROPHIES is read in this
        // class.
        if (getArguments() == null || getArguments().get("BADGE_COUNTS") == null) {
            argsHashes = new HashMap<>();
            argsHashes.put("TROPHIES", 0);
            argsHashes.put("CHAT", 0);
            argsHashes.put("HELP", 0);
        } else {
            // newInstance stored the map as a Serializable, so it is cast back here without a type
            // check.
            argsHashes = (HashMap<String, Integer>) getArguments().get("BADGE_COUNTS");
        }

        return argsHashes;
    }

    /**
     * Stores the counts as a Serializable argument so they are still there when the fragment is
     * recreated; getArgsBadgeCounts reads them back.
     */
    public static AchievementsFragment newInstance(HashMap<String, Integer> argsHashMap) {
        Bundle args = new Bundle();
        args.putSerializable("BADGE_COUNTS", argsHashMap);
        AchievementsFragment fragment = new AchievementsFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The gradients are built here because onCreate runs before onCreateView, where themeMenu
        // sets mButtonBackground on the buttons.
        Context applicationContext = getActivity().getApplicationContext();
        mButtonBackground = ThemeStyleManager.getBtnGradientTwo(applicationContext);
        mButtonPressedBackground = ThemeStyleManager.getDarkenedBtnGradientTwo(applicationContext);
    }

    @Override
    public String getTitle() {
        return getString(R.string.skz_menu_achievements);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching it; the fragment manager adds the returned view
        // to the container.
        mRootView = inflater.inflate(R.layout.fragment_achievements, container, false);

        HashMap<String, Integer> argsBadgeCounts = getArgsBadgeCounts();

        setupBackground(mRootView, R.id.skz_achievements_background);

        // Must run after mRootView is assigned.
        themeMenu();
        final ImageView background = (ImageView) byId(mRootView, R.id.skz_achievements_background);

        // Loads the app background image into the background view, with fit() scaling it to the
        // view's measured size.
        Picasso.with(getActivity())
                .load(R.drawable.bg_app)
                .fit()
                .into(background);

        mRootView.findViewById(R.id.achievements_menu_trophies_button).setOnClickListener(mListener);
        mRootView.findViewById(R.id.achievements_menu_ticketz_button).setOnClickListener(mListener);
        mRootView.findViewById(R.id.achievements_menu_trophies_button).setOnTouchListener(mTouchListener);
        mRootView.findViewById(R.id.achievements_menu_ticketz_button).setOnTouchListener(mTouchListener);


        // The badge is set last, after the tiles are themed, using the arguments or the zero
        // fallback.
        updateBadgeCount(argsBadgeCounts);

        return mRootView;
    }


    private void themeMenu(){
        Context applicationContext = getActivity().getApplicationContext();
        int primaryColor =  0;
        int textColor = 0;
        double backgroundOpacity = 0;
        primaryColor = ThemeStyleManager.getViewPrimaryColor(applicationContext);
        textColor = ThemeStyleManager.getBtnTextColorTwo(applicationContext);
        backgroundOpacity = ThemeStyleManager.getOpacityTertiary(applicationContext);
        Typeface font = ThemeStyleManager.getFontSecondary(applicationContext);
        // Both gradient stops are the primary color, so the result is a solid fill with 10-pixel
        // rounded corners; the same drawable is set on both outlines.
        int[] backgroundColors = new int[] { primaryColor, primaryColor };
        GradientDrawable backgroundGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backgroundColors);
        backgroundGradient.setCornerRadius(10.0f);

        //Layout Containers
        View trophiesOutline = mRootView.findViewById(R.id.achievements_menu_trophies_outline);
        View ticketzOutline = mRootView.findViewById(R.id.achievements_menu_ticketz_outline);

        //Style trophies layout
        AppCompatImageView trophiesButton = (AppCompatImageView) mRootView.findViewById(R.id.achievements_menu_trophies_button);
        AppCompatImageView trophiesImg = (AppCompatImageView) mRootView.findViewById(R.id.achievements_menu_trophies_img);
        FontTextView trophiesText = (FontTextView) mRootView.findViewById(R.id.achievements_menu_trophies_text);
        // Only the Trophies tile has a badge, so only it gets a badge text view and font.
        AutoResizeTextView trophyBadgeText = (AutoResizeTextView) mRootView.findViewById(R.id.achievements_menu_trophy_badge_text);
        trophiesOutline.setBackground(backgroundGradient);
        trophiesButton.setBackground(this.mButtonBackground);
        trophiesImg.setColorFilter(textColor);
        trophiesText.setTextColor(textColor);
        trophiesText.setTypeface(font);
        trophyBadgeText.setTypeface(font);

        //Style ticketz layout
        AppCompatImageView ticketzButton = (AppCompatImageView) mRootView.findViewById(R.id.achievements_menu_ticketz_button);
        AppCompatImageView ticketzImg = (AppCompatImageView) mRootView.findViewById(R.id.achievements_menu_ticketz_img);
        FontTextView ticketzText = (FontTextView) mRootView.findViewById(R.id.achievements_menu_ticketz_text);
        ticketzOutline.setBackground(backgroundGradient);
        ticketzButton.setBackground(this.mButtonBackground);
        ticketzImg.setColorFilter(textColor);
        ticketzText.setTextColor(textColor);
        ticketzText.setTypeface(font);

        View achievements_menu_container = mRootView.findViewById(R.id.achievements_menu_container);
        // apply the opacity to the menu background overlay
        achievements_menu_container.setBackgroundColor(LanravoStyleManager.applyOpacityToHexColor(primaryColor, backgroundOpacity));

    }

    public void updateBadgeCount(HashMap<String, Integer> argsBadgeCounts) {
        // INVISIBLE keeps the badge's space in the layout while hiding it.
        FrameLayout badgeFrameLayout = (FrameLayout) byId(mRootView, R.id.achievements_menu_trophy_badge);

        // Hidden by default
        badgeFrameLayout.setVisibility(View.INVISIBLE);

        // Show the badge only when there is something to count
        if (argsBadgeCounts.get("TROPHIES") > 0) {
            badgeFrameLayout.setVisibility(View.VISIBLE);

            String stringValue = String.valueOf(argsBadgeCounts.get("TROPHIES"));

            int rx = Integer.parseInt(stringValue);
            Integer rx2 = new Integer(rx);

            // Counts above 9 are shown as "9+". For example, 3 shows "3" and 12 shows "9+".
            if (rx2 > 9) {
                stringValue = "9+";
            }

            AutoResizeTextView textView = (AutoResizeTextView) mRootView.findViewById(R.id.achievements_menu_trophy_badge_text);
            textView.setText(stringValue);
        }

    }

    final void showTrophies() {

        TrophyHomeFragment fragment = new TrophyHomeFragment();

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // pop Everything
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Pops up to and including the first back stack entry, which empties the stack before
            // the trophy screen is added, so the new transaction becomes its only entry.
            fragmentManager.popBackStackImmediate(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // The trophy fragment is registered with HomeActivity before the transaction that shows
        // it.
        HomeActivity.getHomeActivity().addPushedFragment(fragment);


        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in contents_container; addToBackStack lets the back key undo the
        // replacement.
        transaction.replace(R.id.contents_container, fragment)
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_qtr_left, R.anim.slide_in_qtr_left, R.anim.slide_out_right);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    final void showTicketz() {
        // Nothing happens when LanravoModule has no instance.
        if(LanravoModule.getInstance() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            LanravoModule.getInstance().pushTicketzOTA();
            if (manager.getBackStackEntryCount() > 0) {
                // popBackStack only queues the pop, so executePendingTransactions runs it now,
                // after the Ticketz screen has been pushed through the module.
                manager.popBackStack(manager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                manager.executePendingTransactions();
            }
        }
    }

}
