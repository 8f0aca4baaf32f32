// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.NestedWebView
// (the runtime is not in the tree): a web view inside a scrolling parent, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NestedWebView extends WebView {
    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
