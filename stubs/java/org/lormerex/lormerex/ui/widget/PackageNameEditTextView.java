// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.ui.widget.PackageNameEditTextView
// (the runtime is not in the tree): the package-name field, as the runtime's layouts inflate it.
package org.lormerex.lormerex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatEditText;

public class PackageNameEditTextView extends AppCompatEditText {
    public PackageNameEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
