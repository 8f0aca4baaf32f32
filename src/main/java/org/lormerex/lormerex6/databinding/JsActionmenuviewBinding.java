/*
 * Wraps the js_actionmenuview layout, whose root is itself a JsActionMenuView with no bound
 * children, so the binding carries only that root. inflate creates the view and routes it through
 * bind, which throws NullPointerException on null and ClassCastException if the root is another
 * class.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lormerex.lormerex.core.ui.widget.JsActionMenuView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class JsActionmenuviewBinding implements ViewBinding {
    private final JsActionMenuView rootView;

    private JsActionmenuviewBinding(JsActionMenuView rootView) {
        this.rootView = rootView;
    }

    @Override
    public JsActionMenuView getRoot() {
        return rootView;
    }

    public static JsActionmenuviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JsActionmenuviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true makes the addView below run,
        // so parent must then be non-null.
        View root = inflater.inflate(ResourceIds.layout.js_actionmenuview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsActionmenuviewBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new JsActionmenuviewBinding((JsActionMenuView) rootView);
    }
}
