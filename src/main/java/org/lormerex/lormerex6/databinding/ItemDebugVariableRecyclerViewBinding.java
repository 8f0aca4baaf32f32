/*
 * Binds a row used for debug variables: a linear layout root holding an icon image view and a
 * variable text view. The inflate overloads create the row and delegate to bind. bind resolves the
 * icon and then the text by ID, failing on the first one absent. Both children are kept in public
 * final fields for an adapter to fill.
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

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemDebugVariableRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView variable;

  private ItemDebugVariableRecyclerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView variable) {
    this.rootView = rootView;
    this.icon = icon;
    this.variable = variable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDebugVariableRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDebugVariableRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout parameters apply, and attaches only on request.
    View root = inflater.inflate(ResourceIds.layout.item_debug_variable_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDebugVariableRecyclerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Icon is checked before the text. For example, a row missing both reports icon, and the
    // variable lookup never runs.
    missingId: {
      id = ResourceIds.id.icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.id.variable;
      TextView variable = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (variable == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children resolve.
      return new ItemDebugVariableRecyclerViewBinding((LinearLayout) rootView, icon, variable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
