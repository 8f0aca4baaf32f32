/*
 * Binds a layout that consists of a single EditorView, which is both the root and the only exposed
 * view. Unlike the other bindings, bind does no id lookup. It rejects a null root and casts it.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex6.ResourceIds;

import androidx.viewbinding.ViewBinding;

public final class ActivityTaskerScriptEditBinding implements ViewBinding {
  private final EditorView rootView;

  /**
   * Same reference as rootView, since the layout's root is the editor itself.
   */
  public final EditorView editorView;

  @NonNull
  public static ActivityTaskerScriptEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskerScriptEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attachment follows, and a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(ResourceIds.layout.activity_tasker_script_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public EditorView getRoot() {
    return rootView;
  }

  private ActivityTaskerScriptEditBinding(@NonNull EditorView rootView,
      @NonNull EditorView editorView) {
    this.rootView = rootView;
    this.editorView = editorView;
  }

  @NonNull
  public static ActivityTaskerScriptEditBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a binding with null fields, so a null root is rejected
    // here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not an EditorView.
    EditorView editorView = (EditorView) rootView;

    // The one cast object fills both the root and the editorView field.
    return new ActivityTaskerScriptEditBinding(editorView, editorView);
  }
}
