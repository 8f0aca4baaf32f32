// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.floating.CircularActionView
// (the runtime is not in the tree): an item of the circular menu, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularActionView extends FrameLayout {
    public CircularActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
