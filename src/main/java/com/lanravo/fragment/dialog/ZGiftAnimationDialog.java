/*
 * Full-screen overlay that flies 25 copies of the Z icon from a point above a gift box to the Z
 * footer label, while counting the user's Z balance up by the gifted amount. show() measures both
 * positions in window coordinates and stores them in the arguments. onActivityCreated turns them
 * back into a Rect and two Points, and onCreateView supplies an empty undimmed frame. onResume
 * posts mAnimate to that frame, and destroying the fragment cancels the pending post and any
 * started set.
 */
package com.lanravo.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.User;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.LanravoUserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Animation that moves a collection of Z icons from a gift box view to the
 * Z footer icon.
 */
public class ZGiftAnimationDialog extends OverlayDialogFragment {

    /**
     * The tag under which show() adds the dialog and dismiss(FragmentActivity) looks it up.
     */
    private static final String TAG = ZGiftAnimationDialog.class.getCanonicalName();

    private static final String ARG_ANIM_START = ".animStart";
    private static final String ARG_ANIM_STOP = ".animStop";
    private static final String ARG_AMOUNT_Z = ".freeAmountZ";
    private static final String ARG_GIFT_BOX = ".posGiftBox";

    FrameLayout mFrame;
    Rect mGiftBox;
    Point mStartPos;
    Point mStopPos;
    TextView mFooterZ;
    /**
     * Stays null until animate() runs and doubles as its run-once guard.
     */
    AnimatorSet mAnimations;
    ZGiftAnimationListener mListener;
    private int mAmountFreeZ;

    /**
     * Created with the instance; onResume posts it to the frame, and cancelAnimations removes any
     * post that is still pending.
     */
    private Runnable mAnimate = new ZGiftBoxPositionTask(this);

    /**
     * Builds and starts the Z icon animations between the start and stop points.
     */
    final synchronized void animate() {
        // The null check makes animate() build and start the set only once per dialog;
        // synchronized keeps two concurrent calls from both passing the check.
        if (mAnimations == null) {
            final int N = 25;
            AnticipateInterpolator drop = new AnticipateInterpolator(3);
            AccelerateInterpolator launch = new AccelerateInterpolator();
            ObjectAnimator xAnim;
            ObjectAnimator yAnim;
            ObjectAnimator xAnimScale;
            ObjectAnimator yAnimScale;
            ValueAnimator freeZAmountAnim;
            ImageView image;
            FrameLayout.LayoutParams frameParams;

            /* Put together new Animations */
            List<Animator> animations = new ArrayList<Animator>();
            for (int i = 0; i < N; ++i) {

                image = new ImageView(getActivity());
                image.setImageResource(R.drawable.ic_z_footer);
                // A random start scale in [0.5, 1.5), animated back to 1 during the flight.
                float scale = (float) (Math.random() + 0.5);
                image.setScaleX(scale);
                image.setScaleY(scale);
                image.setVisibility(View.INVISIBLE);

                frameParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // The margins place each icon at the start point inside the full-screen frame; the
                // translations below are relative to that point.
                frameParams.setMargins(mStartPos.x, mStartPos.y, 0, 0);
                mFrame.addView(image, frameParams);

                // The stagger grows with the index: icon 0 always waits 15 ms, while icon 24 waits
                // anywhere from 15 to just under 1095 ms (24 × 45 + 15).
                int startDelay = (int) (i * Math.random() * 45 + 15);

                xAnimScale = ObjectAnimator.ofFloat(image, "scaleX", scale, 1);
                xAnimScale.setInterpolator(launch);
                xAnimScale.setDuration(800);
                xAnimScale.setStartDelay(startDelay);
                animations.add(xAnimScale);

                yAnimScale = ObjectAnimator.ofFloat(image, "scaleY", scale, 1);
                yAnimScale.setInterpolator(launch);
                yAnimScale.setDuration(800);
                yAnimScale.setStartDelay(startDelay);
                animations.add(yAnimScale);

                // The distance is stop minus start; for example, start (130, 570) and stop (40,
                // 1800) give a move of (-90, 1230) px.
                xAnim = ObjectAnimator.ofFloat(image, "translationX", 0, mStopPos.x - mStartPos.x);
                xAnim.setDuration(1000);
                xAnim.setStartDelay(startDelay);
                animations.add(xAnim);

                yAnim = ObjectAnimator.ofFloat(image, "translationY", 0, mStopPos.y - mStartPos.y);
                // AnticipateInterpolator with tension 3 first pulls the icon the opposite way,
                // upward for a downward move, before it travels; x uses the animator's default
                // interpolator.
                yAnim.setInterpolator(drop);
                yAnim.setDuration(1000);
                yAnim.setStartDelay(startDelay);
                animations.add(yAnim);
                yAnim.addListener(new ZGiftImageVisibilityListener(this, image));
            }
            
            User user = LanravoUserPreferences.instance(getActivity()).getUser();
            // The counter runs from the stored balance to that balance plus the gift; for example,
            // 120 + 50 counts from 120 to 170 over 1 s after a 1 s delay.
            int initialZAmount = user.getZBalance();
            int finalZAmount = initialZAmount + mAmountFreeZ;
            freeZAmountAnim =
                    ValueAnimator.ofInt(initialZAmount, finalZAmount);
            freeZAmountAnim.setDuration(1000);
            freeZAmountAnim.setStartDelay(1000);
            freeZAmountAnim.setInterpolator(new DecelerateInterpolator());
            freeZAmountAnim.addUpdateListener(new ZGiftFooterUpdateListener(this));
            animations.add(freeZAmountAnim);

            mAnimations = new AnimatorSet();
            // All icon and counter animators run in parallel, each held back only by its own start
            // delay.
            mAnimations.playTogether(animations);
            mAnimations.addListener(new ZGiftAnimationEndListener(this));
            mAnimations.start();
            ContraUtils.log(getClass().getSimpleName(), "d",
                    String.format("Animating: (%d, %d) -> (%d, %d)", mStartPos.x, mStartPos.y,
                        mStopPos.x, mStopPos.y));
            ImageView v = new ImageView(getActivity());
            v.setImageResource(R.drawable.img_gift_open_front_zdialog_store);
            FrameLayout.LayoutParams originalBoxParams = new FrameLayout.LayoutParams(
                    mGiftBox.width(), mGiftBox.height());
            originalBoxParams.setMargins(mGiftBox.left, mGiftBox.top, 0, 0);
        }
    }

    /**
     * Request that the current animations are cancelled and all related members
     * are removed.
     */
    private void cancelAnimations() {
        // Removes a post that is still pending so that it cannot run during teardown.
        mFrame.removeCallbacks(mAnimate);
        if (mAnimations != null) {
            ContraUtils.log(getClass().getSimpleName(), "d", "Cancelling Animations..");

            // Completion is reported only when a set was started; if the fragment is destroyed
            // before animate() runs, the listener is never called here.
            if (mListener != null) {
                mListener.onZGiftAnimationComplete();
            }
            dismissAllowingStateLoss();
            mListener = null;
            mAnimations.cancel();
        }
    }

    /**
     * Dismisses whichever dialog fragment is registered under TAG in the activity's support
     * fragment manager, and does nothing when there is none.
     */
    public static void dismiss(FragmentActivity activity) {
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (prev != null && prev instanceof DialogFragment) {
            ((DialogFragment) prev).dismiss();
        }
    }

    public static ZGiftAnimationDialog show(Fragment parent, ImageView giftBox,
            int amountFreeZ) {
        ZGiftAnimationDialog animation = new ZGiftAnimationDialog();

        Bundle args = new Bundle();
        animation.setArguments(args);
        args.putInt(ARG_AMOUNT_Z, amountFreeZ);
        
        // Find the animation positions based on views (gift box --> Z footer)
        int[] location = new int[4];
        // Slots 0 and 1 receive the box's window x and y; slots 2 and 3 are then filled with its
        // width and height for the Rect rebuilt in onActivityCreated.
        giftBox.getLocationInWindow(location);
        location[2] = giftBox.getWidth();
        location[3] = giftBox.getHeight();
        args.putIntArray(ARG_GIFT_BOX, location);

        // Start point offset by a third of the gift box size
        int[] start = new int[] {
                location[0] + (int) (giftBox.getWidth() / (float) (3)),
                location[1] - (int) (giftBox.getHeight() / (float) (3))
        };
        // The start point sits a third of the box width to the right of its left edge and a third
        // of its height above its top; a 120 × 90 box at (90, 600) gives (130, 570).
        args.putIntArray(ARG_ANIM_START, start);
        
        // Stop point = Z footer location
        location = new int[2];
        // The footer view is looked up in the parent's activity, and its window position is the
        // raw stop point.
        parent.getActivity().findViewById(R.id.skz_home_footer_z).getLocationInWindow(location);
        
        // Offset by the footer text padding
        int textPadding =
                parent.getResources().getDimensionPixelSize(R.dimen.skz_home_footer_text_padding);
        // Both coordinates are shifted by the same padding; for example, 12 px moves (30, 1780) to
        // (42, 1792).
        location[0] += textPadding;
        location[1] += textPadding;
        args.putIntArray(ARG_ANIM_STOP, location);

        // The parent becomes the target fragment, and onActivityCreated uses it as the listener if
        // it implements ZGiftAnimationListener.
        animation.setTargetFragment(parent, 0);
        animation.show(parent.getFragmentManager(), TAG);
        return animation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAmountFreeZ = getArguments().getInt(ARG_AMOUNT_Z);
        // Original gift box location
        int[] boxCoords = getArguments().getIntArray(ARG_GIFT_BOX);
        // Builds the Rect from left/top plus width/height; for example, (90, 600, 120, 90) becomes
        // (90, 600, 210, 690).
        mGiftBox = new Rect(boxCoords[0], boxCoords[1],
                boxCoords[0] + boxCoords[2],
                boxCoords[1] + boxCoords[3]);

        // Start location
        int[] start = getArguments().getIntArray(ARG_ANIM_START);
        mStartPos = new Point(start[0], start[1]);

        // Stop location
        int[] stop = getArguments().getIntArray(ARG_ANIM_STOP);
        mStopPos = new Point(stop[0], stop[1]);

        if (getTargetFragment() instanceof ZGiftAnimationListener) {
            mListener = (ZGiftAnimationListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Full-screen with zero dim, so the icons fly over the visible screen behind the dialog.
        setFullscreen(true);
        if (getDialog() != null) {
            getDialog().getWindow().setDimAmount(0); // no background
            getDialog().getWindow().getAttributes().windowAnimations = R.anim.none; // no animation on dismiss
        }
        // Reads the footer from the host activity rather than from this dialog's view; it is the
        // same id that show() used for the stop point.
        mFooterZ = (TextView) getActivity().findViewById(R.id.skz_home_footer_z);
        mFrame = new FrameLayout(getActivity());
        return mFrame;
    }

    @Override
    public void onDestroy() {
        cancelAnimations();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume; posting queues the task on the frame's thread to run after onResume
        // returns.
        mFrame.post(mAnimate);
    }

    /**
     * Listener that when set can be notified when an animation completes.
     */
    public interface ZGiftAnimationListener {
        /**
         * Call made when the Z gift animation completes.
         */
        void onZGiftAnimationComplete();
    }

}
