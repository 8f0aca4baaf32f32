// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout
// (the runtime is not in the tree): the pull-to-refresh container around a list, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ThemeColorSwipeRefreshLayout extends FrameLayout {
    public ThemeColorSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
