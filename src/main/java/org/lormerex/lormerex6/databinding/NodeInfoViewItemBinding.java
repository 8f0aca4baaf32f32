/*
 * Binds the node_info_view_item layout: its root LinearLayout, reachable through both getRoot and
 * item, plus the name and value TextViews. inflate builds the tree and delegates to bind. bind
 * resolves each child by id and throws a NullPointerException naming the first one it cannot find.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class NodeInfoViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the root for both constructor arguments.
     */
    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView value;

    @NonNull
    public static NodeInfoViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the caller attaches getRoot to a container
        // later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NodeInfoViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the layout root, not parent, which bind needs;
        // attachToParent true requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.node_info_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private NodeInfoViewItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout item,
            @NonNull TextView name, @NonNull TextView value) {
        this.rootView = rootView;
        this.item = item;
        this.name = name;
        this.value = value;
    }

    @NonNull
    public static NodeInfoViewItemBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even if both children exist.
        LinearLayout item = (LinearLayout) rootView;
        int id;
        // On a missing child, break leaves id naming it; e.g. a missing name stops at R.id.name
        // without searching for value.
        missingId: {
            id = R.id.name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            return new NodeInfoViewItemBinding(item, item, name, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
