/*
 * Wraps the js_switch layout, whose root is a JsSwitch with no other bound views. bind rejects
 * null, casts the root once and passes that same object as both the root and the jsSwitch field,
 * so getRoot() and jsSwitch always refer to one view.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.lormerex.lormerex.core.ui.widget.JsSwitch;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class JsSwitchBinding implements ViewBinding {
    private final JsSwitch rootView;

    /**
     * Same object as rootView, exposed as a public field; changes made through either reference
     * affect the one switch.
     */
    public final JsSwitch jsSwitch;

    private JsSwitchBinding(JsSwitch rootView, JsSwitch jsSwitch) {
        this.rootView = rootView;
        this.jsSwitch = jsSwitch;
    }

    @Override
    public JsSwitch getRoot() {
        return rootView;
    }

    public static JsSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static JsSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.js_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static JsSwitchBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        JsSwitch jsSwitch = (JsSwitch) rootView;
        return new JsSwitchBinding(jsSwitch, jsSwitch);
    }
}
