/*
 * Gives typed access to the dialog_class_search layout: a keyword input, a MaterialProgressBar and
 * a ThemeColorRecyclerView for results, all under a LinearLayout root. The inflate overloads build
 * the view tree and route its root through bind, which finds the three children by id before
 * calling the private constructor, so every field of a returned binding is set. If any child is
 * absent, bind throws with that id's resource name instead of returning.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.ThemeColorRecyclerView;
import androidx.viewbinding.ViewBinding;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.lormerex.lormerex6.R;

public final class DialogClassSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText keywords;

    @NonNull
    public final MaterialProgressBar progressBar;

    @NonNull
    public final ThemeColorRecyclerView resultList;

    @NonNull
    public static DialogClassSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not applied and the view is left detached
        // for the caller to place.
        return DialogClassSearchBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static DialogClassSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the root gets the parent's LayoutParams type, and attachment
        // happens below only on request; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_class_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DialogClassSearchBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DialogClassSearchBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText keywords, @NonNull MaterialProgressBar progressBar,
            @NonNull ThemeColorRecyclerView resultList) {
        this.rootView = rootView;
        this.keywords = keywords;
        this.progressBar = progressBar;
        this.resultList = resultList;
    }

    @NonNull
    public static DialogClassSearchBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.keywords;
            // findChildViewById looks only beneath rootView; a root that is not a ViewGroup fails
            // here and the message names keywords.
            AppCompatEditText keywords = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (keywords == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            MaterialProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.result_list;
            ThemeColorRecyclerView resultList = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            // Reached only when keywords, progress_bar and result_list were all found; a root that
            // is not a LinearLayout throws ClassCastException instead.
            return new DialogClassSearchBinding((LinearLayout) rootView, keywords, progressBar,
                    resultList);
        }
        // id keeps the value of the failing lookup, so with progress_bar and result_list both
        // missing the message names progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
