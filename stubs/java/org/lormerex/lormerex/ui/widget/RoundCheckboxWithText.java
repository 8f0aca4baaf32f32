// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.RoundCheckboxWithText (the runtime is not in the tree): only the
// member the tree's fragments call, under the name they call. What it computed in the runtime
// can't be read from the tree, so it reports itself as missing.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundCheckboxWithText extends LinearLayout {
    public RoundCheckboxWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void a(RoundCheckboxWithText p0, android.view.View p1) {
        throw org.lormerex.lormerex.StandIns.missing("RoundCheckboxWithText.a");
    }
}
