/*
 * Wraps the plugin-center layout: a LinearLayout root with a themed toolbar and a FrameLayout
 * container. inflate builds the tree and passes it to bind, which requires both children and
 * reports the first one missing by resource name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_plugin_center.xml}.
 */
public final class ActivityPluginCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentPluginCenter;

  @NonNull
  public final ThemeColorToolbar toolbar;

  private ActivityPluginCenterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPluginCenter, @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentPluginCenter = fragmentPluginCenter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPluginCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPluginCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params here. Adding the root to parent happens only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(ResourceIds.layout.activity_plugin_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPluginCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The container is checked before the toolbar, so if both are missing, only the container ID
    // is reported.
    missingId: {
      id = ResourceIds.id.fragment_plugin_center;
      FrameLayout fragmentPluginCenter = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentPluginCenter == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, even after both children have been found.
      return new ActivityPluginCenterBinding((LinearLayout) rootView, fragmentPluginCenter,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
