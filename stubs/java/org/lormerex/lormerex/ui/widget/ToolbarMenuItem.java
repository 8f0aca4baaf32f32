// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.ToolbarMenuItem
// (the runtime is not in the tree): a menu item of the editor's toolbars, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ToolbarMenuItem extends LinearLayout {
    public ToolbarMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
