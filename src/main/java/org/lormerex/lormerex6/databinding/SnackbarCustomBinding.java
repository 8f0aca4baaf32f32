/*
 * Binds a custom snackbar content layout with one message text and two action buttons. inflate
 * builds the tree from the snackbar layout, and bind resolves the three children in a fixed order.
 * An instance is returned only when all three exist; otherwise bind throws with the resource name
 * of the first missing id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex.core.ui.widget.CustomSnackbarContentLayout;
import org.lormerex.lormerex6.ResourceIds;

public final class SnackbarCustomBinding implements ViewBinding {
  /**
   * The root is typed as the custom content layout rather than a generic ViewGroup, so getRoot
   * hands callers that class directly.
   */
  @NonNull
  private final CustomSnackbarContentLayout rootView;

  @NonNull
  public final Button snackbarActionOne;

  @NonNull
  public final Button snackbarActionTwo;

  @NonNull
  public final TextView snackbarText;

  private SnackbarCustomBinding(@NonNull CustomSnackbarContentLayout rootView,
      @NonNull Button snackbarActionOne, @NonNull Button snackbarActionTwo,
      @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarActionOne = snackbarActionOne;
    this.snackbarActionTwo = snackbarActionTwo;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public CustomSnackbarContentLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.snackbar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackbarCustomBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The order is action one, action two, then text. With both buttons present but no text view,
    // id is left at snackbar_text when the block is exited.
    missingId: {
      id = ResourceIds.id.snackbar_action_one;
      Button snackbarActionOne = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (snackbarActionOne == null) {
        break missingId;
      }

      id = ResourceIds.id.snackbar_action_two;
      Button snackbarActionTwo = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (snackbarActionTwo == null) {
        break missingId;
      }

      id = ResourceIds.id.snackbar_text;
      TextView snackbarText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      // If the layout's root element is not a CustomSnackbarContentLayout, this cast throws
      // ClassCastException, even though all children were already found.
      return new SnackbarCustomBinding((CustomSnackbarContentLayout) rootView, snackbarActionOne,
          snackbarActionTwo, snackbarText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
