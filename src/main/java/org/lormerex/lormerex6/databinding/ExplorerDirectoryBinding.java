/*
 * Binds one directory entry of the explorer list, held in a CardView: an icon, a more button, a
 * name and a date text. bind fills item with the root card itself instead of a lookup, so item and
 * getRoot() return the same view. The other four ids are found in order, and the first missing one
 * is reported by name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ExplorerDirectoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView item;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView scriptDirDate;

  private ExplorerDirectoryBinding(@NonNull CardView rootView, @NonNull ImageView icon,
      @NonNull CardView item, @NonNull ImageView more, @NonNull TextView name,
      @NonNull TextView scriptDirDate) {
    this.rootView = rootView;
    this.icon = icon;
    this.item = item;
    this.more = more;
    this.name = name;
    this.scriptDirDate = scriptDirDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorerDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorerDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explorer_directory, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null; adding by hand
      // keeps root as the card rather than parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorerDirectoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // item needs no lookup and cannot be missing; the cast requires the layout's root to be a
      // CardView. id stays R.id.icon here, and the next lookup reassigns it before any break.
      CardView item = (CardView) rootView;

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

      id = R.id.script_dir_date;
      TextView scriptDirDate = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptDirDate == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so item and rootView point to one object.
      return new ExplorerDirectoryBinding((CardView) rootView, icon, item, more, name, scriptDirDate);
    }
    // The reported id is always one of icon, more, name or script_dir_date, never the item card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
