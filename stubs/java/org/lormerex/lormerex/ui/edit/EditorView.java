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
    public static Object queueText(org.lormerex.lormerex.ui.edit.EditorView p0, java.util.concurrent.atomic.AtomicBoolean p1, java.util.concurrent.ConcurrentLinkedQueue p2, java.lang.String p3) {
        throw org.lormerex.lormerex.StandIns.missing("EditorView.queueText");
    }
    public static Object D(org.lormerex.lormerex.ui.edit.EditorView p0) {
        throw org.lormerex.lormerex.StandIns.missing("EditorView.D");
    }
}
