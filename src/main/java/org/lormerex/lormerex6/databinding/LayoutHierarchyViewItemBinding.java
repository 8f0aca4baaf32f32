/*
 * Wraps one row view, a RelativeLayout holding an arrow ImageView, two TextViews and a
 * LevelBeamView, in an object with a final typed field for each. Either inflate builds the row
 * from its layout and passes it to bind, or a caller hands bind an existing row. bind looks up
 * each child by resource id, fails on the first one absent, and only then builds the binding
 * through the private constructor, so a returned binding never has a null view.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.widget.LevelBeamView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class LayoutHierarchyViewItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView dataItemArrow;

    @NonNull
    public final TextView dataItemInfo;

    @NonNull
    public final LevelBeamView dataItemLevelBeam;

    @NonNull
    public final TextView dataItemName;

    @NonNull
    public static LayoutHierarchyViewItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutHierarchyViewItemBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The parent, when given, only supplies layout params here; the row is added to it below
        // only when attachToParent is true, and in that case parent must not be null.
        final var root = inflater.inflate(ResourceIds.layout.layout_hierarchy_view_item, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    private LayoutHierarchyViewItemBinding(
        @NonNull final RelativeLayout rootView, @NonNull final ImageView dataItemArrow,
        @NonNull final TextView dataItemInfo, @NonNull final LevelBeamView dataItemLevelBeam,
        @NonNull final TextView dataItemName
    ) {
        this.rootView = rootView;
        this.dataItemArrow = dataItemArrow;
        this.dataItemInfo = dataItemInfo;
        this.dataItemLevelBeam = dataItemLevelBeam;
        this.dataItemName = dataItemName;
    }

    @NonNull
    public static LayoutHierarchyViewItemBinding bind(@NonNull final View view) {
        // The id variable is reused for every lookup so that, when one fails, the message names
        // the resource searched for last; for example, if the arrow is found but the info text is
        // not, the message carries dataItemInfo's resource name.
        int id = ResourceIds.id.dataItemArrow;
        final var dataItemArrow = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (dataItemArrow == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.dataItemInfo;
        final var dataItemInfo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (dataItemInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.dataItemLevelBeam;
        final var dataItemLevelBeam = (LevelBeamView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (dataItemLevelBeam == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.dataItemName;
        final var dataItemName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (dataItemName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root cast assumes the layout's top view is a RelativeLayout; any other class throws
        // ClassCastException.
        return new LayoutHierarchyViewItemBinding((RelativeLayout) view, dataItemArrow,
            dataItemInfo, dataItemLevelBeam, dataItemName);
    }
}
