// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.edit.debug.DebugBar
// (the runtime is not in the tree): the debugger bar, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.edit.debug;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DebugBar extends FrameLayout {
    public DebugBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
