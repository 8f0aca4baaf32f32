/*
 * Binds the explorer category header: arrow, go-up, sort-order and sort-type icons, a title and
 * its container, all under a LinearLayout root. Callers use one of the two inflate overloads or
 * call bind on an existing view. Either way, bind resolves six ids one after another and stops at
 * the first null. Fields are final and set once in the private constructor, so bind is the only
 * place instances are made.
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

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ExplorerCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView goUp;

  @NonNull
  public final ImageView sortOrder;

  @NonNull
  public final ImageView sortType;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleContainer;

  private ExplorerCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ImageView goUp, @NonNull ImageView sortOrder, @NonNull ImageView sortType,
      @NonNull TextView title, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.goUp = goUp;
    this.sortOrder = sortOrder;
    this.sortType = sortType;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplorerCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form leaves the header unattached; the caller adds getRoot() to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplorerCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.explorer_category, parent, false);
    if (attachToParent) {
      // Adding the view here, after inflation, keeps the bound root equal to the inflated view
      // rather than to parent; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplorerCategoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Six lookups run in field order; a null from any of them breaks out with id pointing at that
    // view, and the later lookups are skipped.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.go_up;
      ImageView goUp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (goUp == null) {
        break missingId;
      }

      id = R.id.sort_order;
      ImageView sortOrder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sortOrder == null) {
        break missingId;
      }

      id = R.id.sort_type;
      ImageView sortType = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sortType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // Reached only when all six references are non-null, so every public field of the binding is
      // set.
      return new ExplorerCategoryBinding((LinearLayout) rootView, arrowIcon, goUp, sortOrder,
          sortType, title, titleContainer);
    }
    // For example, if sort_type is absent, the first three lookups pass, id is R.id.sort_type, and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
