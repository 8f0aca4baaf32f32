/*
 * Gives typed access to an item layout from mt_color_setting_recycler_view_item with a
 * LinearLayout root, an ImageView and a TextView. inflate produces the view and passes it to bind,
 * which finds both children by id, throws a NullPointerException naming the first one absent, and
 * then builds the binding.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class MtColorSettingRecyclerViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView color;

    @NonNull
    public final TextView name;

    @NonNull
    public static MtColorSettingRecyclerViewItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent and no attachment: the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtColorSettingRecyclerViewItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The parent supplies layout params only; addView below runs only when attachToParent is
        // true, and then parent must be non-null.
        final var root = inflater.inflate(ResourceIds.layout.mt_color_setting_recycler_view_item, parent, false);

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

    private MtColorSettingRecyclerViewItemBinding(
        @NonNull final LinearLayout rootView, @NonNull final ImageView color,
        @NonNull final TextView name
    ) {
        this.rootView = rootView;
        this.color = color;
        this.name = name;
    }

    @NonNull
    public static MtColorSettingRecyclerViewItemBinding bind(@NonNull final View view) {
        // color is looked up before name, so a layout missing both reports color; the message uses
        // the resource name resolved from the view's Resources.
        int id = ResourceIds.id.color;
        final var color = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (color == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.name;
        final var name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (name == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Both children are non-null by now; the root is cast to LinearLayout.
        return new MtColorSettingRecyclerViewItemBinding((LinearLayout) view, color, name);
    }
}
