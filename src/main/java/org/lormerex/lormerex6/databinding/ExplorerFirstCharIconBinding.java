/*
 * Gives typed access to the first-character icon layout: a LinearLayoutCompat root with a single
 * FirstCharView. bind checks that one id and either returns the binding or throws, naming the id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import org.lormerex.lormerex.ui.widget.FirstCharView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ExplorerFirstCharIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FirstCharView firstChar;

  private ExplorerFirstCharIconBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FirstCharView firstChar) {
    this.rootView = rootView;
    this.firstChar = firstChar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorerFirstCharIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the icon unattached; the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorerFirstCharIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explorer_first_char_icon, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorerFirstCharIconBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_char;
      FirstCharView firstChar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstChar == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ExplorerFirstCharIconBinding((LinearLayoutCompat) rootView, firstChar);
    }
    // With only one lookup, id here is always R.id.first_char.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
