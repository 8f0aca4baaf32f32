/*
 * Wraps the preferences layout: a LinearLayout root with a FrameLayout container and a themed
 * toolbar. inflate creates the tree and always ends in bind, which returns the binding when both
 * children are found and otherwise throws with the missing view's name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_preferences.xml}.
 */
public final class ActivityPreferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentPreferences;

  @NonNull
  public final ThemeColorToolbar toolbar;

  private ActivityPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentPreferences, @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.fragmentPreferences = fragmentPreferences;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root gets parent-derived layout params. Only a true flag adds
    // it, and that requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // fragment_preferences is checked first, so if both views are missing, the message names it
    // rather than toolbar.
    missingId: {
      id = ResourceIds.id.fragment_preferences;
      FrameLayout fragmentPreferences = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentPreferences == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException at this cast.
      return new ActivityPreferencesBinding((LinearLayout) rootView, fragmentPreferences, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
