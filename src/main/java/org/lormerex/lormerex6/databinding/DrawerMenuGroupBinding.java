/*
 * Wraps the drawer group-header layout: a FrameLayout root with a single title TextView. The
 * inflate overloads create the view and pass it to bind. bind looks up the title once and either
 * returns an instance with both fields set or throws naming the missing id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DrawerMenuGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public static DrawerMenuGroupBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMenuGroupBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done afterwards by hand. This
    // keeps the inflated FrameLayout, not the parent, as what bind receives.
    final View root = inflater.inflate(ResourceIds.layout.drawer_menu_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private DrawerMenuGroupBinding(@NonNull final FrameLayout rootView,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public static DrawerMenuGroupBinding bind(@NonNull final View rootView) {
    int id;
    // With only one lookup, a break can come only from the title step, so id always equals the
    // title id when the throw below runs.
    missingId:{
      id = ResourceIds.id.title;
      final TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new DrawerMenuGroupBinding((FrameLayout) rootView, title);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
