/*
 * Holds typed references to four views of the activity_version_history layout, with the same view
 * types and the same id names as ActivityTrashBinding. Each id is resolved only under this
 * layout's own root. The inflate overloads inflate the layout and pass its root to bind, which
 * looks up each view in a fixed order. An instance is built only when all four views are found;
 * otherwise bind throws with the missing view's resource name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityVersionHistoryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; the public fields below are final and non-null on any instance
   * bind returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final ThemeColorRecyclerView recyclerView;

  @NonNull
  public final ThemeColorSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final ThemeColorToolbar toolbar;

  private ActivityVersionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyHint, @NonNull ThemeColorRecyclerView recyclerView,
      @NonNull ThemeColorSwipeRefreshLayout swipeRefreshLayout,
      @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater still creates parent-suited layout params but returns
    // the inflated root rather than the parent; when attachToParent is true the root is added by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_version_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of steps decides which id is reported: with swipe_refresh_layout and toolbar both
    // missing, id stops at swipe_refresh_layout.
    missingId: {
      id = R.id.empty_hint;
      TextView emptyHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      ThemeColorRecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      ThemeColorSwipeRefreshLayout swipeRefreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has succeeded.
      return new ActivityVersionHistoryBinding((LinearLayout) rootView, emptyHint, recyclerView,
          swipeRefreshLayout, toolbar);
    }
    // Converts the failed id to its resource name, e.g. ending in :id/toolbar, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
