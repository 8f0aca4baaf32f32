/*
 * Binds the symbols toolbar: a linear layout root holding undo, save and redo toolbar menu items.
 * Inflation goes through inflate and then bind. bind fetches each item by ID and throws with the
 * resource name of the first missing one. The three items are stored in public final fields for
 * callers to attach listeners to.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.widget.ToolbarMenuItem;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class FragmentSymbolsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMenuItem actionRedo;

  @NonNull
  public final ToolbarMenuItem actionSave;

  @NonNull
  public final ToolbarMenuItem actionUndo;

  private FragmentSymbolsToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMenuItem actionRedo, @NonNull ToolbarMenuItem actionSave,
      @NonNull ToolbarMenuItem actionUndo) {
    this.rootView = rootView;
    this.actionRedo = actionRedo;
    this.actionSave = actionSave;
    this.actionUndo = actionUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSymbolsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSymbolsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only when asked. Attaching with a null parent
    // fails in addView.
    View root = inflater.inflate(ResourceIds.layout.fragment_symbols_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSymbolsToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Items are looked up in the order redo, save, undo, which differs from the field layout shown
    // elsewhere. For example, a layout missing both save and undo reports only action_save.
    missingId: {
      id = ResourceIds.id.action_redo;
      ToolbarMenuItem actionRedo = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionRedo == null) {
        break missingId;
      }

      id = ResourceIds.id.action_save;
      ToolbarMenuItem actionSave = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = ResourceIds.id.action_undo;
      ToolbarMenuItem actionUndo = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionUndo == null) {
        break missingId;
      }

      // Arguments follow the constructor's redo, save, undo order. Swapping two of them would
      // silently bind the wrong buttons, because all three share one type.
      return new FragmentSymbolsToolbarBinding((LinearLayout) rootView, actionRedo, actionSave,
          actionUndo);
    }
    // Uses the ID of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
