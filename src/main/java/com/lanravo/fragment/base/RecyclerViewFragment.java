package com.lanravo.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lanravo.widget.AbstractStateSavingAdapter;

/**
 * Base of the home screens built around one RecyclerView. A state-saving adapter writes its items
 * into the saved state, so subclasses can rebuild it from there after recreation.
 */
public abstract class RecyclerViewFragment extends BaseHomeFragment {
    /**
     * Either field may be set first; whichever is set second connects the two.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<?> mAdapter;

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Sets the list view; an adapter set before it is attached to it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Sets the adapter, and shows it in the list view once there is one.
     */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return mAdapter;
    }

    /**
     * Replaces the adapter; the list keeps its place.
     */
    public void swapAdapter(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            // With false, the current item views are not removed first, so the new adapter can
            // rebind them when the view types match.
            mRecyclerView.swapAdapter(adapter, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a state-saving adapter writes its items here; any other adapter saves nothing.
        if (mAdapter instanceof AbstractStateSavingAdapter) {
            ((AbstractStateSavingAdapter<?, ?>) mAdapter).onSaveInstanceState(outState);
        }
    }
}
