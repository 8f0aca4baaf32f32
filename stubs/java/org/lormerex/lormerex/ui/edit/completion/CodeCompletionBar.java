// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.edit.completion.CodeCompletionBar
// (the runtime is not in the tree): the completion bar above the keyboard, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.edit.completion;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeCompletionBar extends FrameLayout {
    public CodeCompletionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
