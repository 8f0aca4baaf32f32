/*
 * Binds the bottom_sheet_log layout: a LinearLayout root with two ImageButtons, a ConsoleView and
 * a title TextView. The inflate overloads inflate without attaching, add the root to the parent
 * only when asked, then hand off to bind. bind finds the four children in field order and throws a
 * NullPointerException that names the first absent ID. The binding only exposes these views and
 * attaches no listeners or content to them.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.core.console.ConsoleView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class BottomSheetLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final ImageButton btnOpenFull;

  /**
   * Typed as ConsoleView, so bind's cast needs that class or a subclass under R.id.console, or it
   * throws ClassCastException.
   */
  @NonNull
  public final ConsoleView console;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetLogBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClear,
      @NonNull ImageButton btnOpenFull, @NonNull ConsoleView console, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnOpenFull = btnOpenFull;
    this.console = console;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here. The conditional addView below does the attaching,
    // which is why a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is btn_clear, btn_open_full, console, tv_title. If two of them are missing,
      // only the earlier one appears in the exception message.
      id = R.id.btn_clear;
      ImageButton btnClear = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_open_full;
      ImageButton btnOpenFull = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnOpenFull == null) {
        break missingId;
      }

      id = R.id.console;
      ConsoleView console = (ConsoleView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (console == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all four children are found, so a
      // wrong root type surfaces as ClassCastException, not as a missing ID.
      return new BottomSheetLogBinding((LinearLayout) rootView, btnClear, btnOpenFull, console,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
