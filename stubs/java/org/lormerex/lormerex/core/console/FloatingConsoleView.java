// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.core.console.FloatingConsoleView
// (the runtime is not in the tree): the console view of a floating window, as the runtime's layouts inflate it.
package org.lormerex.lormerex.core.console;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingConsoleView extends ConsoleView {
    public FloatingConsoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
