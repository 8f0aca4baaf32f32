/*
 * Binds the app_icon_list_item layout, whose ConstraintLayout root holds one required ImageView,
 * thumbAppIcon. Both inflate overloads end in bind, which looks up that single child and either
 * returns the binding or throws a NullPointerException carrying the ID's resource name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class AppIconListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbAppIcon;

  private AppIconListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView thumbAppIcon) {
    this.rootView = rootView;
    this.thumbAppIcon = thumbAppIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppIconListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppIconListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built; attaching is left to the addView
    // call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.app_icon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppIconListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before the lookup so that, after the break below, the exception reports
      // R.id.thumbAppIcon by name.
      id = R.id.thumbAppIcon;
      ImageView thumbAppIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (thumbAppIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the image is found; a root of another type
      // throws ClassCastException here.
      return new AppIconListItemBinding((ConstraintLayout) rootView, thumbAppIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
