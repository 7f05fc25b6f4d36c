// Replacement for the swipe-reveal layout's row binder (com.chauthai.swipereveallayout): ties recycled rows to their items and keeps one row open at a time when asked.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Binds a (possibly recycled) row to the item with this id; a recycled row starts closed. */
    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setBinderHelper(this);
        // Always closes; the library instead restores the open state saved for the id.
        layout.setOffset(0f);
    }

    void opened(SwipeRevealLayout layout) {
        if (openOnlyOne) {
            for (SwipeRevealLayout other : layouts.values()) {
                if (other != layout) {
                    other.setOffset(0f);
                }
            }
        }
    }
}
