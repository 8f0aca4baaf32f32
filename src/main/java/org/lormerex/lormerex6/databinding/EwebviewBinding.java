/*
 * Binds the ewebview layout to typed references for its progress bar, swipe-refresh container and
 * web view. Unlike the other bindings here, inflate adds the layout straight into a required
 * parent and then binds that parent, so the parent becomes the binding's root. bind looks up each
 * id in a fixed order. It either returns a binding with every view set or throws, naming the first
 * id it could not find.
 */
package org.lormerex.lormerex6.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import org.lormerex.lormerex.theme.widget.ThemeColorSwipeRefreshLayout;
import org.lormerex.lormerex.ui.widget.NestedWebView;
import org.lormerex.lormerex6.R;

import androidx.viewbinding.ViewBinding;

public final class EwebviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ThemeColorSwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NestedWebView webView;

  private EwebviewBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull ThemeColorSwipeRefreshLayout swipeRefreshLayout,
      @NonNull NestedWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EwebviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a plain "parent" message, before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind below searches
    // parent and keeps it as the root.
    inflater.inflate(R.layout.ewebview, parent);
    return bind(parent);
  }

  @NonNull
  public static EwebviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      ThemeColorSwipeRefreshLayout swipeRefreshLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      NestedWebView webView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new EwebviewBinding(rootView, progressBar, swipeRefreshLayout,
          webView);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null;
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
