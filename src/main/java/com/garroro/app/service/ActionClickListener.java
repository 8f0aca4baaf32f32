/*
 * Click handler that hides the mode panel through the presenter and then passes the captured
 * container and label to a two-argument callback, so the panel is already hidden when the callback
 * runs.
 */
package com.garroro.app.service;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActionClickListener implements View.OnClickListener {
   public final kotlin.jvm.functions.Function2 action;
   public final LinearLayout container;
   public final TextView label;
   public final FloatingPanelController presenter;

   public ActionClickListener(FloatingPanelController presenter, kotlin.jvm.functions.Function2 action, LinearLayout container, TextView label) {
      this.presenter = presenter;
      this.action = action;
      this.container = container;
      this.label = label;
   }

   @Override
   public final void onClick(View it) {
      this.presenter.hideModePanel();
      // The clicked view is ignored, and the arguments go in container, then label order.
      this.action.invoke(this.container, this.label);
   }
}
