/*
 * Binds a splash layout whose LinearLayout root contains an icon ImageView and a slug TextView.
 * Both inflate overloads end in bind. bind resolves icon, then slug, by id and builds the holder
 * only when both exist; otherwise it throws, naming the first missing id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivitySplashInrtBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView slug;

  @NonNull
  public static ActivitySplashInrtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashInrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView below attaches the root, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.activity_splash_inrt, parent, false);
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

  private ActivitySplashInrtBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView slug) {
    this.rootView = rootView;
    this.icon = icon;
    this.slug = slug;
  }

  @NonNull
  public static ActivitySplashInrtBinding bind(@NonNull View rootView) {
    // Leaving this block reports the view whose id is held in "id" as missing.
    int id;
    // id tracks the current lookup. If icon is missing, slug is never searched and the message
    // names icon.
    missingId: {
      id = ResourceIds.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.id.slug;
      TextView slug = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (slug == null) {
        break missingId;
      }

      // Both children were found. The root is cast rather than looked up, and must be a
      // LinearLayout.
      return new ActivitySplashInrtBinding((LinearLayout) rootView, icon, slug);
    }
    // getResourceName converts the id of the missing view into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
