/*
 * Wraps the log layout: a CoordinatorLayout root with a console view, a themed floating action
 * button and a themed toolbar. inflate builds the tree and bind looks up the three children by ID,
 * producing the binding or a NullPointerException that names the first one missing.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.lormerex.lormerex.core.console.ConsoleView;
import org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton;
import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_log.xml}.
 */
public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConsoleView console;

  @NonNull
  public final ThemeColorFloatingActionButton fab;

  @NonNull
  public final ThemeColorToolbar toolbar;

  private ActivityLogBinding(@NonNull CoordinatorLayout rootView, @NonNull ConsoleView console,
      @NonNull ThemeColorFloatingActionButton fab, @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.console = console;
    this.fab = fab;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, provides layout params to the root. Only an explicit true flag adds the root
    // to it, and that requires parent to be non-null.
    View root = inflater.inflate(ResourceIds.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The order is console, fab, toolbar. A layout missing both fab and toolbar is reported as
    // missing fab.
    missingId: {
      id = ResourceIds.id.console;
      ConsoleView console = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = ResourceIds.id.fab;
      ThemeColorFloatingActionButton fab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout happens last, so missing children are reported before a
      // wrong root type.
      return new ActivityLogBinding((CoordinatorLayout) rootView, console, fab, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
