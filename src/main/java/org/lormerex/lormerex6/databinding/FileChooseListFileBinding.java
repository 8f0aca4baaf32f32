/*
 * Wraps one inflated file_choose_list_file layout and exposes its checkbox, item container and
 * three text views as typed fields. Both inflate overloads lead into bind. bind looks up each
 * required child by ID and stops at the first one that is absent; if all are found it builds the
 * holder around the LinearLayoutCompat root. After construction the fields never change.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import org.lormerex.lormerex.core.ui.widget.JsCheckBox;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FileChooseListFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final JsCheckBox checkbox;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView scriptFileDate;

  @NonNull
  public final TextView scriptFileSize;

  private FileChooseListFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull JsCheckBox checkbox, @NonNull LinearLayout item, @NonNull TextView name,
      @NonNull TextView scriptFileDate, @NonNull TextView scriptFileSize) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.item = item;
    this.name = name;
    this.scriptFileDate = scriptFileDate;
    this.scriptFileSize = scriptFileSize;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FileChooseListFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileChooseListFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is left
    // to the next step, so a call with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.file_choose_list_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileChooseListFileBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The lookups run in the order checkbox, item, name, script_file_date, script_file_size, and
    // id always holds the ID being checked. For example, if both name and the date view are
    // absent, only name is reported.
    missingId: {
      id = R.id.checkbox;
      JsCheckBox checkbox = (JsCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.script_file_date;
      TextView scriptFileDate = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptFileDate == null) {
        break missingId;
      }

      id = R.id.script_file_size;
      TextView scriptFileSize = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptFileSize == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here.
      return new FileChooseListFileBinding((LinearLayoutCompat) rootView, checkbox, item, name,
          scriptFileDate, scriptFileSize);
    }
    // getResourceName turns the integer ID into its package:type/entry form, so the message ends
    // with something like id/item instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
