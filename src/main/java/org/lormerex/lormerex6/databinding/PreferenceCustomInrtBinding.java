/*
 * Binds the preference_custom_inrt layout, exposing the root LinearLayout plus icon, summary,
 * title and widget frame views found under android.R.id framework ids. inflate builds the tree and
 * calls bind. bind checks the four ids in a fixed order and throws a NullPointerException naming
 * the first one not found. The fields and lookup order match PreferenceCustomBinding; only the
 * inflated layout differs.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class PreferenceCustomInrtBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Must exist in the layout even if it is left empty, because bind throws when
     * android.R.id.icon is absent.
     */
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout widgetFrame;

    @NonNull
    public static PreferenceCustomInrtBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, leaving attachment to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceCustomInrtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root that bind casts; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.preference_custom_inrt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows ViewBinding's return type to LinearLayout so callers need no cast.
        return rootView;
    }

    private PreferenceCustomInrtBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView summary, @NonNull TextView title,
            @NonNull LinearLayout widgetFrame) {
        this.rootView = rootView;
        this.icon = icon;
        this.summary = summary;
        this.title = title;
        this.widgetFrame = widgetFrame;
    }

    @NonNull
    public static PreferenceCustomInrtBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the missing view; e.g. a
        // missing title stops at android.R.id.title after icon and summary were found.
        missingId: {
            id = android.R.id.icon;
            ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = android.R.id.summary;
            TextView summary = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = android.R.id.widget_frame;
            // The cast requires the widget frame to be declared as a LinearLayout in this layout.
            LinearLayout widgetFrame = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (widgetFrame == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new PreferenceCustomInrtBinding((LinearLayout) rootView, icon, summary, title,
                    widgetFrame);
        }
        // Builds the message from the framework resource name left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
