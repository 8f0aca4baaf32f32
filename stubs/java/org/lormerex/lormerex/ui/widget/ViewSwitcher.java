// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.ViewSwitcher
// (the runtime is not in the tree): a view switcher, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ViewSwitcher extends android.widget.ViewSwitcher {
    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
