package com.lanravo.fragment.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.base.MaskingOverlayDialog;
import com.lanravo.trophies.TrophyTutorialListener;
import com.lanravo.util.LanravoUserPreferences;

/**
 * The class that handles the dialog to provide users with tutorial for Trophies
 */
public class TrophyTutorialDialog extends MaskingOverlayDialog {

    private static final String TAG = TrophyTutorialDialog.class.getCanonicalName();

    ViewGroup rootView;
    ViewGroup mainView;

    private Runnable mTutorialRunner = new TrophyTutorialLayoutTask(this);

    TrophyTutorialListener listener;

    public static TrophyTutorialDialog newInstance() {
        TrophyTutorialDialog f = new TrophyTutorialDialog();
        Bundle args = new Bundle();
        f.setArguments(args);

        return f;
    }

    public static void show(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            // Any tutorial already shown under this tag is dismissed first, so at most one copy
            // stays visible; state loss is allowed so this works after onSaveInstanceState.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                Fragment prev = fragmentManager.findFragmentByTag(TAG);
                if (prev instanceof TrophyTutorialDialog) {
                    TrophyTutorialDialog frag = (TrophyTutorialDialog) prev;
                    frag.dismissAllowingStateLoss();
                }
            }
            TrophyTutorialDialog editNameDialog =
                    new TrophyTutorialDialog();

            // A null manager makes this method do nothing.
            editNameDialog.show(fragmentManager, TAG);
        }
    }

    /**
     * Creates view before attaching the container, setting empty view
     * @param inflater used to attach view to the container
     * @param container the container to attach view to
     * @param savedInstanceState the last saved state
     * @return null
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState)
    {
        // Returning null leaves view creation to onCreateView below.
        return null;
    }

    /**
     * Checks whether we have a Galaxy S8 in portrait and adjusts the Tutorial Dialog screen
     * to accommodate the full screen aspect ratio for the phone.
     *
     * @return the padding adjustment factor, 0.54 for a Galaxy S8 in portrait, else 1.0
     */
    public float getPaddingAdjustmentForS8() {
        // On the flagged device in portrait the window also switches to sticky immersive mode
        // before the 0.54 factor is returned; getDialog must be non-null when called.
        if (HomeActivity.mIsGalaxyS8 && !HomeActivity.mIsLandscape){
            Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
            return 0.54f;
        }
        return 1.0f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Posting delays the layout task until the root view has been laid out, when its
        // measurements are known.
        rootView.post(mTutorialRunner);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getTargetFragment() instanceof TrophyTutorialListener) {
            listener = (TrophyTutorialListener) getTargetFragment();
        }

        // Mark the trophies tutorial as seen.
        LanravoUserPreferences.instance(getActivity()).setSeenTrophies(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Window features must be requested before content is added, so this runs before
        // inflating.
        if (getDialog() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Zero dim keeps the screen behind visible; the transparent background lets the layout
            // draw its own mask.
            getDialog().getWindow().setDimAmount(0.0f);
        }

        rootView = (ViewGroup) inflater.inflate(R.layout.skz_trophies_tutorial, container, false);

        byIdWithClick(rootView, R.id.skz_trophy_tutorial_main_view, new TrophyTutorialDismissListener(this));
        byIdWithClick(rootView, R.id.skz_trophy_tutorial_button, new TrophyTutorialClickListener(this));

        ImageView arrow = (ImageView) rootView.findViewById(R.id.skz_trophies_tutorial_arrow);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);
        arrow.setAnimation(anim);

        return rootView;
    }

    @Override
    public void onPause(){
        super.onPause();
        // Remove the pending tutorial runnable.
        rootView.removeCallbacks(mTutorialRunner);
    }
}
