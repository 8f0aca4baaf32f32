/*
 * Binds a list item for a class search result: a linear layout root with one text label. inflate
 * creates the row and passes it to bind, which requires the label by ID. Without the label, bind
 * throws with its resource name.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ItemClassSearchingResultListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  private ItemClassSearchingResultListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClassSearchingResultListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClassSearchingResultListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout parameters. The row is added to it only when attachToParent
    // is true, and a null parent then fails.
    View root = inflater.inflate(ResourceIds.layout.item_class_searching_result_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClassSearchingResultListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the missing child view.
    int id;
    missingId: {
      id = ResourceIds.id.label;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast happens after the label is found, so a wrong root type gives
      // ClassCastException, not the missing-view message.
      return new ItemClassSearchingResultListBinding((LinearLayout) rootView, label);
    }
    // id can only hold the label's ID here, because that is the sole lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
