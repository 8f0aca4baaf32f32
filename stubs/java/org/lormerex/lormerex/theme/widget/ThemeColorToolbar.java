// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorToolbar
// (the runtime is not in the tree): a toolbar, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

public class ThemeColorToolbar extends Toolbar {
    public ThemeColorToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
