/*
 * Binds the bubble_popup_menu layout: a LinearLayout root holding a ThemeColorRecyclerView list
 * and a plain View named littleTriangle. Inflation funnels into bind, which finds both children by
 * ID and throws a NullPointerException naming the first one that is absent.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class BubblePopupMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeColorRecyclerView list;

  /**
   * Typed as plain View, so bind stores the lookup result without a cast, and a view of any class
   * under R.id.little_triangle is accepted.
   */
  @NonNull
  public final View littleTriangle;

  private BubblePopupMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeColorRecyclerView list, @NonNull View littleTriangle) {
    this.rootView = rootView;
    this.list = list;
    this.littleTriangle = littleTriangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubblePopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubblePopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bubble_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubblePopupMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list;
      // Cast to ThemeColorRecyclerView; a different class under R.id.list throws
      // ClassCastException rather than the missing-view error.
      ThemeColorRecyclerView list = (ThemeColorRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.little_triangle;
      View littleTriangle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (littleTriangle == null) {
        break missingId;
      }

      return new BubblePopupMenuBinding((LinearLayout) rootView, list, littleTriangle);
    }
    // id is R.id.list if the list was absent, otherwise R.id.little_triangle, because the list
    // lookup always runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
