// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorToolbarEditor
// (the runtime is not in the tree): the editor's toolbar, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

public class ThemeColorToolbarEditor extends Toolbar {
    public ThemeColorToolbarEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
