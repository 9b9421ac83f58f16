// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), not the library
// itself: only what this app calls, written from its callers.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the open or closed state of recycled {@link SwipeRevealLayout} rows by item id, so that a
 * row shows the state of the item it is bound to.
 */
public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /** When true, opening a row closes every other open row. */
    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /** Binds the row to the item id and gives it that item's state. */
    public void bind(final SwipeRevealLayout layout, final String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setOnOpenChangeListener(open -> {
            if (open) {
                if (openOnlyOne) closeOthers(id);
                openIds.add(id);
            } else {
                openIds.remove(id);
            }
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    /** Closes the row of the item id, animated if it is shown. */
    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }

    private void closeOthers(String id) {
        for (String openId : new HashSet<>(openIds)) {
            if (openId == null ? id != null : !openId.equals(id)) closeLayout(openId);
        }
    }
}
