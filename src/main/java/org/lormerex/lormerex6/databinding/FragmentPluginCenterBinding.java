/*
 * Binds the plugin center layout: a frame layout root holding an empty-state text view, a themed
 * recycler view and a themed swipe-refresh layout. inflate creates the view tree and hands it to
 * bind. bind resolves each child by ID in a fixed order and builds the binding only when every one
 * is found. The root is exposed twice, through getRoot and through pluginCenterRoot, and both
 * refer to one object.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class FragmentPluginCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView pluginCenterEmptyHint;

  @NonNull
  public final ThemeColorRecyclerView pluginCenterRecyclerView;

  /**
   * Same instance as rootView, because bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout pluginCenterRoot;

  @NonNull
  public final ThemeColorSwipeRefreshLayout pluginCenterSwipeRefresh;

  private FragmentPluginCenterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView pluginCenterEmptyHint,
      @NonNull ThemeColorRecyclerView pluginCenterRecyclerView,
      @NonNull FrameLayout pluginCenterRoot,
      @NonNull ThemeColorSwipeRefreshLayout pluginCenterSwipeRefresh) {
    this.rootView = rootView;
    this.pluginCenterEmptyHint = pluginCenterEmptyHint;
    this.pluginCenterRecyclerView = pluginCenterRecyclerView;
    this.pluginCenterRoot = pluginCenterRoot;
    this.pluginCenterSwipeRefresh = pluginCenterSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPluginCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPluginCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets inflation use the parent's layout
    // parameters without adding the view. addView below does the attaching, and that needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_plugin_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPluginCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Lookups run in the order empty hint, recycler view, swipe refresh, so only the first absent
    // child is reported. For example, a layout lacking both the recycler view and the swipe
    // refresh names only plugin_center_recycler_view.
    missingId: {
      id = ResourceIds.id.plugin_center_empty_hint;
      TextView pluginCenterEmptyHint = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginCenterEmptyHint == null) {
        break missingId;
      }

      id = ResourceIds.id.plugin_center_recycler_view;
      ThemeColorRecyclerView pluginCenterRecyclerView = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginCenterRecyclerView == null) {
        break missingId;
      }

      // Leaves id untouched because the root is cast, not found. If this cast fails, the error is
      // a ClassCastException rather than the missing-view message.
      FrameLayout pluginCenterRoot = (FrameLayout) rootView;

      id = ResourceIds.id.plugin_center_swipe_refresh;
      ThemeColorSwipeRefreshLayout pluginCenterSwipeRefresh = (ThemeColorSwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginCenterSwipeRefresh == null) {
        break missingId;
      }

      return new FragmentPluginCenterBinding((FrameLayout) rootView, pluginCenterEmptyHint,
          pluginCenterRecyclerView, pluginCenterRoot, pluginCenterSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
