// Stand-in for com.github.aakira.expandablelayout.ExpandableRelativeLayout,
// the expandable container of the expandable-layout library (served by JCenter only, not Maven Central):
// the legacy runtime's layouts inflate it; nothing calls a member of its own.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
