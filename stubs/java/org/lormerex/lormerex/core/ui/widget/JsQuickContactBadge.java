// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsQuickContactBadge
// (the runtime is not in the tree): the contact badge of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.QuickContactBadge;

public class JsQuickContactBadge extends QuickContactBadge {
    public JsQuickContactBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
