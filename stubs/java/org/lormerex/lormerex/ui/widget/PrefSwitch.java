// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.PrefSwitch
// (the runtime is not in the tree): a switch bound to a setting, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

public class PrefSwitch extends SwitchCompat {
    public PrefSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
