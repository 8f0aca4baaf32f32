/*
 * Binds a floating action menu item: a linear layout root pairing a themed floating action button
 * with a text label. The inflate overloads build the item and pass it to bind. bind locates the
 * button first and then the label, throwing with the resource name of the first missing one. When
 * both exist it wraps them and the root in one immutable binding.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorFloatingActionButton;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemFloatingActionMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeColorFloatingActionButton floatingActionButton;

  @NonNull
  public final TextView label;

  private ItemFloatingActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeColorFloatingActionButton floatingActionButton, @NonNull TextView label) {
    this.rootView = rootView;
    this.floatingActionButton = floatingActionButton;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatingActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatingActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only. The item is attached through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_floating_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatingActionMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // For example, if the label is missing but the button exists, id ends as the label's ID and
    // the exception names label.
    missingId: {
      id = ResourceIds.id.floating_action_button;
      ThemeColorFloatingActionButton floatingActionButton = (ThemeColorFloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (floatingActionButton == null) {
        break missingId;
      }

      id = ResourceIds.id.label;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout fails this cast after both lookups have
      // succeeded.
      return new ItemFloatingActionMenuBinding((LinearLayout) rootView, floatingActionButton, label);
    }
    // Reads the ID that was current when the block was left, which is always the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
