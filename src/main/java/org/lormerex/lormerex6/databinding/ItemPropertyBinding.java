/*
 * Holds the root of the item_property layout, a single TextView with no child fields. Either
 * inflate overload creates the view and routes it through bind, the one place an instance is
 * built; bind throws NullPointerException on a null view and ClassCastException if the root is not
 * a TextView.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemPropertyBinding implements ViewBinding {
    private final TextView rootView;

    private ItemPropertyBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static ItemPropertyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemPropertyBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Because parent is given with attachToParent false, the root gets parent-matching layout
        // params without being added; the manual addView below then requires parent to be
        // non-null.
        View root = inflater.inflate(ResourceIds.layout.item_property, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPropertyBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ItemPropertyBinding((TextView) rootView);
    }
}
