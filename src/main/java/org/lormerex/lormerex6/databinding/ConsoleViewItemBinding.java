/*
 * Wraps the console view item layout, which is a single TextView with no named children. inflate
 * loads it and bind only checks for null and casts it, so the binding's root is the item's whole
 * content.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class ConsoleViewItemBinding implements ViewBinding {
    private final TextView rootView;

    private ConsoleViewItemBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ConsoleViewItemBinding inflate(LayoutInflater inflater) {
        return ConsoleViewItemBinding.inflate(inflater, null, false);
    }

    public static ConsoleViewItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.console_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ConsoleViewItemBinding.bind(root);
    }

    public static ConsoleViewItemBinding bind(View rootView) {
        // Casting null to TextView would succeed, so this explicit check is what makes a null view
        // fail here, with the message rootView, instead of producing a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConsoleViewItemBinding((TextView) rootView);
    }
}
