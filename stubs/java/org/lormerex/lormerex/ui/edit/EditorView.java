// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.edit.EditorView
// (the runtime is not in the tree): the script editor, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EditorView extends FrameLayout {
    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
