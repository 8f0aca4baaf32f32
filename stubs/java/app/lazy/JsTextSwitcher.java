// Stand-in for the legacy JavaScript runtime's JsTextSwitcher, the TextSwitcher of its XML UI (the
// runtime is not in the tree; the tree's attribute setters name it app.lazy.JsTextSwitcher).
package app.lazy;

import android.content.Context;
import android.widget.TextSwitcher;

public class JsTextSwitcher extends TextSwitcher {
    public JsTextSwitcher(Context context) {
        super(context);
    }
}
