/*
 * Gives typed access to the developer options screen's toolbar and frame, failing in bind with the
 * missing view's name when either id is absent under the root.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityDeveloperOptionsBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A FrameLayout found by id; bind only checks that it exists and does not touch whatever it
   * holds.
   */
  public final FrameLayout fragmentDeveloperOptions;

  public final ThemeColorToolbar toolbar;

  private ActivityDeveloperOptionsBinding(LinearLayout rootView,
      FrameLayout fragmentDeveloperOptions, ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentDeveloperOptions = fragmentDeveloperOptions;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityDeveloperOptionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDeveloperOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from it while still
    // returning the layout's own root for bind.
    View root = inflater.inflate(ResourceIds.layout.activity_developer_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDeveloperOptionsBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The frame is looked up before the toolbar, so when both are missing the error names
    // fragment_developer_options.
    missingId: {
      id = ResourceIds.id.fragment_developer_options;
      FrameLayout fragmentDeveloperOptions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentDeveloperOptions == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The rootView cast requires the layout's top view to be a LinearLayout, or a
      // ClassCastException is thrown once both lookups have passed.
      return new ActivityDeveloperOptionsBinding((LinearLayout) rootView,
          fragmentDeveloperOptions, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
