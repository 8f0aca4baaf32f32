/*
 * Wraps the color search help layout, whose root is a CoordinatorLayout, and exposes its two
 * required views once bind has checked that both exist, throwing with the missing view's name
 * otherwise.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.lormerex.lormerex.ui.widget.CommonMarkdownView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityColorSearchHelpBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, unlike the LinearLayout roots of the other bindings
   * here, so this layout's top view must be of that class.
   */
  private final CoordinatorLayout rootView;

  public final CommonMarkdownView webView;

  public final FrameLayout webViewParent;

  private ActivityColorSearchHelpBinding(CoordinatorLayout rootView,
      CommonMarkdownView webView, FrameLayout webViewParent) {
    this.rootView = rootView;
    this.webView = webView;
    this.webViewParent = webViewParent;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityColorSearchHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityColorSearchHelpBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching, if asked for, happens next so root stays
    // the layout's own top view.
    View root = inflater.inflate(ResourceIds.layout.activity_color_search_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityColorSearchHelpBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // webView is checked before webViewParent, so if both are missing the error names web_view.
    missingId: {
      id = ResourceIds.id.web_view;
      CommonMarkdownView webView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ResourceIds.id.web_view_parent;
      FrameLayout webViewParent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webViewParent == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field of the new binding is null.
      return new ActivityColorSearchHelpBinding((CoordinatorLayout) rootView, webView,
          webViewParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
