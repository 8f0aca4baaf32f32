// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.edit.editor.CodeEditText
// (the runtime is not in the tree): the code text field, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.edit.editor;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class CodeEditText extends AppCompatEditText {
    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
