/*
 * Binds preference_category_custom, a LinearLayout root with a single TextView found under the
 * framework id android.R.id.title instead of an app id. inflate creates the layout and passes it
 * to bind. bind throws a NullPointerException naming that id if the TextView is absent.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class PreferenceCategoryCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public static PreferenceCategoryCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceCategoryCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; attachToParent true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.preference_category_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private PreferenceCategoryCustomBinding(@NonNull LinearLayout rootView,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @NonNull
    public static PreferenceCategoryCustomBinding bind(@NonNull View rootView) {
        // With only one view to find, the check throws directly instead of using a labeled block.
        // Because the id comes from android.R, the message names a framework resource such as
        // android:id/title.
        int id = android.R.id.title;
        TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException when the layout root is not a LinearLayout.
        return new PreferenceCategoryCustomBinding((LinearLayout) rootView, title);
    }
}
