// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.main.plugin.PluginFloatingActionMenu
// (the runtime is not in the tree): the plugin centre's floating action menu, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.main.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PluginFloatingActionMenu extends FrameLayout {
    public PluginFloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
