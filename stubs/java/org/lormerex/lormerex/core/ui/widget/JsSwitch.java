// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.ui.widget.JsSwitch
// (the runtime is not in the tree): the switch of script UIs, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

public class JsSwitch extends SwitchCompat {
    public JsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
