/*
 * Wraps the js_textclock layout, whose root is itself a JsTextClock and whose children are not
 * bound. inflate builds the view and passes it to bind, which rejects null and casts; a root of
 * any other class fails with ClassCastException rather than at the null check.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lormerex.lormerex.core.ui.widget.JsTextClock;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class JsTextclockBinding implements ViewBinding {
    private final JsTextClock rootView;

    private JsTextclockBinding(JsTextClock rootView) {
        this.rootView = rootView;
    }

    @Override
    public JsTextClock getRoot() {
        return rootView;
    }

    public static JsTextclockBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes produce no layout params until a caller
        // adds the clock to a container.
        return inflate(inflater, null, false);
    }

    public static JsTextclockBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.js_textclock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsTextclockBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new JsTextclockBinding((JsTextClock) rootView);
    }
}
