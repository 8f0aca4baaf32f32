/*
 * Binds the sliding-up panel layout, whose FrameLayout root holds a content container and a shadow
 * view. bind finds both by id below the root and throws a NullPointerException naming whichever is
 * absent first. The inflate overloads just produce the tree and pass it to bind.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class SlidingUpPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final View shadow;

  private SlidingUpPanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull View shadow) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingUpPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingUpPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; it receives the root only when attachToParent is
    // true, and must then be non-null.
    View root = inflater.inflate(ResourceIds.layout.sliding_up_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingUpPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ResourceIds.id.content_container;
      FrameLayout contentContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.shadow;
      // No cast is applied, so the shadow may be any View subclass; only its presence is checked.
      View shadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root element must be a FrameLayout, or this cast throws ClassCastException.
      return new SlidingUpPanelBinding((FrameLayout) rootView, contentContainer, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
