// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.SelectableTextView
// (the runtime is not in the tree): a text view, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class SelectableTextView extends AppCompatTextView {
    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public static Object d(org.lormerex.lormerex.ui.widget.SelectableTextView p0) {
        throw org.lormerex.lormerex.StandIns.missing("SelectableTextView.d");
    }
}
