package com.lanravo.fragment.base;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import com.lanravo.R;
import com.lanravo.widget.MaskingFrameLayout;

/**
 * Mostly same as OverlayDialogFragment but overrides the DialogFragment
 * so that the view fills the screen with space for tutorial
 */
public abstract class MaskingOverlayDialog extends OverlayDialogFragment {

    /**
     * Key for the mask areas to be saved
     */
    private static final String ARG_MASK_AREAS = ".maskAreas";

    /**
     * Key for the mask color passed to framelayout
     */
    private static final String ARG_MASK_COLOR = ".maskColor";

    /**
     * Array of mask areas(regions of a full screen dialog holding progressive component(highlighted) of tutorial
     */
    protected Rect[] mMaskAreas;

    /**
     * Color to cover the screen, except the mask areas
     */
    protected Integer mMaskColor;

    /**
     * Create the view for this overlay dialog
     *
     * @param inflater           the layout inflater
     * @param container          the view's parent object
     * @param savedInstanceState a mapping from String values to various Parcelable types
     * @return the created view
     */
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Always full screen, so onStart stretches the window to match the parent.
        setFullscreen(true);

        if (savedInstanceState != null) {

            // Restoring is guarded by containsKey because a missing key means unset, and
            // mMaskColor must stay null to get the default color.
            if (savedInstanceState.containsKey(ARG_MASK_COLOR)) {
                mMaskColor = savedInstanceState.getInt(ARG_MASK_COLOR);
            }

            if (savedInstanceState.containsKey(ARG_MASK_AREAS)) {
                final android.os.Parcelable[] areas = savedInstanceState.getParcelableArray(ARG_MASK_AREAS);
                mMaskAreas = Arrays.copyOf(areas, areas.length, Rect[].class);
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // The dim is removed because the mask layer itself darkens the screen outside the mask
        // areas.
        if (getDialog() != null) {
            getDialog().getWindow().setDimAmount(0.0f);
        }

        // Falls back to the tutorial overlay color only when neither setMask, setMaskColor nor
        // saved state gave a color.
        if (mMaskColor == null) {
            mMaskColor = getResources().getColor(R.color.tutorial_overlay);
        }

        final MaskingFrameLayout layout = new MaskingFrameLayout(getActivity(), mMaskColor, mMaskAreas);

        final View view = createView(inflater, layout, savedInstanceState);
        // createView may attach its view to the layout itself; it is added only if the layout is
        // still empty, to avoid adding it twice.
        if (layout.getChildCount() == 0) {
            layout.addView(view, MaskingFrameLayout.LayoutParams.MATCH_PARENT, MaskingFrameLayout.LayoutParams.MATCH_PARENT);
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);

        if (mMaskColor != null) {
            outState.putInt(ARG_MASK_COLOR, mMaskColor);
        }

        // A null mMaskAreas is not saved, so after restore it stays null and the layout gets no
        // mask areas.
        if (mMaskAreas != null) {
            outState.putParcelableArray(ARG_MASK_AREAS, mMaskAreas);
        }
    }

    /**
     * Sets the mask areas and the mask color
     *
     * @param color    Color to cover the screen, except the mask areas
     * @param maskArea Array of mask areas(regions of a full screen dialog holding progressive component(highlighted)
     */
    public void setMask(final int color, final Rect... maskArea) {

        mMaskColor = color;
        // The varargs array is stored as is; later changes by the caller to that array affect the
        // mask.
        mMaskAreas = maskArea;
    }

    /**
     * Sets the area of the view that the mask uncovers
     *
     * @param area the mask area
     */
    public void setMaskArea(final Rect area) {

        mMaskAreas = new Rect[] { area };
    }

    /**
     * Sets the set of individual areas of the view that the mask uncovers
     *
     * @param areas the mask areas
     */
    public void setMaskAreas(final Rect... areas) {

        mMaskAreas = areas;
    }

    /**
     * Sets the color of the mask overlay
     *
     * @param color the mask color
     */
    public void setMaskColor(final int color) {

        mMaskColor = color;
    }
}
