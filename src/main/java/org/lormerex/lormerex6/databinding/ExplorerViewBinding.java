/*
 * Binds the explorer screen layout: a LinearLayout root with a ThemeColorRecyclerView for the item
 * list and an ExplorerProjectToolbar. bind finds the list first and then the toolbar, and returns
 * the binding only when both exist.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex.ui.explorer.ExplorerProjectToolbar;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ExplorerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeColorRecyclerView explorerItemList;

  @NonNull
  public final ExplorerProjectToolbar projectToolbar;

  private ExplorerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeColorRecyclerView explorerItemList,
      @NonNull ExplorerProjectToolbar projectToolbar) {
    this.rootView = rootView;
    this.explorerItemList = explorerItemList;
    this.projectToolbar = projectToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here; it only matters for layout params and for the add below.
    View root = inflater.inflate(R.layout.explorer_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorerViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // explorer_item_list is checked before project_toolbar, so when both are missing only the
    // list's id is reported.
    missingId: {
      id = R.id.explorer_item_list;
      ThemeColorRecyclerView explorerItemList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (explorerItemList == null) {
        break missingId;
      }

      id = R.id.project_toolbar;
      ExplorerProjectToolbar projectToolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectToolbar == null) {
        break missingId;
      }

      // Both views are non-null here; the root must be a LinearLayout for the cast to pass.
      return new ExplorerViewBinding((LinearLayout) rootView, explorerItemList, projectToolbar);
    }
    // For example, a layout lacking project_toolbar reaches this line with id set to
    // R.id.project_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
