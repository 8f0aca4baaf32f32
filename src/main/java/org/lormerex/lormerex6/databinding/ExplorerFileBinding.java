/*
 * Binds one file entry of the explorer list: a LinearLayoutCompat root holding an item row, name,
 * date and size texts, and edit, info, install, run and more icons in an action container.
 * Whichever inflate overload is used, the view goes through bind. bind resolves ten ids in a fixed
 * order and creates the binding only when every one is present. The first missing id stops the
 * search and is reported by its resource name in a NullPointerException.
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

public final class ExplorerFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout actionIconContainer;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ImageView info;

  @NonNull
  public final ImageView install;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView run;

  @NonNull
  public final TextView scriptFileDate;

  @NonNull
  public final TextView scriptFileSize;

  private ExplorerFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout actionIconContainer, @NonNull ImageView edit, @NonNull ImageView info,
      @NonNull ImageView install, @NonNull LinearLayout item, @NonNull ImageView more,
      @NonNull TextView name, @NonNull ImageView run, @NonNull TextView scriptFileDate,
      @NonNull TextView scriptFileSize) {
    this.rootView = rootView;
    this.actionIconContainer = actionIconContainer;
    this.edit = edit;
    this.info = info;
    this.install = install;
    this.item = item;
    this.more = more;
    this.name = name;
    this.run = run;
    this.scriptFileDate = scriptFileDate;
    this.scriptFileSize = scriptFileSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorerFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorerFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the returned
    // view is still the layout's own root, which bind then casts.
    View root = inflater.inflate(R.layout.explorer_file, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorerFileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The ten lookups run in constructor-argument order; a break leaves id at the failed lookup,
    // so the message after the block names exactly that view.
    missingId: {
      id = R.id.action_icon_container;
      LinearLayout actionIconContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionIconContainer == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.info;
      ImageView info = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.install;
      ImageView install = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      // Unlike the directory entry, item here is a separate LinearLayout found by id, not the root
      // itself, so it can be missing and is checked like the rest.
      id = R.id.item;
      LinearLayout item = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.run;
      ImageView run = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (run == null) {
        break missingId;
      }

      id = R.id.script_file_date;
      TextView scriptFileDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptFileDate == null) {
        break missingId;
      }

      id = R.id.script_file_size;
      TextView scriptFileSize = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptFileSize == null) {
        break missingId;
      }

      // Reached only with ten non-null views; a root that is not a LinearLayoutCompat throws
      // ClassCastException at this cast instead of the missing-view message.
      return new ExplorerFileBinding((LinearLayoutCompat) rootView, actionIconContainer, edit,
          info, install, item, more, name, run, scriptFileDate, scriptFileSize);
    }
    // For example, with run absent, the first seven lookups succeed, id is R.id.run, and the
    // exception text ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
