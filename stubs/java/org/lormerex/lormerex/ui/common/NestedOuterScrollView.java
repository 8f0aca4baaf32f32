// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.common.NestedOuterScrollView
// (the runtime is not in the tree): a scroll view, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.widget.NestedScrollView;

public class NestedOuterScrollView extends NestedScrollView {
    public NestedOuterScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
