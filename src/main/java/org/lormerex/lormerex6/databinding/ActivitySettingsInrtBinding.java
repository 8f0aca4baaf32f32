/*
 * Binds a settings layout whose LinearLayout root holds a FrameLayout and a plain AppCompat
 * Toolbar. Freshly inflated layouts and already inflated roots both go through bind. bind resolves
 * the two children by id and throws a NullPointerException naming the first missing one.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivitySettingsInrtBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Resolved from the fragment_setting id. bind only checks that it exists and puts nothing into
   * it.
   */
  public final FrameLayout fragmentSetting;

  public final Toolbar toolbar;

  @NonNull
  public static ActivitySettingsInrtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsInrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment is done separately, and a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(ResourceIds.layout.activity_settings_inrt, parent, false);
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

  private ActivitySettingsInrtBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentSetting, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fragmentSetting = fragmentSetting;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivitySettingsInrtBinding bind(@NonNull View rootView) {
    // Leaving this block reports the view whose id is held in "id" as missing.
    int id;
    // Lookups run fragment_setting first, then toolbar. A break leaves id on the view not found,
    // so the message below names it.
    missingId: {
      id = ResourceIds.id.fragment_setting;
      FrameLayout fragmentSetting = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentSetting == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast requires the inflated root to be a
      // LinearLayout.
      return new ActivitySettingsInrtBinding((LinearLayout) rootView, fragmentSetting, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
