// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorSeekBar
// (the runtime is not in the tree): a seek bar, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatSeekBar;

public class ThemeColorSeekBar extends AppCompatSeekBar {
    public ThemeColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
