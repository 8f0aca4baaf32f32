/*
 * Wraps the edit layout, whose root is itself the EditorView, so the binding has no child lookups.
 * Both fields refer to one object.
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

/**
 * Binding for {@code activity_edit.xml}.
 */
public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final EditorView rootView;

  @NonNull
  public final EditorView editorView;

  private ActivityEditBinding(@NonNull EditorView rootView, @NonNull EditorView editorView) {
    this.rootView = rootView;
    this.editorView = editorView;
  }

  @Override
  @NonNull
  public EditorView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // This check is made at runtime as well as declared by the annotation, so a null root fails
    // with a clear message before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID search is done, because the editor is the root, and a root of any other type throws
    // ClassCastException.
    EditorView editorView = (EditorView) rootView;

    return new ActivityEditBinding((EditorView) rootView, editorView);
  }
}
