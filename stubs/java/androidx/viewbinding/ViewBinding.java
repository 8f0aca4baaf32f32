// Stand-in for androidx.viewbinding.ViewBinding (the androidx viewbinding artifact is not served
// on Maven Central): the one method generated ViewBindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
