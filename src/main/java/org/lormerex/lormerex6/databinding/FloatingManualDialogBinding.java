/*
 * Binds the floating_manual_dialog layout, whose root is a CardView holding an EWebView, a title
 * and three image buttons. inflate creates the view tree detached, attaches it only on request and
 * hands it to bind. bind resolves the five children in order and throws a NullPointerException
 * naming the first absent ID, so every public field of a returned holder is non-null.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import org.lormerex.lormerex.ui.widget.EWebView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FloatingManualDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView close;

  /**
   * Looked up under eweb_view and cast to EWebView, so that ID must belong to an EWebView or a
   * subclass of it.
   */
  @NonNull
  public final EWebView ewebView;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView pinToLeft;

  @NonNull
  public final TextView title;

  private FloatingManualDialogBinding(@NonNull CardView rootView, @NonNull ImageView close,
      @NonNull EWebView ewebView, @NonNull ImageView fullscreen, @NonNull ImageView pinToLeft,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.ewebView = ewebView;
    this.fullscreen = fullscreen;
    this.pinToLeft = pinToLeft;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingManualDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingManualDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attachment is done manually next, so a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.floating_manual_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingManualDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first view that is missing.
    int id;
    // The order is close, eweb_view, fullscreen, pin_to_left, title. If fullscreen and title are
    // both absent, the exception names fullscreen.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.eweb_view;
      EWebView ewebView = (EWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ewebView == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.pin_to_left;
      ImageView pinToLeft = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pinToLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The CardView cast fails with ClassCastException if the bound root is any other view type.
      return new FloatingManualDialogBinding((CardView) rootView, close, ewebView, fullscreen,
          pinToLeft, title);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message reads like
    // "Missing required view with ID: …:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
