/*
 * Wraps the key-store verify dialog layout, whose root is a CardView. The layout holds three
 * TextInputEditText fields, each paired with a ThemeColorTextInputLayout; two Buttons; a TextView
 * for a file path; and a LinearLayout, an ImageView and a TextView for a verify state. Both
 * inflate overloads delegate to bind, which checks all twelve child ids in a fixed order. bind
 * builds the instance only when every one is found, and otherwise throws naming the first missing
 * id. Because the fields are public and final, callers read and configure the views directly, and
 * the set of views cannot change after binding.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;

import org.lormerex.lormerex.theme.widget.ThemeColorTextInputLayout;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class DialogVerifyKeyStoreBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as CardView rather than plain
   * View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextInputEditText alias;

  @NonNull
  public final TextInputEditText aliasPassword;

  @NonNull
  public final ThemeColorTextInputLayout aliasPasswordTextInputLayout;

  @NonNull
  public final ThemeColorTextInputLayout aliasTextInputLayout;

  @NonNull
  public final Button cancel;

  @NonNull
  public final LinearLayout containerVerifyState;

  @NonNull
  public final TextView filePath;

  @NonNull
  public final ImageView imgVerifyState;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final ThemeColorTextInputLayout passwordTextInputLayout;

  @NonNull
  public final TextView textVerifyState;

  @NonNull
  public final Button verify;

  /**
   * Convenience form with no parent: the root is neither given container layout params nor
   * attached.
   */
  @NonNull
  public static DialogVerifyKeyStoreBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyKeyStoreBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot stays false. The manual addView
    // keeps the returned root as the CardView itself, because inflating with attachToRoot true
    // would return the parent instead. A null parent with attachToParent true fails at addView.
    final View root = inflater.inflate(ResourceIds.layout.dialog_verify_key_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Called only from bind after all twelve lookups succeed, so no argument is null. Adding a view
   * to the layout means adding a parameter here, a field, and a lookup step in bind.
   */
  private DialogVerifyKeyStoreBinding(@NonNull final CardView rootView,
      @NonNull final TextInputEditText alias,
      @NonNull final TextInputEditText aliasPassword,
      @NonNull final ThemeColorTextInputLayout aliasPasswordTextInputLayout,
      @NonNull final ThemeColorTextInputLayout aliasTextInputLayout, @NonNull final Button cancel,
      @NonNull final LinearLayout containerVerifyState, @NonNull final TextView filePath,
      @NonNull final ImageView imgVerifyState, @NonNull final TextInputEditText password,
      @NonNull final ThemeColorTextInputLayout passwordTextInputLayout,
      @NonNull final TextView textVerifyState, @NonNull final Button verify) {
    this.rootView = rootView;
    this.alias = alias;
    this.aliasPassword = aliasPassword;
    this.aliasPasswordTextInputLayout = aliasPasswordTextInputLayout;
    this.aliasTextInputLayout = aliasTextInputLayout;
    this.cancel = cancel;
    this.containerVerifyState = containerVerifyState;
    this.filePath = filePath;
    this.imgVerifyState = imgVerifyState;
    this.password = password;
    this.passwordTextInputLayout = passwordTextInputLayout;
    this.textVerifyState = textVerifyState;
    this.verify = verify;
  }

  @NonNull
  public static DialogVerifyKeyStoreBinding bind(@NonNull final View rootView) {
    int id;
    // The labeled block acts as a single exit for failures. Every lookup assigns id first, so any
    // break leaves id holding the id that was missing. The order below decides which id is
    // reported: if both alias and verify were absent, alias would be named because it is checked
    // first.
    missingId:{
      id = ResourceIds.id.alias;
      // Each cast assumes the layout declares this id with a compatible widget class. A type
      // mismatch throws ClassCastException at the cast rather than returning null, so it bypasses
      // the missing-id message.
      final TextInputEditText alias = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (alias == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_password;
      final TextInputEditText aliasPassword = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aliasPassword == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_password_text_input_layout;
      final ThemeColorTextInputLayout aliasPasswordTextInputLayout = (ThemeColorTextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aliasPasswordTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.alias_text_input_layout;
      final ThemeColorTextInputLayout aliasTextInputLayout = (ThemeColorTextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (aliasTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.cancel;
      final Button cancel = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ResourceIds.id.container_verify_state;
      final LinearLayout containerVerifyState = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerVerifyState == null) {
        break missingId;
      }

      id = ResourceIds.id.file_path;
      final TextView filePath = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (filePath == null) {
        break missingId;
      }

      id = ResourceIds.id.img_verify_state;
      final ImageView imgVerifyState = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgVerifyState == null) {
        break missingId;
      }

      id = ResourceIds.id.password;
      final TextInputEditText password = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = ResourceIds.id.password_text_input_layout;
      final ThemeColorTextInputLayout passwordTextInputLayout = (ThemeColorTextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (passwordTextInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.text_verify_state;
      final TextView textVerifyState = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textVerifyState == null) {
        break missingId;
      }

      id = ResourceIds.id.verify;
      final Button verify = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      // Reached only when all twelve views were found. The root cast throws ClassCastException if
      // rootView is not a CardView.
      return new DialogVerifyKeyStoreBinding((CardView) rootView, alias, aliasPassword, aliasPasswordTextInputLayout, aliasTextInputLayout, cancel, containerVerifyState, filePath, imgVerifyState, password, passwordTextInputLayout, textVerifyState, verify);
    }
    // Converts the numeric id into its resource name, so the exception message identifies the view
    // by name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
