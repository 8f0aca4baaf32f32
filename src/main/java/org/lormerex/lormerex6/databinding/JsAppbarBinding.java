/*
 * Holds the root of the js_appbar layout, a JsAppBarLayout with no child fields. Both inflate
 * overloads create the view and pass it to bind, the sole builder of instances; bind rejects a
 * null view and casts, so a root of another type fails with ClassCastException.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lormerex.lormerex.core.ui.widget.JsAppBarLayout;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class JsAppbarBinding implements ViewBinding {
    private final JsAppBarLayout rootView;

    private JsAppbarBinding(JsAppBarLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public JsAppBarLayout getRoot() {
        return rootView;
    }

    public static JsAppbarBinding inflate(LayoutInflater inflater) {
        // No parent here, so the root's layout_ attributes yield no layout params until the caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    public static JsAppbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.js_appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsAppbarBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new JsAppbarBinding((JsAppBarLayout) rootView);
    }
}
