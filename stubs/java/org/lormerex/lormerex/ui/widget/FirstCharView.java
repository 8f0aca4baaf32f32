// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.FirstCharView
// (the runtime is not in the tree): a text view, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class FirstCharView extends AppCompatTextView {
    public FirstCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
