/*
 * Wraps the key-store management layout: a CoordinatorLayout root with a themed floating action
 * button, recycler view, swipe-refresh layout and toolbar. The inflate overloads create the tree
 * and hand its root to bind, which resolves the four children by ID in declaration order. The
 * binding is built only when all four are found. Otherwise a NullPointerException names the first
 * ID that was missing.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton;
import org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_manage_key_store.xml}.
 */
public final class ActivityManageKeyStoreBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ThemeColorFloatingActionButton fab;

  @NonNull
  public final ThemeColorRecyclerView recyclerView;

  @NonNull
  public final ThemeColorSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ThemeColorToolbar toolbar;

  private ActivityManageKeyStoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ThemeColorFloatingActionButton fab,
      @NonNull ThemeColorRecyclerView recyclerView,
      @NonNull ThemeColorSwipeRefreshLayout swipeRefreshLayout,
      @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageKeyStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageKeyStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when non-null, provides layout params for the root without the root being attached
    // yet. A true attach flag requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_manage_key_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageKeyStoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The order is fab, recycler_view, swipe_refresh_layout, toolbar. With recycler_view and
    // toolbar both absent, the message names recycler_view.
    missingId: {
      id = ResourceIds.id.fab;
      ThemeColorFloatingActionButton fab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.id.recycler_view;
      ThemeColorRecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.id.swipe_refresh_layout;
      ThemeColorSwipeRefreshLayout swipeRefreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws here even when all four children exist.
      return new ActivityManageKeyStoreBinding((CoordinatorLayout) rootView, fab, recyclerView,
          swipeRefreshLayout, toolbar);
    }
    // Converts the failing ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
