/*
 * Gives typed access to an inflated plugin screen whose root is a themed swipe-refresh layout
 * holding a fragment container. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing view to bind. Both paths end in bind, which looks up the container
 * by ID. If the container is absent, bind throws with the container's resource name instead of
 * returning a partly filled binding.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class FragmentPluginBinding implements ViewBinding {
  @NonNull
  private final ThemeColorSwipeRefreshLayout rootView;

  @NonNull
  public final FragmentContainerView pluginCenterContainer;

  @NonNull
  public final ThemeColorSwipeRefreshLayout pluginSwipeRefresh;

  private FragmentPluginBinding(@NonNull ThemeColorSwipeRefreshLayout rootView,
      @NonNull FragmentContainerView pluginCenterContainer,
      @NonNull ThemeColorSwipeRefreshLayout pluginSwipeRefresh) {
    this.rootView = rootView;
    this.pluginCenterContainer = pluginCenterContainer;
    this.pluginSwipeRefresh = pluginSwipeRefresh;
  }

  @Override
  @NonNull
  public ThemeColorSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPluginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPluginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent can still supply layout parameters. Attaching
    // happens below only on request, and then parent must be non-null or addView fails.
    View root = inflater.inflate(ResourceIds.layout.fragment_plugin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPluginBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    missingId: {
      id = ResourceIds.id.plugin_center_container;
      FragmentContainerView pluginCenterContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pluginCenterContainer == null) {
        break missingId;
      }
      // The root is never searched for by ID. A root of any other type makes this cast throw
      // ClassCastException rather than the missing-view exception.
      ThemeColorSwipeRefreshLayout view = (ThemeColorSwipeRefreshLayout) rootView;

      return new FragmentPluginBinding((ThemeColorSwipeRefreshLayout) rootView, pluginCenterContainer,
          view);
    }
    // Turns the numeric ID held at the break into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
