/*
 * Binds the functions keyboard view: a linear layout root holding two themed recycler views, one
 * for modules and one for properties. Both inflate overloads route through bind. bind insists on
 * both lists and reports the first absent one by resource name. The two lists share a type, so
 * only their ID lookups tell them apart.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class FunctionsKeyboardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeColorRecyclerView moduleList;

  @NonNull
  public final ThemeColorRecyclerView properties;

  private FunctionsKeyboardViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeColorRecyclerView moduleList, @NonNull ThemeColorRecyclerView properties) {
    this.rootView = rootView;
    this.moduleList = moduleList;
    this.properties = properties;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionsKeyboardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionsKeyboardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view to parent only on request. A null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(ResourceIds.layout.functions_keyboard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionsKeyboardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Order matters for the error: module_list is checked before properties. For example, a layout
    // with neither reports module_list only.
    missingId: {
      id = ResourceIds.id.module_list;
      ThemeColorRecyclerView moduleList = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moduleList == null) {
        break missingId;
      }

      id = ResourceIds.id.properties;
      ThemeColorRecyclerView properties = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (properties == null) {
        break missingId;
      }

      // moduleList and properties have the same type, so swapping them here would compile and bind
      // each list to the other's ID.
      return new FunctionsKeyboardViewBinding((LinearLayout) rootView, moduleList, properties);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
