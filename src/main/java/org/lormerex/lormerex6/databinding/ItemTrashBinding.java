/*
 * Binds the item_trash row, a LinearLayout root with an icon ImageView and title and subtitle
 * TextViews. inflate builds the tree and passes it to bind, which looks up icon, subtitle and
 * title in that order and constructs the binding only if all three exist; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemTrashBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final TextView subtitle;

    public final TextView title;

    private ItemTrashBinding(LinearLayout rootView, ImageView icon, TextView subtitle,
            TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTrashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrashBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Giving the parent with false yields fitting layout params without attaching; the addView
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIds.layout.item_trash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTrashBinding bind(View rootView) {
        int id;
        id = ResourceIds.id.icon;
        ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.id.subtitle;
            TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ResourceIds.id.title;
                TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    return new ItemTrashBinding((LinearLayout) rootView, icon, subtitle, title);
                }
            }
        }
        // id still holds the failed lookup's id here; for example, a layout lacking subtitle ends
        // with id equal to ResourceIds.id.subtitle, and title is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
