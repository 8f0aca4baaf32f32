/*
 * Maps a view inflated from mt_activity_color_select onto typed fields: a LinearLayout root, an
 * AppBarLayout, a RevealFrameLayout, a ColorSettingRecyclerView and an AdaptiveTitleToolbar.
 * inflate produces the view and forwards it to bind. bind resolves the four children in
 * declaration order and throws a NullPointerException naming the first id it cannot find;
 * otherwise it hands everything to the private constructor, so instances exist only with every
 * field set.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

import io.codetail.widget.RevealFrameLayout;

import org.lormerex.lormerex.theme.app.ColorSettingRecyclerView;
import org.lormerex.lormerex.ui.widget.AdaptiveTitleToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class MtActivityColorSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RevealFrameLayout appBarContainer;

    @NonNull
    public final ColorSettingRecyclerView colorSettingRecyclerView;

    @NonNull
    public final AdaptiveTitleToolbar toolbar;

    @NonNull
    public static MtActivityColorSelectBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates without a parent; the returned root is detached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtActivityColorSelectBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // The third argument stays false so the inflater returns the layout's own root rather than
        // the parent, and that root is what bind casts. It is added to parent below only when
        // attachToParent is true, which needs a non-null parent.
        final var root = inflater.inflate(ResourceIds.layout.mt_activity_color_select, parent, false);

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

    private MtActivityColorSelectBinding(
        @NonNull final LinearLayout rootView, @NonNull final AppBarLayout appBar,
        @NonNull final RevealFrameLayout appBarContainer,
        @NonNull final ColorSettingRecyclerView colorSettingRecyclerView,
        @NonNull final AdaptiveTitleToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarContainer = appBarContainer;
        this.colorSettingRecyclerView = colorSettingRecyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MtActivityColorSelectBinding bind(@NonNull final View view) {
        int id = ResourceIds.id.app_bar;
        final var appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (appBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.appBarContainer;
        final var appBarContainer = (RevealFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (appBarContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The list here is of the ColorSettingRecyclerView class, not ThemeColorRecyclerView; a
        // non-null view with this id of another class makes the cast throw ClassCastException
        // before the null check runs.
        id = ResourceIds.id.color_setting_recycler_view;
        final var colorSettingRecyclerView = (ColorSettingRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorSettingRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.toolbar;
        final var toolbar = (AdaptiveTitleToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // All four children are known to be non-null at this point; the root itself is cast to
        // LinearLayout.
        return new MtActivityColorSelectBinding((LinearLayout) view, appBar, appBarContainer,
            colorSettingRecyclerView, toolbar);
    }
}
