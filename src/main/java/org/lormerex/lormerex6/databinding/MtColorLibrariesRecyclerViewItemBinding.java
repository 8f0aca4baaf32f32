/*
 * Wraps an item layout built from mt_color_libraries_recycler_view_item, whose LinearLayout root
 * holds a description TextView, an ImageView and a name TextView. inflate creates the view and
 * forwards it to bind. bind fetches the three children by id, stops at the first missing one with
 * a NullPointerException that includes its resource name, and then builds the binding.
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
public final class MtColorLibrariesRecyclerViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView libraryItem;

    @NonNull
    public final TextView name;

    @NonNull
    public static MtColorLibrariesRecyclerViewItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtColorLibrariesRecyclerViewItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The parent is used only for layout params; attachment, when asked for, happens through
        // addView below and needs a non-null parent.
        final var root = inflater.inflate(ResourceIds.layout.mt_color_libraries_recycler_view_item, parent, false);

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

    private MtColorLibrariesRecyclerViewItemBinding(
        @NonNull final LinearLayout rootView, @NonNull final TextView description,
        @NonNull final ImageView libraryItem, @NonNull final TextView name
    ) {
        this.rootView = rootView;
        this.description = description;
        this.libraryItem = libraryItem;
        this.name = name;
    }

    @NonNull
    public static MtColorLibrariesRecyclerViewItemBinding bind(@NonNull final View view) {
        // Lookups run in the order description, library_item, name; a layout missing only name
        // passes the first two checks and then throws with the name id's resource name.
        int id = ResourceIds.id.description;
        final var description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (description == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.library_item;
        final var libraryItem = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (libraryItem == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.name;
        final var name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (name == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Argument order matches the private constructor: root, description, libraryItem, name. A
        // root that is not a LinearLayout throws ClassCastException.
        return new MtColorLibrariesRecyclerViewItemBinding((LinearLayout) view, description,
            libraryItem, name);
    }
}
