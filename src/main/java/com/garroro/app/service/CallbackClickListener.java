/*
 * Click handler that passes its fixed text to a one-argument callback and then hides the mode
 * panel, so the callback runs while the panel is still shown; the clicked view is ignored.
 */
package com.garroro.app.service;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class CallbackClickListener implements View.OnClickListener {
   public final Function1 callback;
   public final String text;
   public final FloatingPanelController presenter;

   public CallbackClickListener(Function1 callback, String text, FloatingPanelController presenter) {
      this.callback = callback;
      this.text = text;
      this.presenter = presenter;
   }

   @Override
   public final void onClick(View it) {
      this.callback.invoke(this.text);
      this.presenter.hideModePanel();
   }
}
