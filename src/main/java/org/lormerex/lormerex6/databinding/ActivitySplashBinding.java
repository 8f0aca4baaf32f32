/*
 * Binds the splash layout, whose LinearLayout root must contain one ImageView with the id logo.
 * With only one required child, bind checks it directly instead of using a labeled block. When the
 * logo is absent, it throws a NullPointerException naming logo's resource.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView logo;

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment happens afterwards, and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id = ResourceIds.id.logo;
    // The search covers only the views below the root, so a root that itself carries the logo id
    // does not pass this check.
    ImageView logo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (logo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    return new ActivitySplashBinding((LinearLayout) rootView, logo);
  }
}
