/*
 * Gives typed access to the default title row of an expandable list: an expand hint, an icon and a
 * title text inside a LinearLayout root. Both inflate overloads lead into bind, which checks the
 * three ids in order and builds the binding only when all are found. A missing id ends in a
 * NullPointerException that names that id.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorImageViewCompat;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class ExpandedRecyclerViewDefaultTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeColorImageViewCompat expandHint;

  @NonNull
  public final ThemeColorImageViewCompat icon;

  @NonNull
  public final TextView title;

  private ExpandedRecyclerViewDefaultTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeColorImageViewCompat expandHint, @NonNull ThemeColorImageViewCompat icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.expandHint = expandHint;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedRecyclerViewDefaultTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedRecyclerViewDefaultTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and the add is done by hand below; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.expanded_recycler_view_default_title, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedRecyclerViewDefaultTitleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.expand_hint;
      ThemeColorImageViewCompat expandHint = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expandHint == null) {
        break missingId;
      }

      id = R.id.icon;
      ThemeColorImageViewCompat icon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ExpandedRecyclerViewDefaultTitleBinding((LinearLayout) rootView, expandHint, icon,
          title);
    }
    // id still holds the lookup that failed; for example, if icon was missing it is R.id.icon,
    // because expand_hint was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
