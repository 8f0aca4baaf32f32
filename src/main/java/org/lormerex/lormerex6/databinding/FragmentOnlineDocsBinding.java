/*
 * Binds the fragment_online_docs layout, whose root view is itself an EWebView with no required
 * children. As a result, the root and the ewebView field hold the same object. inflate creates it
 * detached, optionally attaches it, and wraps it via bind.
 */
package org.lormerex.lormerex6.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.lormerex.lormerex.ui.widget.EWebView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentOnlineDocsBinding implements ViewBinding {
  @NonNull
  private final EWebView rootView;

  @NonNull
  public final EWebView ewebView;

  private FragmentOnlineDocsBinding(@NonNull EWebView rootView, @NonNull EWebView ewebView) {
    this.rootView = rootView;
    this.ewebView = ewebView;
  }

  @Override
  @NonNull
  public EWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineDocsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineDocsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_online_docs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineDocsBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail, so this check is the only guard against a null root and
    // throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The web view is the root itself, so it is cast directly instead of searched for. A root of
    // any other type throws ClassCastException here.
    EWebView ewebView = (EWebView) rootView;

    return new FragmentOnlineDocsBinding((EWebView) rootView, ewebView);
  }
}
