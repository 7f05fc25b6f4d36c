package com.lanravo.fragment.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanravo.activity.LanravoInternalActivity;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.util.ViewUtils;

/**
 * Baseline fragment class, containing common methods and changes for other fragments.
 */
public abstract class BaseLanravoFragment extends Fragment {

    /**
     * Query the view (and recursively it's descendants) for a view with the specific id.
     * <p/>
     * if it was found, cast it as T and return the casted view
     *
     * @param view the parent view of the requested view.
     * @param id   the id of the view requested.
     * @param <T>  the return type, that is a descendant of View.
     * @return the requested view, or null if the id doesn't belong to any view, or it wasn't attached to any view yet.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T byId(final View view, final int id) {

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
     * @param <T>      the return type, that is a descendant of View.
     * @return the requested view, or null if the id doesn't belong to any view, or it wasn't attached to any view yet.
     */
    public <T extends View> T byIdWithClick(final View view, final int id, final View.OnClickListener listener) {

        return ViewUtils.byIdWithClick(view, id, listener);
    }

    /**
     * Forcefully hide the progress modal fragment.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public void forceHideProgressModal() {

        final FragmentManager fragmentManager = getFragmentManager();
        // Dismissing proceeds even when the FragmentManager state is already saved, since state loss
        // is allowed here.
        if (fragmentManager != null) {
            // Unlike hideProgressModal, allows state loss so the modal is dismissed even close to
            // onSaveInstanceState.
            ProgressModalDialog.dismissAllowStateLoss(fragmentManager);
        }
    }

    /**
     * What is the title of the fragment.
     *
     * @return "none" by default.
     */
    public String getTitle() {

        return "none";
    }

    /**
     * Hide the progress modal fragment.
     */
    public void hideProgressModal() {

        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null && !fragmentManager.isStateSaved()) {
            ProgressModalDialog.dismiss(fragmentManager);
        }
    }

    /**
     * navigate to a desired fragment.
     *
     * @param fragment the fragment to navigate-to.
     */
    public void navigateTo(final Fragment fragment) {

        // Navigation works only when hosted in a LanravoInternalActivity; otherwise the call is
        // silently dropped.
        if (!isDetached() && getActivity() instanceof LanravoInternalActivity) {
            ((LanravoInternalActivity) getActivity()).navigateTo(fragment);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // a blank view that consumes clicks on the empty space
        final View blank = new View(getActivity());
        blank.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        blank.setOnClickListener(new BaseFragmentBlankClickListener(this));

        // These container types get a do-nothing click listener instead, because inserting a blank
        // child would break their layout. Every other root is assumed to be a ViewGroup.
        if (view instanceof LinearLayout || view instanceof NestedScrollView) {
            // set a click listener on the container itself instead
            view.setOnClickListener(new BaseFragmentContainerClickListener(this));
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

        if (getActivity() != null) {
            ViewUtils.placeholderToast(getActivity(), message);
        }
    }

    /**
     * Show a dialog if an Activity is available and the fragment is attached
     *
     * @param dialog the dialog to be shown
     */
    public void showDialog(final DialogFragment dialog) {

        final FragmentActivity activity = getActivity();
        if (activity != null && !isDetached()) {
            // Every dialog uses the tag "dialog", so lookups by tag find only the most recent one.
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Show the progress modal fragment.
     */
    public void showProgressModal() {

        // No null or state check here, unlike the hide methods.
        ProgressModalDialog.show(getFragmentManager());
    }
}
