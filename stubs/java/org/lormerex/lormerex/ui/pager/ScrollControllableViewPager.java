// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.pager.ScrollControllableViewPager
// (the runtime is not in the tree): a view pager, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.pager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

public class ScrollControllableViewPager extends ViewPager {
    public ScrollControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
