/*
 * Binds the fragment_drawer layout: a ThemeColorRecyclerView menu plus four LinearLayout entries,
 * and the root LinearLayout exposed a second time as drawerMenuContainer. inflate creates the
 * layout detached, attaches it on request and calls bind. bind resolves the children in order and
 * throws for the first missing ID; drawerMenuContainer is the only field not obtained by a lookup.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeColorRecyclerView drawerMenu;

  /**
   * This field holds the same object that getRoot returns, because bind assigns it from the root
   * instead of searching for it.
   */
  @NonNull
  public final LinearLayout drawerMenuContainer;

  @NonNull
  public final LinearLayout exit;

  @NonNull
  public final LinearLayout pluginCenter;

  @NonNull
  public final LinearLayout restart;

  @NonNull
  public final LinearLayout settings;

  private FragmentDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeColorRecyclerView drawerMenu, @NonNull LinearLayout drawerMenuContainer,
      @NonNull LinearLayout exit, @NonNull LinearLayout pluginCenter, @NonNull LinearLayout restart,
      @NonNull LinearLayout settings) {
    this.rootView = rootView;
    this.drawerMenu = drawerMenu;
    this.drawerMenuContainer = drawerMenuContainer;
    this.exit = exit;
    this.pluginCenter = pluginCenter;
    this.restart = restart;
    this.settings = settings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment follows separately, and requesting it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The order is drawer_menu, then the container assignment, then exit, plugin_center, restart,
    // settings. If exit and settings are both absent, exit is named.
    missingId: {
      id = R.id.drawer_menu;
      ThemeColorRecyclerView drawerMenu = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (drawerMenu == null) {
        break missingId;
      }

      // findChildViewById searches beneath the root, so the container ID on the root element
      // itself could not be found that way; the root is cast directly instead. A non-LinearLayout
      // root therefore fails here, before exit is checked.
      LinearLayout drawerMenuContainer = (LinearLayout) rootView;

      id = R.id.exit;
      LinearLayout exit = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.plugin_center;
      LinearLayout pluginCenter = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginCenter == null) {
        break missingId;
      }

      id = R.id.restart;
      LinearLayout restart = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and drawerMenuContainer refer to
      // the same view.
      return new FragmentDrawerBinding((LinearLayout) rootView, drawerMenu, drawerMenuContainer,
          exit, pluginCenter, restart, settings);
    }
    // id still holds the last ID assigned before the failed lookup, because the container step
    // does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
