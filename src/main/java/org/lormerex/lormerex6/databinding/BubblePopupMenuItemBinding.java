/*
 * Wraps the bubble popup menu item layout, whose root is a LinearLayout, and exposes the option
 * TextView inside it. Both inflate overloads load the layout and pass the view to bind. bind looks
 * up the option view by id and builds the binding, or it throws a NullPointerException that names
 * the missing id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class BubblePopupMenuItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView option;

    private BubblePopupMenuItemBinding(LinearLayout rootView, TextView option) {
        this.rootView = rootView;
        this.option = option;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static BubblePopupMenuItemBinding inflate(LayoutInflater inflater) {
        return BubblePopupMenuItemBinding.inflate(inflater, null, false);
    }

    public static BubblePopupMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so that the inflated view is returned,
        // because LayoutInflater returns the parent when it attaches. A non-null parent still
        // supplies layout params. Passing attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(ResourceIds.layout.bubble_popup_menu_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return BubblePopupMenuItemBinding.bind(root);
    }

    public static BubblePopupMenuItemBinding bind(View rootView) {
        int id;
        // Labels and locals are in separate namespaces, so the label and the later String named
        // missingId do not clash.
        missingId:
        {
            id = ResourceIds.id.option;
            TextView option = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (option == null) {
                break missingId;
            }

            return new BubblePopupMenuItemBinding((LinearLayout) rootView, option);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
