/*
 * Binds a screen layout with a LinearLayout root to typed references for its AppBarLayout,
 * RevealFrameLayout, ThemeColorRecyclerView and AdaptiveTitleToolbar. Either inflate overload
 * builds the view from mt_activity_color_items and hands it to bind, and bind can also be called
 * on a view created elsewhere. bind resolves the four children by id in a fixed order, throws on
 * the first one not found, and only then calls the private constructor, so an existing binding
 * never holds a null reference.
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
public final class MtActivityColorItemsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RevealFrameLayout appBarContainer;

    @NonNull
    public final ThemeColorRecyclerView colorItemsRecyclerView;

    @NonNull
    public final AdaptiveTitleToolbar toolbar;

    @NonNull
    public static MtActivityColorItemsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Equivalent to the three-argument form with a null parent and false: the root is neither
        // attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtActivityColorItemsBinding inflate(
        @NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent,
        final boolean attachToParent
    ) {
        // Inflating unattached keeps the returned root as the layout's own top view, which is what
        // bind expects; if attachToParent is true, parent must be non-null because addView is
        // called on it.
        final var root = inflater.inflate(ResourceIds.layout.mt_activity_color_items, parent, false);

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

    private MtActivityColorItemsBinding(
        @NonNull final LinearLayout rootView, @NonNull final AppBarLayout appBar,
        @NonNull final RevealFrameLayout appBarContainer,
        @NonNull final ThemeColorRecyclerView colorItemsRecyclerView,
        @NonNull final AdaptiveTitleToolbar toolbar
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarContainer = appBarContainer;
        this.colorItemsRecyclerView = colorItemsRecyclerView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static MtActivityColorItemsBinding bind(@NonNull final View view) {
        // The lookup order is app_bar, appBarContainer, color_items_recycler_view, toolbar, and id
        // is overwritten at each step. So if app_bar exists but appBarContainer does not, the
        // message carries appBarContainer's full resource name, resolved from the view's
        // Resources.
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

        id = ResourceIds.id.color_items_recycler_view;
        final var colorItemsRecyclerView = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (colorItemsRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = ResourceIds.id.toolbar;
        final var toolbar = (AdaptiveTitleToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);

        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The root cast, like each child cast above, throws ClassCastException if the layout
        // declares another view class for it.
        return new MtActivityColorItemsBinding((LinearLayout) view, appBar, appBarContainer,
            colorItemsRecyclerView, toolbar);
    }
}
