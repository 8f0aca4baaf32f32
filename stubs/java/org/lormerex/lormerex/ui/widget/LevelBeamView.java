// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.LevelBeamView
// (the runtime is not in the tree): the depth marker of a layout-hierarchy row, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LevelBeamView extends View {
    public LevelBeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
