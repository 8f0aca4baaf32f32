// Stand-in for the legacy JavaScript runtime's collection of found nodes (what a selector's
// `find()` gives; the runtime is not in the tree): only the members the app's locator scripts use.
package org.lormerex.lormerex.core.automator;

import java.util.List;

public class UiObjectCollection {
    private final List<UiObject> items;

    public UiObjectCollection(List<UiObject> items) {
        this.items = items;
    }

    public boolean empty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public UiObject get(int index) {
        return items.get(index);
    }
}
