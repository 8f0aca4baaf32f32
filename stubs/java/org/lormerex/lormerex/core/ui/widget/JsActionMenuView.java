// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsActionMenuView
// (the runtime is not in the tree): the action menu of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.ActionMenuView;

public class JsActionMenuView extends ActionMenuView {
    public JsActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
