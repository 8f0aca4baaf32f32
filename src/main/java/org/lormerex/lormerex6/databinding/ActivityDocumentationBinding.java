/*
 * Wraps the documentation layout, whose CoordinatorLayout root holds one required EWebView. The
 * inflate overloads build the tree and hand it to bind, which finds the web view under the root or
 * throws with its resource name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.lormerex.lormerex.ui.widget.EWebView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_documentation.xml}.
 */
public final class ActivityDocumentationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EWebView ewebView;

  private ActivityDocumentationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EWebView ewebView) {
    this.rootView = rootView;
    this.ewebView = ewebView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies layout params even though attach is false here. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(ResourceIds.layout.activity_documentation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentationBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = ResourceIds.id.eweb_view;
      EWebView ewebView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ewebView == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException after the web
      // view lookup succeeds.
      return new ActivityDocumentationBinding((CoordinatorLayout) rootView, ewebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
