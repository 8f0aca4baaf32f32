/*
 * Wraps the launcher-shortcut selection layout, exposing its LinearLayout root and four
 * LinearLayout entries as final fields. Both inflate overloads build the view tree and pass it to
 * bind. bind looks the four entries up by id, stops at the first one that is absent and throws a
 * NullPointerException naming it. A caller therefore gets either a complete instance or an
 * exception, never one with a null field.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex6.ResourceIds;

public final class SelectLauncherShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout launcherShortcutDocs;

  @NonNull
  public final LinearLayout launcherShortcutLog;

  @NonNull
  public final LinearLayout launcherShortcutPluginCenter;

  @NonNull
  public final LinearLayout launcherShortcutSettings;

  private SelectLauncherShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout launcherShortcutDocs, @NonNull LinearLayout launcherShortcutLog,
      @NonNull LinearLayout launcherShortcutPluginCenter,
      @NonNull LinearLayout launcherShortcutSettings) {
    this.rootView = rootView;
    this.launcherShortcutDocs = launcherShortcutDocs;
    this.launcherShortcutLog = launcherShortcutLog;
    this.launcherShortcutPluginCenter = launcherShortcutPluginCenter;
    this.launcherShortcutSettings = launcherShortcutSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLauncherShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because attachToRoot is fixed at false, a given parent only supplies layout params. Attaching
   * happens through addView, so parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static SelectLauncherShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.select_launcher_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLauncherShortcutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If the docs and log entries exist but the plugin-center entry does not, the break leaves id
    // equal to launcher_shortcut_plugin_center, and the settings lookup never runs.
    missingId: {
      id = ResourceIds.id.launcher_shortcut_docs;
      LinearLayout launcherShortcutDocs = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (launcherShortcutDocs == null) {
        break missingId;
      }

      id = ResourceIds.id.launcher_shortcut_log;
      LinearLayout launcherShortcutLog = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (launcherShortcutLog == null) {
        break missingId;
      }

      id = ResourceIds.id.launcher_shortcut_plugin_center;
      LinearLayout launcherShortcutPluginCenter = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (launcherShortcutPluginCenter == null) {
        break missingId;
      }

      id = ResourceIds.id.launcher_shortcut_settings;
      LinearLayout launcherShortcutSettings = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (launcherShortcutSettings == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      return new SelectLauncherShortcutBinding((LinearLayout) rootView, launcherShortcutDocs,
          launcherShortcutLog, launcherShortcutPluginCenter, launcherShortcutSettings);
    }
    // getResourceName yields the full package:type/entry name, and throws
    // Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
