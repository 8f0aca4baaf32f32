/*
 * Wraps the app icon selection screen's inflated layout and holds typed references to its app bar,
 * toolbar and app list under a LinearLayout root. Both inflate methods end in bind, which finds
 * each child by id and builds the binding only if all three are present.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ThemeColorRecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityAppsIconSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final ThemeColorRecyclerView apps;

  public final ThemeColorToolbar toolbar;

  /**
   * Private, so every instance comes from bind with all three views non-null.
   */
  private ActivityAppsIconSelectBinding(LinearLayout rootView,
      AppBarLayout appBar, ThemeColorRecyclerView apps,
      ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.apps = apps;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAppsIconSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAppsIconSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_apps_icon_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout, or the cast in the return statement fails after the
   * lookups succeed.
   */
  public static ActivityAppsIconSelectBinding bind(View rootView) {
    // Looks up each required child; the first id not found is reported.
    int id;
    missingId: {
      // Checked in the order app bar, list, toolbar, so with the list and toolbar both missing the
      // message names the list.
      id = ResourceIds.id.app_bar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.id.apps;
      ThemeColorRecyclerView apps = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (apps == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = (ThemeColorToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAppsIconSelectBinding((LinearLayout) rootView, appBar, apps, toolbar);
    }
    // Resolves the failed id to its resource name for the message; the thrown NullPointerException
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
