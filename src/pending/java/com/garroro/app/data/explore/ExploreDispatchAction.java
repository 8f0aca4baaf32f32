/*
 * Packs eleven unrelated UI and runtime actions into one no-argument function, selected by mKind
 * and acting on two untyped fields cast per case. Most cases forward a value to a callback, set
 * Compose state or call a helper, then return Unit. Cases 3 and 4 return whatever their helper
 * returns, and case 8 computes a ConsoleScrollPhases from list scroll state. Callers must pass the
 * pair of types each kind casts to, or invoke throws ClassCastException.
 */
package com.garroro.app.data.explore;

import android.hardware.display.VirtualDisplay;
import android.media.ImageReader;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;


import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity$setupProfilesSpinner$1;
import org.lormerex.lormerex.util.ViewUtils;

import app.runcontrol.RunHandle;
import app.runcontrol.RunStatus;
import app.runtime.DispatchRunnable2;
import app.scrollstep.internal.ScrollStepThreads;
import app.dispatch.MiscActionTask;
import app.ui.screen.AccountScreenKt;
import app.ui.screen.AccountViewModel;
import app.ui.screen.AiChatScreenKt;
import app.ui.screen.ConsoleScrollMetrics;
import app.ui.screen.ConsoleScrollPhases;
import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.ProjectItemComposables;
import app.ui.screen.WorkspacePanelKind;

public final class ExploreDispatchAction implements Function0 {
  public final Object first;
  public final Object second;
  public final int mKind;
  public ExploreDispatchAction(Object first, Object second, int kind) {
    super();
    mKind = kind;
    this.first = first;
    this.second = second;
  }

  @Override // kotlin.jvm.functions.Function0
  public final Object invoke() {
    int i = mKind;
    Object first = this.first;
    Object second = this.second;
    switch (i) {
      // Stops the verify controller first, then finishes the run handle with STOPPED status and a
      // fixed message.
      case 0:
        ((DragPositioner) first).verifyController.stop();
        ((RunHandle) second).finish(RunStatus.STOPPED, "已停止");
        return Unit.INSTANCE;
      case 1:
        ((Function1) first).invoke((DeviceMgmtDevice) second);
        return Unit.INSTANCE;
      case 2:
        ((androidx.compose.runtime.MutableState) second).setValue(((DeviceMgmtDevice) first).id);
        return Unit.INSTANCE;
      case 3:
        return SymbolsSettingsActivity$setupProfilesSpinner$1.restoreSelection((List) first, (SymbolsSettingsActivity) second);
      case 4:
        return ViewUtils.setToolbarClickListener((Toolbar) first, (View.OnClickListener) second);
      case 5:
        Object n;
        // On API 29 the display release is skipped and only logged. On other levels a failed
        // release is captured as a Result failure and logged instead of thrown.
        if (Build.VERSION.SDK_INT == 29) {
          Log.d("StepScroll-MediaOps", "skip virtual display release on API 29");
        } else {
          VirtualDisplay virtualDisplay = (VirtualDisplay) first;
          try {
            // A null display is accepted and just skips release, and the success line is still
            // logged.
            if (virtualDisplay != null) {
              virtualDisplay.release();
            }
            Log.d("StepScroll-MediaOps", "virtual display released");
            n = Unit.INSTANCE;
          } catch (Throwable th) {
            n = ResultKt.createFailure(th);
          }
          Throwable error = kotlin.Result.a(n);
          if (error != null) {
            android.util.Log.e("StepScroll-MediaOps", "display release: " + error.getMessage());
          }
        }
        kotlinx.coroutines.CoroutineScope kDRHeartImpl = ScrollStepThreads.mainScope;
        // Release the image reader shortly after the display has been torn down
        ScrollStepThreads.captureHandler.postDelayed(new DispatchRunnable2(new MiscActionTask((ImageReader) second, 10), 8), 200);
        return Unit.INSTANCE;
      case 6:
        ((Function1) first).invoke((WorkspacePanelKind) second);
        return Unit.INSTANCE;
      // Case 7 sets two Compose states in opposite directions. The default case clears the second
      // state the same way before reloading the session.
      case 7:
        ((androidx.compose.runtime.MutableState) first).setValue(true);
        aichat.AiChatContentKt.setBooleanState((androidx.compose.runtime.MutableState) second, false);
        return Unit.INSTANCE;
      case 8:
        // lv is the tab offset taken from the list state and metrics, and every phase below is
        // measured from it.
        float lv = ProjectItemComposables.calculateTabOffset((androidx.compose.foundation.lazy.LazyListState) first, (ConsoleScrollMetrics) second);
        float thirdPhase = ProjectItemComposables.calculateProgressFraction(lv, ((ConsoleScrollMetrics) second).phaseThreeStart, ((ConsoleScrollMetrics) second).phaseThreeEnd);
        // Overall progress is lv divided by totalRange, clamped to 0..1: with totalRange 300, lv
        // 150 gives 0.5 and lv 450 gives 1.0. Phases two and four measure from 0, while phase one
        // uses its own start.
        return new ConsoleScrollPhases(RangesKt.coerceIn(lv / ((ConsoleScrollMetrics) second).totalRange, 0.0f, 1.0f), ProjectItemComposables.calculateProgressFraction(lv, ((ConsoleScrollMetrics) second).phaseOneStart, ((ConsoleScrollMetrics) second).phaseOneEnd), ProjectItemComposables.calculateProgressFraction(lv, 0.0f, ((ConsoleScrollMetrics) second).phaseTwoEnd), thirdPhase, ProjectItemComposables.calculateProgressFraction(lv, 0.0f, ((ConsoleScrollMetrics) second).phaseFourEnd));
      case 9:
        ((Function1) first).invoke((String) second);
        return Unit.INSTANCE;
      // Reached by mKind 10 or any other value not listed above.
      default:
        aichat.AiChatContentKt.setBooleanState((androidx.compose.runtime.MutableState) second, false);
        ((AccountViewModel) first).loadSession();
        return Unit.INSTANCE;
    }
  }
}
