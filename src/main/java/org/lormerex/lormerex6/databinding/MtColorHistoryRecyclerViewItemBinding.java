/*
 * Binds an item layout whose LinearLayout root contains one ImageView and six TextViews, giving
 * callers a final field for each instead of repeated findViewById calls. Both inflate overloads
 * build the view from mt_color_history_recycler_view_item and pass it to bind, which can also wrap
 * an existing item view. bind checks the seven ids one at a time in alphabetical order, throws a
 * NullPointerException for the first one missing, and creates the binding only after every lookup
 * has succeeded.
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
public final class MtColorHistoryRecyclerViewItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView color;

    @NonNull
    public final TextView colorHex;

    @NonNull
    public final TextView colorLibraryIdentifier;

    @NonNull
    public final TextView colorName;

    @NonNull
    public final TextView lastUsedTime;

    @NonNull
    public final TextView subtitleSplitLine;

    @NonNull
    public final TextView titleSplitLine;

    @NonNull
    public static MtColorHistoryRecyclerViewItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Same as inflating with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtColorHistoryRecyclerViewItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Inflating with false returns the item's own root rather than the parent, and bind relies
        // on that for its LinearLayout cast; with attachToParent true, parent must be non-null for
        // addView.
        final var root = inflater.inflate(ResourceIds.layout.mt_color_history_recycler_view_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root passed to bind, the same LinearLayout that contains the seven child
        // views.
        return rootView;
    }

    private MtColorHistoryRecyclerViewItemBinding(
        @NonNull final LinearLayout rootView, @NonNull final ImageView color,
        @NonNull final TextView colorHex, @NonNull final TextView colorLibraryIdentifier,
        @NonNull final TextView colorName, @NonNull final TextView lastUsedTime,
        @NonNull final TextView subtitleSplitLine, @NonNull final TextView titleSplitLine
    ) {
        this.rootView = rootView;
        this.color = color;
        this.colorHex = colorHex;
        this.colorLibraryIdentifier = colorLibraryIdentifier;
        this.colorName = colorName;
        this.lastUsedTime = lastUsedTime;
        this.subtitleSplitLine = subtitleSplitLine;
        this.titleSplitLine = titleSplitLine;
    }

    @NonNull
    public static MtColorHistoryRecyclerViewItemBinding bind(@NonNull final View view) {
        // id is a single variable updated before each lookup, so the NullPointerException message
        // always names the id that just failed. For example, a layout that holds color, color_hex
        // and color_library_identifier but lacks color_name fails on the fourth step and reports
        // color_name's full resource name.
        int id = ResourceIds.id.color;
        final var color = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (color == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.color_hex;
        final var colorHex = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorHex == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.color_library_identifier;
        final var colorLibraryIdentifier = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorLibraryIdentifier == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.color_name;
        final var colorName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.last_used_time;
        final var lastUsedTime = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (lastUsedTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The two split-line views are TextViews like the others, so a layout that declares either
        // as another view class fails its cast.
        id = ResourceIds.id.subtitle_split_line;
        final var subtitleSplitLine = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (subtitleSplitLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.title_split_line;
        final var titleSplitLine = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (titleSplitLine == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Constructor arguments follow the same order as the lookups; all seven are non-null by
        // now, and the root is cast to LinearLayout.
        return new MtColorHistoryRecyclerViewItemBinding((LinearLayout) view, color, colorHex,
            colorLibraryIdentifier, colorName, lastUsedTime, subtitleSplitLine, titleSplitLine);
    }
}
