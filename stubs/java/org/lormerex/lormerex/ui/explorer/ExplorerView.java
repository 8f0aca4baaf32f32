// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.explorer.ExplorerView
// (the runtime is not in the tree): the file explorer, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.explorer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExplorerView extends FrameLayout {
    public ExplorerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static Object x(org.lormerex.lormerex.ui.explorer.ExplorerView p0) {
        throw org.lormerex.lormerex.StandIns.missing("ExplorerView.x");
    }
}
