/*
 * Binds a search toolbar row: a linear layout root with four toolbar menu items for cancelling the
 * search, moving to the next or previous match, and replacing. The inflate overloads build the
 * view tree and always pass it to bind. bind resolves the four items by ID one after another and
 * constructs the binding only when all four exist. Otherwise it throws naming the first one it
 * could not find.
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

public final class FragmentSearchToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarMenuItem cancelSearch;

  @NonNull
  public final ToolbarMenuItem findNext;

  @NonNull
  public final ToolbarMenuItem findPrev;

  @NonNull
  public final ToolbarMenuItem replace;

  private FragmentSearchToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarMenuItem cancelSearch, @NonNull ToolbarMenuItem findNext,
      @NonNull ToolbarMenuItem findPrev, @NonNull ToolbarMenuItem replace) {
    this.rootView = rootView;
    this.cancelSearch = cancelSearch;
    this.findNext = findNext;
    this.findPrev = findPrev;
    this.replace = replace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout parameters still apply. The view is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.fragment_search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // For example, if find_prev is absent, cancel_search and find_next resolve and id is set to
    // find_prev's value. The break then skips the constructor, so the exception message carries
    // that name and replace is never looked up.
    missingId: {
      id = ResourceIds.id.cancel_search;
      ToolbarMenuItem cancelSearch = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = ResourceIds.id.find_next;
      ToolbarMenuItem findNext = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findNext == null) {
        break missingId;
      }

      id = ResourceIds.id.find_prev;
      ToolbarMenuItem findPrev = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (findPrev == null) {
        break missingId;
      }

      id = ResourceIds.id.replace;
      ToolbarMenuItem replace = (ToolbarMenuItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (replace == null) {
        break missingId;
      }

      // The root is cast only after all four children resolve. A root of another type therefore
      // fails with ClassCastException, not with the missing-view message.
      return new FragmentSearchToolbarBinding((LinearLayout) rootView, cancelSearch, findNext,
          findPrev, replace);
    }
    // Reads whatever ID was assigned last before the break, which is the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
