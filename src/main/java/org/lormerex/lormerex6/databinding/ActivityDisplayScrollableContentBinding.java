/*
 * Collects the views of the scrollable-content layout into one object that holds a floating action
 * button, two nested scroll views and a selectable text view. Both inflate overloads build the
 * tree from the layout resource and then pass its root to bind, so every route goes through the
 * same missing-view check. The root is cast to RelativeLayout and returned by getRoot, so the
 * layout's top element must be that type.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.lormerex.lormerex.ui.common.NestedOuterScrollView;
import org.lormerex.lormerex.ui.widget.SelectableTextView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_display_scrollable_content.xml}.
 */
public final class ActivityDisplayScrollableContentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final HorizontalScrollView innerScrollView;

  @NonNull
  public final NestedOuterScrollView outerScrollView;

  @NonNull
  public final SelectableTextView textView;

  private ActivityDisplayScrollableContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull HorizontalScrollView innerScrollView,
      @NonNull NestedOuterScrollView outerScrollView, @NonNull SelectableTextView textView) {
    this.rootView = rootView;
    this.fab = fab;
    this.innerScrollView = innerScrollView;
    this.outerScrollView = outerScrollView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisplayScrollableContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisplayScrollableContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // without adding the view yet, and attaching is done by hand below. When attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(ResourceIds.layout.activity_display_scrollable_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisplayScrollableContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Views are checked in field order, so if both fab and textView are missing, the exception
    // names only the fab ID.
    missingId: {
      id = ResourceIds.id.fab;
      FloatingActionButton fab = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ResourceIds.id.innerScrollView;
      HorizontalScrollView innerScrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (innerScrollView == null) {
        break missingId;
      }

      id = ResourceIds.id.outerScrollView;
      NestedOuterScrollView outerScrollView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (outerScrollView == null) {
        break missingId;
      }

      id = ResourceIds.id.textView;
      SelectableTextView textView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even if every
      // child was found.
      return new ActivityDisplayScrollableContentBinding((RelativeLayout) rootView, fab,
          innerScrollView, outerScrollView, textView);
    }
    // Turns the numeric ID into its full resource name, so the message names the view instead of
    // showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
