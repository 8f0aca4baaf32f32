// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.EWebView
// (the runtime is not in the tree): the container of the documentation web view, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EWebView extends FrameLayout {
    public EWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
