/*
 * Binds the fragment_explorer layout: a FrameLayout root that must contain one ExplorerView under
 * item_list. inflate creates it detached, optionally attaches it, and passes it to bind. bind
 * either returns a holder with a non-null itemList or throws naming the missing ID.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentExplorerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExplorerView itemList;

  private FragmentExplorerBinding(@NonNull FrameLayout rootView, @NonNull ExplorerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the real attach happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.fragment_explorer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplorerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the view that is missing.
    int id;
    // With a single lookup, a failure can only come from item_list, and id holds that value at the
    // throw.
    missingId: {
      id = R.id.item_list;
      ExplorerView itemList = (ExplorerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentExplorerBinding((FrameLayout) rootView, itemList);
    }
    // The resource name makes the error read like "Missing required view with ID: …:id/item_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
