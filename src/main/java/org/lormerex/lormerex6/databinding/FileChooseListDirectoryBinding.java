/*
 * Binds one directory row of a file chooser list, held in a CardView: a JsCheckBox, an icon and a
 * name text. bind looks up the checkbox, icon and name by id and takes item directly from the root
 * card. Only those three lookups can fail, and each failure is reported by resource name.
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

import org.lormerex.lormerex.core.ui.widget.JsCheckBox;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FileChooseListDirectoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final JsCheckBox checkbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView item;

  @NonNull
  public final TextView name;

  private FileChooseListDirectoryBinding(@NonNull CardView rootView,
      @NonNull JsCheckBox checkbox, @NonNull ImageView icon, @NonNull CardView item,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.item = item;
    this.name = name;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileChooseListDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileChooseListDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_choose_list_directory, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the view is added after inflation, so root
      // remains the card.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileChooseListDirectoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      JsCheckBox checkbox = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // item is the root itself cast to CardView, not a child lookup, so item and getRoot() return
      // the same card, and id keeps R.id.icon until the name lookup reassigns it.
      CardView item = (CardView) rootView;

      id = R.id.name;
      TextView name = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reaching this line means checkbox, icon and name were all found.
      return new FileChooseListDirectoryBinding((CardView) rootView, checkbox, icon, item, name);
    }
    // For example, a missing name is reported here after the checkbox and icon lookups succeeded,
    // with id set to R.id.name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
