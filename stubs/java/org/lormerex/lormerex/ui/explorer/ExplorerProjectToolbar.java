// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.explorer.ExplorerProjectToolbar
// (the runtime is not in the tree): the project bar of the file explorer, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.explorer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExplorerProjectToolbar extends LinearLayout {
    public ExplorerProjectToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void e(ExplorerProjectToolbar p0, android.view.View p1) {
        throw org.lormerex.lormerex.StandIns.missing("ExplorerProjectToolbar.e");
    }
}
