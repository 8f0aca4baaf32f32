/*
 * Wraps the js_quickcontactbadge layout, whose root is a single JsQuickContactBadge, and no child
 * views are bound. inflate builds that view and hands it to bind, which throws
 * NullPointerException on null and returns a binding around the cast root; getRoot returns it
 * already typed, so callers skip a cast.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lormerex.lormerex.core.ui.widget.JsQuickContactBadge;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class JsQuickcontactbadgeBinding implements ViewBinding {
    private final JsQuickContactBadge rootView;

    private JsQuickcontactbadgeBinding(JsQuickContactBadge rootView) {
        this.rootView = rootView;
    }

    @Override
    public JsQuickContactBadge getRoot() {
        return rootView;
    }

    public static JsQuickcontactbadgeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JsQuickcontactbadgeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false gives the badge matching layout params without adding it;
        // the manual addView below needs a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.js_quickcontactbadge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsQuickcontactbadgeBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new JsQuickcontactbadgeBinding((JsQuickContactBadge) rootView);
    }
}
