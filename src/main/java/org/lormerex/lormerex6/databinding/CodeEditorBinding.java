/*
 * Wraps a code editor layout that consists of one CodeEditText. Because of that, the root and the
 * codeEditText field are the same object. inflate loads the layout, and bind casts the view
 * directly, with no child lookup.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import org.lormerex.lormerex.ui.edit.editor.CodeEditText;
import org.lormerex.lormerex6.ResourceIds;

public final class CodeEditorBinding implements ViewBinding {
    private final CodeEditText rootView;

    public final CodeEditText codeEditText;

    private CodeEditorBinding(CodeEditText rootView, CodeEditText codeEditText) {
        this.rootView = rootView;
        this.codeEditText = codeEditText;
    }

    @Override
    public CodeEditText getRoot() {
        return rootView;
    }

    public static CodeEditorBinding inflate(LayoutInflater inflater) {
        return CodeEditorBinding.inflate(inflater, null, false);
    }

    public static CodeEditorBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds.layout.code_editor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return CodeEditorBinding.bind(root);
    }

    public static CodeEditorBinding bind(View rootView) {
        // A null reference casts to CodeEditText without error. Without this check, bind would
        // return a binding whose two fields are null. Here it fails at once with the message
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same view fills both fields, so getRoot() and codeEditText are interchangeable.
        return new CodeEditorBinding((CodeEditText) rootView, (CodeEditText) rootView);
    }
}
