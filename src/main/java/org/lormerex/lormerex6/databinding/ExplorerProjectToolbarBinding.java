/*
 * Binds the project toolbar layout: a name text, build, edit and run icons, and a commands
 * container, all under a LinearLayout root. Callers get the binding from an inflate overload or
 * from bind on an already inflated view. bind resolves five ids in order and throws at the first
 * missing one, giving its resource name. The private constructor is reached only from bind, so
 * every instance has all five views set.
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
import androidx.appcompat.widget.LinearLayoutCompat;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ExplorerProjectToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat commands;

  @NonNull
  public final ImageView projectBuild;

  @NonNull
  public final ImageView projectEdit;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final ImageView projectRun;

  private ExplorerProjectToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat commands, @NonNull ImageView projectBuild,
      @NonNull ImageView projectEdit, @NonNull TextView projectName,
      @NonNull ImageView projectRun) {
    this.rootView = rootView;
    this.commands = commands;
    this.projectBuild = projectBuild;
    this.projectEdit = projectEdit;
    this.projectName = projectName;
    this.projectRun = projectRun;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorerProjectToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params apply, and the toolbar is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorerProjectToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explorer_project_toolbar, parent, false);
    if (attachToParent) {
      // The view is added here rather than by the inflater so that root stays the toolbar's own
      // root; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorerProjectToolbarBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported: if both project_edit and project_run are absent,
    // only project_edit is named, because the search stops at the first null.
    missingId: {
      id = R.id.commands;
      LinearLayoutCompat commands = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (commands == null) {
        break missingId;
      }

      id = R.id.project_build;
      ImageView projectBuild = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectBuild == null) {
        break missingId;
      }

      id = R.id.project_edit;
      ImageView projectEdit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectEdit == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.project_run;
      ImageView projectRun = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (projectRun == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException here, after all lookups have passed.
      return new ExplorerProjectToolbarBinding((LinearLayout) rootView, commands, projectBuild,
          projectEdit, projectName, projectRun);
    }
    // id carries the failed lookup out of the labelled block; getResourceName expands it to its
    // full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
