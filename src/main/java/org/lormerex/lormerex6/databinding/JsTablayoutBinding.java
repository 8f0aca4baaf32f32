/*
 * Holds the root of the js_tablayout layout, a JsTabLayout with no child fields. inflate creates
 * the view and routes it through bind, which throws NullPointerException for a null view and
 * ClassCastException if the root is not a JsTabLayout; the private constructor leaves bind as the
 * only way to build one.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lormerex.lormerex.core.ui.widget.JsTabLayout;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class JsTablayoutBinding implements ViewBinding {
    private final JsTabLayout rootView;

    private JsTablayoutBinding(JsTabLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public JsTabLayout getRoot() {
        return rootView;
    }

    public static JsTablayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JsTablayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent gives layout params only; attaching happens below, so attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.js_tablayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsTablayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new JsTablayoutBinding((JsTabLayout) rootView);
    }
}
