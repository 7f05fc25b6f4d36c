package com.lanravo.fragment.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lanravo.util.ViewUtils;

/**
 * A simple overlay dialog fragment.<br>
 * <ul>
 * <li>You can set to have this dialog full-screen (setFullscreen(true))</li>
 * <li>When this dialog creates it's view, it adds a new view to make the dialog consume all of the
 * parent location.</li>
 * <li>If this is done, do NOT assume the container is a certain type.</li>
 * </ul>
 */
public class OverlayDialogFragment extends DialogFragment {

    /**
     * Read in onStart, so it must be set before the dialog starts to take effect.
     */
    private boolean mFullscreen = false;

    /**
     * Create a new dialog that does not show itself as a dialog by default.
     */
    public OverlayDialogFragment() {

        // By default the view is embedded like a normal fragment; a dialog window exists only if
        // showsDialog is switched back on.
        setShowsDialog(false);
    }

    /**
     * Query the view (and recursively it's descendants) for a view with the specific id.
     * <p/>
     * if it was found, cast it as T and return the casted view
     *
     * @param view the parent view of the requested view.
     * @param id   the id of the view requested.
     * @return the requested view, or null if the id doesn't belong to any view, or it wasn't attached to any view yet.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T byId(final View view, final int id) {

        return ViewUtils.byId(view, id);
    }

    /**
     * Query the view (and recursively it's descendants) for a view with the specific id.
     * <p/>
     * if it was found, set the on-click listener for it, cast it as T and return the casted view
     *
     * @param view     the parent view of the requested view.
     * @param id       the id of the view requested.
     * @param listener the listener to set for the view click reaction.
     * @return the requested view, or null if the id doesn't belong to any view, or it wasn't attached to any view yet.
     */
    public static <T extends View> T byIdWithClick(final View view, final int id, final View.OnClickListener listener) {

        return ViewUtils.byIdWithClick(view, id, listener);
    }

    public boolean isFullscreen() {

        return mFullscreen;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        if (getDialog() != null) {
            // requestFeature must come before the window content is set, so it is called here
            // before the view is created.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Transparent background so only the fragment's own view is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();
        // Done in onStart because the window layout set earlier is overwritten when the dialog is
        // shown.
        if (mFullscreen && getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // a blank view that consumes clicks on the empty space
        final View blank = new View(getActivity());
        blank.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blank.setOnClickListener(new OverlayBlankClickListener(this));

        // These containers get the listener on themselves, as a blank child would break
        // LinearLayout order or the single-child rule of ScrollView.
        if (view instanceof LinearLayout || view instanceof ScrollView) {
            // set a click listener on the container itself instead
            view.setOnClickListener(new OverlayContainerClickListener(this));
        }
        else {
            ((ViewGroup) view).addView(blank, 0);
        }
    }

    /**
     * Issue a placeholder Toast with the specified message.
     *
     * @param message the message to be displayed in the Toast
     */
    public void placeholderToast(final String message) {

        // Unlike the base fragment version, no null check on the activity.
        ViewUtils.placeholderToast(getActivity(), message);
    }

    public void setFullscreen(final boolean fullscreen) {

        mFullscreen = fullscreen;
    }
}
