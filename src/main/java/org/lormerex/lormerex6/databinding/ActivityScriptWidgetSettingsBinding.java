/*
 * Gives typed access to the script-widget settings layout's two children, a script ExplorerView
 * and a themed toolbar, under a LinearLayout root. Both inflate overloads inflate the layout and
 * hand the root to bind. bind looks up both children by id and throws a NullPointerException
 * naming the first one not found.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityScriptWidgetSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ExplorerView scriptList;

  public final ThemeColorToolbar toolbar;

  @NonNull
  public static ActivityScriptWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScriptWidgetSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens in the next step, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_script_widget_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means a freshly inflated layout gets the same required-view checks as a
    // root the caller binds directly.
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityScriptWidgetSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ExplorerView scriptList, @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.scriptList = scriptList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScriptWidgetSettingsBinding bind(@NonNull View rootView) {
    // Leaving this block reports the view whose id is held in "id" as missing.
    int id;
    // id is set before each lookup, so the code after this block can name whichever view was
    // missing. script_list is checked first, so if both views are absent only script_list is
    // reported.
    missingId: {
      id = ResourceIds.id.script_list;
      ExplorerView scriptList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptList == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast without a lookup and must be a LinearLayout, or a ClassCastException is
      // thrown.
      return new ActivityScriptWidgetSettingsBinding((LinearLayout) rootView, scriptList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
