/*
 * Holds the views of an expanded floating console built from floating_console_expand. The views
 * are a FloatingConsoleView, a title text and its bar, and five image controls for closing,
 * minimizing, moving and resizing. The no-parent inflate forwards to the three-argument form,
 * which inflates unattached, optionally adds the result to the parent, and then calls bind. bind
 * checks all eight children in a fixed order and either returns a fully populated holder or throws
 * for the first missing one, so a returned instance never has a null field.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.core.console.FloatingConsoleView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FloatingConsoleExpandBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Because this field has the custom FloatingConsoleView type, a view of another class under the
   * console ID makes bind throw ClassCastException instead of reporting a missing view.
   */
  @NonNull
  public final FloatingConsoleView console;

  @NonNull
  public final ImageView minimize;

  @NonNull
  public final ImageView moveCursor;

  @NonNull
  public final ImageView moveOrResize;

  @NonNull
  public final ImageView resizer;

  @NonNull
  public final TextView title;

  /**
   * The title bar is looked up as a separate child and is not the root, so it must carry its own
   * title_bar ID inside the RelativeLayout.
   */
  @NonNull
  public final LinearLayout titleBar;

  private FloatingConsoleExpandBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull FloatingConsoleView console, @NonNull ImageView minimize,
      @NonNull ImageView moveCursor, @NonNull ImageView moveOrResize, @NonNull ImageView resizer,
      @NonNull TextView title, @NonNull LinearLayout titleBar) {
    this.rootView = rootView;
    this.close = close;
    this.console = console;
    this.minimize = minimize;
    this.moveCursor = moveCursor;
    this.moveOrResize = moveOrResize;
    this.resizer = resizer;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingConsoleExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingConsoleExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params. The add
    // happens only afterwards, which is why the returned root is the inflated view rather than the
    // parent.
    View root = inflater.inflate(R.layout.floating_console_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingConsoleExpandBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The checks follow the order close, console, minimize, move_cursor, move_or_resize, resizer,
    // title, title_bar. When several views are absent, the earliest in this list decides the
    // reported name. For example, missing minimize and title reports minimize.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.console;
      FloatingConsoleView console = (FloatingConsoleView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = R.id.minimize;
      ImageView minimize = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (minimize == null) {
        break missingId;
      }

      id = R.id.move_cursor;
      ImageView moveCursor = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moveCursor == null) {
        break missingId;
      }

      id = R.id.move_or_resize;
      ImageView moveOrResize = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (moveOrResize == null) {
        break missingId;
      }

      id = R.id.resizer;
      ImageView resizer = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (resizer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a RelativeLayout or the
      // cast throws.
      return new FloatingConsoleExpandBinding((RelativeLayout) rootView, close, console, minimize,
          moveCursor, moveOrResize, resizer, title, titleBar);
    }
    // id still holds the failed lookup's ID at this point, since each step assigns id before
    // searching and breaks immediately on null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
