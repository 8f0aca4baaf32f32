// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.floating.CircularActionMenu
// (the runtime is not in the tree): the circular menu of the floating button, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularActionMenu extends FrameLayout {
    public CircularActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
