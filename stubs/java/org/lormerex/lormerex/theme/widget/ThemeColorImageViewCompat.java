// Stand-in for the legacy JavaScript runtime's widget
// org.lormerex.lormerex.theme.widget.ThemeColorImageViewCompat
// (the runtime is not in the tree): an image view, as the runtime's layouts inflate it.
package org.lormerex.lormerex.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class ThemeColorImageViewCompat extends AppCompatImageView {
    public ThemeColorImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
