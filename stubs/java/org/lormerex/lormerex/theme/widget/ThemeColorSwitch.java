// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorSwitch
// (the runtime is not in the tree): a switch, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.SwitchCompat;

public class ThemeColorSwitch extends SwitchCompat {
    public ThemeColorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
