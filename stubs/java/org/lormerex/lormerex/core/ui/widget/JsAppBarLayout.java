// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsAppBarLayout
// (the runtime is not in the tree): the app bar of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.appbar.AppBarLayout;

public class JsAppBarLayout extends AppBarLayout {
    public JsAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
