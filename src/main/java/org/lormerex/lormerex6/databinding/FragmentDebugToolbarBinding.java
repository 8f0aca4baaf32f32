/*
 * Binds the fragment_debug_toolbar layout: a LinearLayout row of five ToolbarMenuItem controls for
 * force stop, resume, step into, step out and step over. inflate creates the layout without
 * attaching it, adds it to the parent only when attachToParent is true, and passes it to bind.
 * bind resolves each item by ID in a fixed order and throws a NullPointerException naming the
 * first missing one. A returned holder therefore always has all five items.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.widget.ToolbarMenuItem;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentDebugToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMenuItem forceStop;

  @NonNull
  public final ToolbarMenuItem resume;

  @NonNull
  public final ToolbarMenuItem stepInto;

  @NonNull
  public final ToolbarMenuItem stepOut;

  @NonNull
  public final ToolbarMenuItem stepOver;

  private FragmentDebugToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMenuItem forceStop, @NonNull ToolbarMenuItem resume,
      @NonNull ToolbarMenuItem stepInto, @NonNull ToolbarMenuItem stepOut,
      @NonNull ToolbarMenuItem stepOver) {
    this.rootView = rootView;
    this.forceStop = forceStop;
    this.resume = resume;
    this.stepInto = stepInto;
    this.stepOut = stepOut;
    this.stepOver = stepOver;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root correct layout params without
    // attaching it; the explicit addView below performs the attach.
    View root = inflater.inflate(R.layout.fragment_debug_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The lookup order is force_stop, resume, step_into, step_out, step_over. If step_into and
    // step_over are both absent, step_into is reported.
    missingId: {
      id = R.id.force_stop;
      // Every item is cast to ToolbarMenuItem, so a view of another class under one of these IDs
      // throws ClassCastException instead of producing the missing-view message.
      ToolbarMenuItem forceStop = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (forceStop == null) {
        break missingId;
      }

      id = R.id.resume;
      ToolbarMenuItem resume = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.step_into;
      ToolbarMenuItem stepInto = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stepInto == null) {
        break missingId;
      }

      id = R.id.step_out;
      ToolbarMenuItem stepOut = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stepOut == null) {
        break missingId;
      }

      id = R.id.step_over;
      ToolbarMenuItem stepOver = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (stepOver == null) {
        break missingId;
      }

      // Runs only after all five items are non-null; the root itself must be a LinearLayout for
      // the cast.
      return new FragmentDebugToolbarBinding((LinearLayout) rootView, forceStop, resume, stepInto,
          stepOut, stepOver);
    }
    // getResourceName gives the package:type/entry name, so the message reads like "Missing
    // required view with ID: …:id/resume".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
