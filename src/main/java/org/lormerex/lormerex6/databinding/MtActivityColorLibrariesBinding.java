/*
 * Turns a view built from mt_activity_color_libraries into an object with final typed fields for
 * an AppBarLayout, a RevealFrameLayout, a ThemeColorRecyclerView and an AdaptiveTitleToolbar, plus
 * the LinearLayout root. Both inflate overloads go through bind. bind finds each child by id,
 * stops with a NullPointerException at the first absent one, and builds the instance only after
 * all four are found; the root is kept privately and exposed through getRoot().
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import io.codetail.widget.RevealFrameLayout;

import org.lormerex.lormerex.ui.widget.AdaptiveTitleToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * @noinspection ALL
 */
public final class MtActivityColorLibrariesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RevealFrameLayout appBarContainer;

    @NonNull
    public final ThemeColorRecyclerView colorLibrariesRecyclerView;

    @NonNull
    public final AdaptiveTitleToolbar toolbar;

    @NonNull
    public static MtActivityColorLibrariesBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtActivityColorLibrariesBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Giving the parent but passing false lets the inflater build layout params suited to that
        // parent, while attachment is left to the explicit addView below. That call is reached
        // only when attachToParent is true, and it then requires a non-null parent.
        final var root = inflater.inflate(ResourceIds.layout.mt_activity_color_libraries, parent, false);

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

    private MtActivityColorLibrariesBinding(
        @NonNull final LinearLayout rootView, @NonNull final AppBarLayout appBar,
        @NonNull final RevealFrameLayout appBarContainer,
        @NonNull final ThemeColorRecyclerView colorLibrariesRecyclerView,
        @NonNull final AdaptiveTitleToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarContainer = appBarContainer;
        this.colorLibrariesRecyclerView = colorLibrariesRecyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MtActivityColorLibrariesBinding bind(@NonNull final View view) {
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

        // This step takes the same lookup and error path as the app bar steps; the third id is
        // color_libraries_recycler_view, so a layout that gives its list a different id fails here
        // rather than later when the field is used.
        id = ResourceIds.id.color_libraries_recycler_view;
        final var colorLibrariesRecyclerView = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorLibrariesRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.toolbar;
        final var toolbar = (AdaptiveTitleToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // Reached only when all four lookups succeeded; the root is cast to LinearLayout, which
        // throws ClassCastException for any other root class.
        return new MtActivityColorLibrariesBinding((LinearLayout) view, appBar, appBarContainer,
            colorLibrariesRecyclerView, toolbar);
    }
}
