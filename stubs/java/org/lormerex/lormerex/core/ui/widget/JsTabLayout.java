// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsTabLayout
// (the runtime is not in the tree): the tab layout of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.tabs.TabLayout;

public class JsTabLayout extends TabLayout {
    public JsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
