/*
 * Binds the shortcut-creation dialog layout: an icon image, an editable name field and a
 * ThemeColorCheckBox, all held in final fields under a LinearLayout root. inflate produces the
 * view tree and delegates to bind. bind resolves the three children in order and either builds the
 * instance or throws with the resource name of the first absent id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex.theme.widget.ThemeColorCheckBox;
import org.lormerex.lormerex6.ResourceIds;

public final class ShortcutCreateDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final ThemeColorCheckBox useAndroidNShortcut;

  private ShortcutCreateDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull AppCompatEditText name, @NonNull ThemeColorCheckBox useAndroidNShortcut) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.useAndroidNShortcut = useAndroidNShortcut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while keeping attachToRoot false lets the parent decide the root's layout
   * params. With attachToParent true the parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ShortcutCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.shortcut_create_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutCreateDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run icon, then name, then check box. If the icon exists but the name field does not,
    // the break leaves id set to the name id, and that is the one reported.
    missingId: {
      id = ResourceIds.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.id.name;
      AppCompatEditText name = (AppCompatEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ResourceIds.id.use_android_n_shortcut;
      // The view under this id must be a ThemeColorCheckBox; a view of any class that is not one
      // throws ClassCastException here.
      ThemeColorCheckBox useAndroidNShortcut = (ThemeColorCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (useAndroidNShortcut == null) {
        break missingId;
      }

      return new ShortcutCreateDialogBinding((LinearLayout) rootView, icon, name,
          useAndroidNShortcut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
