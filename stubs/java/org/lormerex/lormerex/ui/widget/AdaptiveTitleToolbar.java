// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.AdaptiveTitleToolbar
// (the runtime is not in the tree): a toolbar, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

public class AdaptiveTitleToolbar extends Toolbar {
    public AdaptiveTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
