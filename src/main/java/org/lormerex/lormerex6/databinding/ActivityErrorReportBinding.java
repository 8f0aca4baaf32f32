/*
 * Wraps the error-report layout: a LinearLayout root holding a toolbar, a selectable error message
 * inside a scroll container, and three LinearLayout children named copy, exit and restart. The
 * inflate overloads create the tree and always finish in bind. bind resolves each child by ID in
 * declaration order and builds the object only when all six are present. Otherwise it throws with
 * the resource name of the first view it could not find.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.theme.widget.ThemeColorToolbar;
import org.lormerex.lormerex.ui.widget.SelectableTextView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for {@code activity_error_report.xml}.
 */
public final class ActivityErrorReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout copy;

  @NonNull
  public final SelectableTextView errorMessage;

  @NonNull
  public final ScrollView errorMessageContainer;

  @NonNull
  public final LinearLayout exit;

  @NonNull
  public final LinearLayout restart;

  @NonNull
  public final ThemeColorToolbar toolbar;

  private ActivityErrorReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout copy,
      @NonNull SelectableTextView errorMessage, @NonNull ScrollView errorMessageContainer,
      @NonNull LinearLayout exit, @NonNull LinearLayout restart,
      @NonNull ThemeColorToolbar toolbar) {
    this.rootView = rootView;
    this.copy = copy;
    this.errorMessage = errorMessage;
    this.errorMessageContainer = errorMessageContainer;
    this.exit = exit;
    this.restart = restart;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept separate from inflation so the new root is added to parent only after it
    // is built. A true flag with a null parent throws in addView.
    View root = inflater.inflate(ResourceIds.layout.activity_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorReportBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Checks run copy, error_message, error_message_container, exit, restart, toolbar. If exit and
    // toolbar are both absent, the exception reports exit, because the later lookups never run.
    missingId: {
      id = ResourceIds.id.copy;
      LinearLayout copy = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = ResourceIds.id.error_message;
      SelectableTextView errorMessage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = ResourceIds.id.error_message_container;
      ScrollView errorMessageContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorMessageContainer == null) {
        break missingId;
      }

      id = ResourceIds.id.exit;
      LinearLayout exit = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = ResourceIds.id.restart;
      LinearLayout restart = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (restart == null) {
        break missingId;
      }

      id = ResourceIds.id.toolbar;
      ThemeColorToolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws even though all six children were
      // found.
      return new ActivityErrorReportBinding((LinearLayout) rootView, copy, errorMessage,
          errorMessageContainer, exit, restart, toolbar);
    }
    // id still holds the last ID assigned before the break, which is exactly the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
