// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsToolbar
// (the runtime is not in the tree): the toolbar of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

public class JsToolbar extends Toolbar {
    public JsToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
