// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.app.ColorSettingRecyclerView
// (the runtime is not in the tree): the list of theme colour settings, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.app;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

public class ColorSettingRecyclerView extends ThemeColorRecyclerView {
    public ColorSettingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
