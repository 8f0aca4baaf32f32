/*
 * Binds a script-shortcut widget layout: an icon and a name text inside a LinearLayout root that
 * is also exposed as the widget field. bind looks up the icon and name below the root and throws
 * naming the first absent one. Otherwise it builds the instance with the root passed twice.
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
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class WidgetScriptShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Refers to the same view as rootView. It is taken from the root rather than searched for, so it
   * can never be reported missing.
   */
  @NonNull
  public final LinearLayout widget;

  private WidgetScriptShortcutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull LinearLayout widget) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.widget = widget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetScriptShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetScriptShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.widget_script_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetScriptShortcutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name;
    // the root view itself serves as the widget view.
    int id;
    missingId: {
      id = ResourceIds.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.id.name;
      TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed. A root of the wrong class is therefore
      // caught after the children, and it raises ClassCastException rather than the missing-view
      // exception.
      LinearLayout widget = (LinearLayout) rootView;

      return new WidgetScriptShortcutBinding((LinearLayout) rootView, icon, name, widget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
