// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton
// (the runtime is not in the tree): a floating action button, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ThemeColorFloatingActionButton extends FloatingActionButton {
    public ThemeColorFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
