/*
 * Binds the release history screen: bind finds the loading container, the loading text, the
 * recycler and the toolbar under the given root, and throws with the name of the first one missing
 * in that order, so every field of a returned binding is non-null.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ThemeColorRecyclerView;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityDisplayReleaseHistoryBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * loadingContainer and loadingText are separate lookups; bind does not require one to be inside
   * the other.
   */
  public final LinearLayout loadingContainer;

  public final TextView loadingText;

  /**
   * Typed as ThemeColorRecyclerView from the androidx.recyclerview.widget package, so the view
   * with id recycler must be that class or a subclass of it, or bind throws ClassCastException.
   */
  public final ThemeColorRecyclerView recycler;

  public final ThemeColorToolbar toolbar;

  private ActivityDisplayReleaseHistoryBinding(LinearLayout rootView,
      LinearLayout loadingContainer, TextView loadingText,
      ThemeColorRecyclerView recycler, ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityDisplayReleaseHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDisplayReleaseHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so root stays the
    // inflated layout.
    View root = inflater.inflate(ResourceIds.layout.activity_display_release_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDisplayReleaseHistoryBinding bind(View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = ResourceIds.id.loading_container;
      LinearLayout loadingContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.loading_text;
      TextView loadingText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // A view of the wrong class fails at this assignment with ClassCastException, not at the
      // null check.
      id = ResourceIds.id.recycler;
      ThemeColorRecyclerView recycler = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityDisplayReleaseHistoryBinding((LinearLayout) rootView, loadingContainer,
          loadingText, recycler, toolbar);
    }
    // id still holds the first id whose lookup returned null, so the message names that view
    // rather than a later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
