// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.edit.editor.CodeEditor
// (the runtime is not in the tree): the code editor, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.edit.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeEditor extends FrameLayout {
    public CodeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
