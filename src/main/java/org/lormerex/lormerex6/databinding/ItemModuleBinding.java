/*
 * Wraps the item_module layout, whose root is itself a TextView with no child views bound, so the
 * binding holds only that root. inflate builds the view and passes it to bind, which rejects null
 * and casts; a root of any other type fails there with ClassCastException.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemModuleBinding implements ViewBinding {
    private final TextView rootView;

    private ItemModuleBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemModuleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemModuleBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Parent only supplies layout params here; attaching happens below and needs a non-null
        // parent whenever attachToParent is true.
        View root = inflater.inflate(ResourceIds.layout.item_module, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemModuleBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemModuleBinding((TextView) rootView);
    }
}
