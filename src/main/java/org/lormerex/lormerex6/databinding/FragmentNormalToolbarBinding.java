/*
 * Binds the fragment_normal_toolbar layout: a LinearLayout holding four ToolbarMenuItem controls
 * for redo, run, save and undo. Both inflate overloads inflate the layout detached, optionally add
 * it to the parent, and pass it to bind. bind looks up the four items in a fixed order and throws
 * a NullPointerException naming the first missing one, so a returned holder has all four set.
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

public final class FragmentNormalToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMenuItem redo;

  @NonNull
  public final ToolbarMenuItem run;

  @NonNull
  public final ToolbarMenuItem save;

  @NonNull
  public final ToolbarMenuItem undo;

  private FragmentNormalToolbarBinding(@NonNull LinearLayout rootView, @NonNull ToolbarMenuItem redo,
      @NonNull ToolbarMenuItem run, @NonNull ToolbarMenuItem save, @NonNull ToolbarMenuItem undo) {
    this.rootView = rootView;
    this.redo = redo;
    this.run = run;
    this.save = save;
    this.undo = undo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNormalToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNormalToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attaching is done manually below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_normal_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNormalToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The lookups run redo, run, save, undo. If both run and undo are absent, the exception names
    // run.
    missingId: {
      id = R.id.redo;
      // Each result is cast to ToolbarMenuItem, so a view of another class under one of these IDs
      // throws ClassCastException instead of the missing-view error.
      ToolbarMenuItem redo = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.run;
      ToolbarMenuItem run = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.save;
      ToolbarMenuItem save = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.undo;
      ToolbarMenuItem undo = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when all four items are found; the root must be a LinearLayout.
      return new FragmentNormalToolbarBinding((LinearLayout) rootView, redo, run, save, undo);
    }
    // id holds the failed lookup's ID, which getResourceName turns into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
