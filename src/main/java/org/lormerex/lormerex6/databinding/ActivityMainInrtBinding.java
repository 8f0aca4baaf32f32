/*
 * Wraps the inrt main layout: a LinearLayout root with a console view and a plain AppCompat
 * Toolbar. inflate builds the tree and always finishes in bind, which requires both children and
 * throws with the resource name of the first one missing.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import org.lormerex.lormerex.core.console.ConsoleView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_main_inrt.xml}.
 */
public final class ActivityMainInrtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConsoleView console;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainInrtBinding(@NonNull LinearLayout rootView, @NonNull ConsoleView console,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.console = console;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainInrtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainInrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation and only on request, which needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_main_inrt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainInrtBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // console is checked before toolbar, so if both are missing, the console ID is reported.
    missingId: {
      id = ResourceIds.id.console;
      ConsoleView console = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityMainInrtBinding((LinearLayout) rootView, console, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
