package com.lanravo.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.react.SpotlightMaskedView;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.themeStyleManager.ThemeStyleManager;

import java.util.HashMap;

/**
 * Full-screen tutorial overlay with an OK button, an optional bouncing arrow for the pregame case
 * and a spotlight on the OK button for first-time users.
 */
public class GameTutorialFragment extends OverlayDialogFragment {

    private static final String TAG = GameTutorialFragment.class.getSimpleName();

    /**
     * Argument keys are prefixed with the class name so they don't collide with other keys in the
     * same Bundle.
     */
    public static final String IS_PREGAME_TUTORIAL = GameTutorialFragment.class.getName() + ".TUTORIAL";
    public static final String PREGAME_TUTORIAL_IMAGE_URL = GameTutorialFragment.class.getName() + ".TUTORIAL.IMAGE";

    public static final String IMAGE_GAME_TAG = "game_image_url";
    public static final int INSET_VALUE = 4;

    SpotlightMaskedView mSpotlightMaskedView;

    public GameTutorialFragment() {
    }

    public static GameTutorialFragment newInstance(final boolean isPregameTutorial) {
        // An empty image URL makes setupTutorialImage fall back to the stored tutorial image or
        // the game image.
        return newInstance(isPregameTutorial, "");
    }

    public static GameTutorialFragment newInstance(final boolean isPregameTutorial, String tutorialImageUrl) {
        final GameTutorialFragment fragment = new GameTutorialFragment();
        final Bundle args = new Bundle();
        args.putBoolean(IS_PREGAME_TUTORIAL, isPregameTutorial);
        args.putString(PREGAME_TUTORIAL_IMAGE_URL, tutorialImageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * method to add a spotlight ontop of the "OK button" when the user has not
     * seen the FTUE
     */
    private void addSpotlight(FrameLayout rootView, Button okButton) {
        mSpotlightMaskedView = new SpotlightMaskedView(getContext());
        HashMap<String, Integer> inset = new HashMap<>();
        inset.put("top", INSET_VALUE);
        inset.put("bottom", INSET_VALUE);
        inset.put("left", INSET_VALUE);
        inset.put("right", INSET_VALUE);
        mSpotlightMaskedView.setInsets(inset);
        mSpotlightMaskedView.setMaskCornerRadius(ThemeStyleManager.getViewCornerRadiusPrimary(getContext()));
        mSpotlightMaskedView.setMaskView(okButton);
        mSpotlightMaskedView.setMaskRef(R.id.ok_button);
        // The touch listener sits on the mask itself, because the mask covers the rest of the
        // screen and receives those touches.
        mSpotlightMaskedView.setOnTouchListener(new GameTutorialTouchListener(this));
        // Inserting at childCount - 1 puts the spotlight just below the last child, so that child
        // (the progress bar) stays drawn above the mask. This needs at least one child, or the
        // index is -1.
        int indexOfProgressBar = rootView.getChildCount() - 1;
        rootView.addView(mSpotlightMaskedView, indexOfProgressBar);
    }

    /**
     * sets the arrow to show next ot the okButton
     */
    private void setupArrowImage(FrameLayout rootView, Button okButton, boolean isPregameTutorial) {
        ImageView arrowTutorial = (ImageView) rootView.findViewById(R.id.arrow_tutorial);
        if (!isPregameTutorial) {
            arrowTutorial.setVisibility(View.GONE);
        } else {
            arrowTutorial.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bounce));
            // The arrow needs the OK button's final position, which is only known after layout, so
            // a global layout listener places it.
            ViewTreeObserver vto = rootView.getViewTreeObserver();
            ButtonMarginLayoutListener buttonMarginLayoutListener = new ButtonMarginLayoutListener(this,
                    arrowTutorial, okButton, rootView);
            vto.addOnGlobalLayoutListener(buttonMarginLayoutListener);
        }
    }

    /**
     * sets the FTUE spotlight based on users FTUE status
     */
    private void setupFTUESpotlight(FrameLayout rootView, Button okButton) {
        // Both flags default to false, so a fresh install with no stored value shows the
        // spotlight.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("lanravo", Context.MODE_PRIVATE);
        // check if the tab tutorial was already seen
        boolean tabTutorialViewed = sharedPreferences.getBoolean("SKZFTUETabTutorialViewed", false);

        boolean matchStreamTutorialViewed = sharedPreferences.getBoolean("SKZFTUEMatchStreamTutorialViewed", false);
        boolean shouldDisplaySpotlight = shouldDisplaySpotlight(tabTutorialViewed, matchStreamTutorialViewed);
        if (shouldDisplaySpotlight) {
            addSpotlight(rootView, okButton);
        }
    }

    /**
     * this method will check flags and return if a sppotlight should be attached
     * return true if the tutorial is served to FTUE and neither the tab tutorial nor the
     * match stream tutorial has been seen, false otherwise
     */
    private boolean shouldDisplaySpotlight(boolean hasTabTutorialBeenSeen, boolean hasMatchStreamTutorialBeenSeen) {
        // getBoolean returns false when "HELP" is absent, so only a launch that sets HELP to true
        // suppresses the spotlight. newInstance never sets it.
        boolean isTutorialServedToFTUE = !getArguments().getBoolean("HELP");
        // the spotlight is never shown when the tutorial is opened from the help section
        return isTutorialServedToFTUE && !hasTabTutorialBeenSeen && !hasMatchStreamTutorialBeenSeen;
    }

    /**
     * sets the OK button to have the correct color and listener
     */
    private void setupOkButton(FrameLayout rootView, Button okButton, boolean isPregameTutorial) {
        // set OK button color
        View buttonView = byId(rootView, R.id.button_background);
        buttonView.setBackgroundColor(ThemeStyleManager.getViewPrimaryColor(getContext()));
        // set the OK button
        okButton.setOnClickListener(new GameTutorialClickListener(this, isPregameTutorial));
    }

    /**
     * sets the key listener of the tutorial dialog
     */
    private void setupOnKeyListener() {
        getDialog().setOnKeyListener(new GameTutorialKeyListener(this));
    }

    /**
     * used to get and set the image for tutorial
     */
    private void setupTutorialImage(FrameLayout root) {
        LanravoPreferences lanravoPreferences = LanravoPreferences.instance(getActivity());

        ImageView img = (ImageView) byId(root, R.id.game_image);

        String url = getArguments().getString(PREGAME_TUTORIAL_IMAGE_URL);

        // A null URL is possible when the arguments were built without PREGAME_TUTORIAL_IMAGE_URL,
        // as show() does.
        if (url == null || url.equals("")) { //checks if tutorial image url exists
            if (HomeActivity.getHomeActivity().isTutorialExists()) {
                // The setting value is cast to String, so a non-string value there throws
                // ClassCastException.
                String tutorialImage = (String) lanravoPreferences.getSettings().get("tutorial_image_url");
                Picasso.with(getActivity()).load(tutorialImage).fit().into(img);
            } else {
                setImageByBundle(img);
            }
        } else {
            Picasso.with(getActivity()).load(url).fit().into(img);
        }
    }

    /**
     * loads the tutorial image from the game image url in the arguments
     */
    private void setImageByBundle(ImageView img) {
        Bundle args = getArguments();
        Picasso.with(getActivity())
                .load(args.getString(IMAGE_GAME_TAG))
                .fit().into(img);
    }

    /**
     * The fragment is created with an empty arguments Bundle here, so it is not a pregame
     * tutorial and no tutorial image URL is set.
     */
    public static void show(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            final GameTutorialFragment fragment = new GameTutorialFragment();
            fragment.setArguments(new Bundle());
            fragment.show(fragmentManager, TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // getDialog() is used before the view exists, so this relies on the dialog already being
        // created by the time onCreateView runs.
        setupOnKeyListener();

        // configure as full-screen
        setFullscreen(true);

        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_game_tutorial, container, false);
        Button okButton = (Button) byId(rootView, R.id.ok_button);
        boolean isPregameTutorial = getArguments().getBoolean(IS_PREGAME_TUTORIAL);

        // Call order matters. The spotlight is added last so that the index it computes counts
        // every child already in the inflated layout.
        setupTutorialImage(rootView);
        setupOkButton(rootView, okButton, isPregameTutorial);
        setupArrowImage(rootView, okButton, isPregameTutorial);
        setupFTUESpotlight(rootView, okButton);

        return rootView;
    }
}
