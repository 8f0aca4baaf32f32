/*
 * Maps a view from mt_color_library_recycler_view_item to an object with a LinearLayout root and
 * five typed children: one ImageView and four TextViews. inflate builds the view and hands it to
 * bind, and bind can also be used on a view created elsewhere. bind resolves the children in a
 * fixed order and throws a NullPointerException carrying the resource name of the first one
 * absent. It calls the private constructor only once all five are found, so every field of an
 * instance is set.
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
public final class MtColorLibraryRecyclerViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView color;

    @NonNull
    public final TextView colorLibraryIdentifier;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView subtitleSplitLine;

    @NonNull
    public static MtColorLibraryRecyclerViewItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Short form of the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtColorLibraryRecyclerViewItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // With the third argument false, the inflater returns this layout's root rather than the
        // parent, and that is the view bind casts; when attachToParent is true, parent must not be
        // null.
        final var root = inflater.inflate(ResourceIds.layout.mt_color_library_recycler_view_item, parent, false);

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

    private MtColorLibraryRecyclerViewItemBinding(
        @NonNull final LinearLayout rootView, @NonNull final ImageView color,
        @NonNull final TextView colorLibraryIdentifier, @NonNull final TextView description,
        @NonNull final TextView name, @NonNull final TextView subtitleSplitLine
    ) {
        this.rootView = rootView;
        this.color = color;
        this.colorLibraryIdentifier = colorLibraryIdentifier;
        this.description = description;
        this.name = name;
        this.subtitleSplitLine = subtitleSplitLine;
    }

    @NonNull
    public static MtColorLibraryRecyclerViewItemBinding bind(@NonNull final View view) {
        // The lookup order is color, color_library_identifier, description, name,
        // subtitle_split_line. Because id is reassigned at each step, a missing description, for
        // example, produces a message ending in description's full resource name.
        int id = ResourceIds.id.color;
        final var color = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (color == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.color_library_identifier;
        final var colorLibraryIdentifier = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorLibraryIdentifier == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.description;
        final var description = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (description == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.name;
        final var name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (name == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.subtitle_split_line;
        final var subtitleSplitLine = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (subtitleSplitLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Every child is non-null here; the root cast throws ClassCastException if the layout's
        // top view is not a LinearLayout.
        return new MtColorLibraryRecyclerViewItemBinding((LinearLayout) view, color,
            colorLibraryIdentifier, description, name, subtitleSplitLine);
    }
}
