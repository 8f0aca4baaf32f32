/*
 * Binds an edit layout whose LinearLayout root holds an editScript LinearLayout, a script
 * ExplorerView and a themed toolbar. Both inflate overloads inflate the layout and pass the root
 * to bind. bind resolves the three children by id in that order and builds the holder only when
 * all exist. Otherwise it throws a NullPointerException naming the first one that is absent.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityTaskerEditBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * A LinearLayout child found by id, distinct from the root even though the two share a type.
   */
  public final LinearLayout editScript;

  public final ExplorerView scriptList;

  public final ThemeColorToolbar toolbar;

  @NonNull
  public static ActivityTaskerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens next, and a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.activity_tasker_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityTaskerEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout editScript, @NonNull ExplorerView scriptList,
      @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.editScript = editScript;
    this.scriptList = scriptList;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityTaskerEditBinding bind(@NonNull View rootView) {
    // Leaving this block reports the view whose id is held in "id" as missing.
    int id;
    // A break leaves id on the view just searched. Example: with edit_script found but script_list
    // missing, toolbar is never searched and script_list is reported.
    missingId: {
      id = ResourceIds.id.edit_script;
      LinearLayout editScript = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editScript == null) {
        break missingId;
      }

      id = ResourceIds.id.script_list;
      ExplorerView scriptList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scriptList == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three children exist. The cast requires the root to be a
      // LinearLayout.
      return new ActivityTaskerEditBinding((LinearLayout) rootView, editScript, scriptList, toolbar);
    }
    // getResourceName gives the readable name of the view that is missing, which the exception
    // message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
