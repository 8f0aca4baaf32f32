// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.main.FloatingActionMenu
// (the runtime is not in the tree): a floating action menu, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FloatingActionMenu extends FrameLayout {
    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
