/*
 * Binds the floaty_window layout: a FrameLayout root with an inner FrameLayout container and image
 * views for closing, moving and resizing. Both inflate overloads create the tree detached,
 * optionally add it to the parent, and delegate to bind. bind finds the four children in a fixed
 * order and throws for the first one it cannot find, so a returned holder has every field set.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FloatyWindowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * This container is a child found under its own container ID and is a different object from the
   * FrameLayout root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView moveCursor;

  @NonNull
  public final ImageView resizer;

  private FloatyWindowBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull FrameLayout container, @NonNull ImageView moveCursor, @NonNull ImageView resizer) {
    this.rootView = rootView;
    this.close = close;
    this.container = container;
    this.moveCursor = moveCursor;
    this.resizer = resizer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatyWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatyWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding happens below when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.floaty_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatyWindowBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The checks run close, container, move_cursor, resizer. With both container and resizer
    // absent, only container is reported.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.move_cursor;
      ImageView moveCursor = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moveCursor == null) {
        break missingId;
      }

      id = R.id.resizer;
      ImageView resizer = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resizer == null) {
        break missingId;
      }

      return new FloatyWindowBinding((FrameLayout) rootView, close, container, moveCursor, resizer);
    }
    // Because id is set before each search, this resolves the name of the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
