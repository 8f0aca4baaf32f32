/*
 * Binds preference_custom, whose icon, summary, title and widget frame views carry framework ids
 * from android.R.id rather than this app's R.id. inflate creates the tree and delegates to bind.
 * bind resolves the four ids in order and throws a NullPointerException naming the first one
 * missing, so a returned binding has every field set.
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

public final class PreferenceCustomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView title;

    /**
     * Required even if a caller never fills it; bind throws when the layout omits
     * android.R.id.widget_frame.
     */
    @NonNull
    public final LinearLayout widgetFrame;

    @NonNull
    public static PreferenceCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the root is attached later by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreferenceCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root; a true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.preference_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Narrows the return type to LinearLayout so callers need no cast.
        return rootView;
    }

    private PreferenceCustomBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView summary, @NonNull TextView title,
            @NonNull LinearLayout widgetFrame) {
        this.rootView = rootView;
        this.icon = icon;
        this.summary = summary;
        this.title = title;
        this.widgetFrame = widgetFrame;
    }

    @NonNull
    public static PreferenceCustomBinding bind(@NonNull View rootView) {
        int id;
        // The break leaves id at the missing view; e.g. with icon present and summary absent, the
        // message names android:id/summary and title and widget_frame are never searched.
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
            // Cast to LinearLayout, so the layout must declare the widget frame as a LinearLayout,
            // not another ViewGroup.
            LinearLayout widgetFrame = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (widgetFrame == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new PreferenceCustomBinding((LinearLayout) rootView, icon, summary, title,
                    widgetFrame);
        }
        // getResourceName turns the framework id into its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
