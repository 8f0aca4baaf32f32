// Stand-in for the legacy JavaScript runtime's widget
// androidx.recyclerview.widget.ThemeColorRecyclerView
// (the runtime is not in the tree): a list (the runtime placed it in an androidx package), as the runtime's layouts inflate it.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ThemeColorRecyclerView extends RecyclerView {
    public ThemeColorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
