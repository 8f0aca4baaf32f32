/*
 * Toolbar action whose kind picks one of two behaviours. Kind 0 exports the currently recorded
 * steps as a timestamped note through a coroutine on the service scope and then hides the
 * more-panel. Any other kind switches the panel into mode 1, clears its payload, re-renders it and
 * collapses the expanded state.
 */
package com.garroro.app.service;

import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordingExportRunnable implements Function0 {
    public final int kind;
    public final FloatingToolbarController controller;

    public RecordingExportRunnable(FloatingToolbarController floatingtoolbarcontroller, int i) {
        this.kind = i;
        this.controller = floatingtoolbarcontroller;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                FloatingToolbarController floatingtoolbarcontroller = this.controller;
                ClickerPlaybackSettingsSaver clickerPlaybackSettingsSaver = floatingtoolbarcontroller.settingsSaver;
                // Copies the actions state flow's current value into a new list, so later updates
                // to the flow do not change the steps being exported.
                List steps = kotlin.collections.CollectionsKt.toList((Iterable) FloatingBallState.INSTANCE.getActionsStateFlow().getValue());
                FloatingBallService service = clickerPlaybackSettingsSaver.service;
                if (steps.isEmpty()) {
                    // With no steps, only a short toast is shown; the more-panel is still hidden
                    // below.
                    Toast.makeText(service, "没有可导出的步骤", Toast.LENGTH_SHORT).show();
                } else {
                    // The title ends with the current time as month-day hour:minute, so a
                    // recording at 14:05 on 3 March gets "03-03 14:05"; Locale.ROOT keeps the
                    // digits independent of the device locale.
                    String str = "点击器录制 " + new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(new Date());
                    // The export runs asynchronously on the service scope, so this method returns,
                    // and the panel hides, before the export finishes.
                    kotlinx.coroutines.BuildersKt.launch(service.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExportExploreNoteAction(service, steps, str, null));
                }
                floatingtoolbarcontroller.hideMorePanel();
                return Unit.INSTANCE;
            default:
                FloatingToolbarController floatingtoolbarcontroller2 = this.controller;
                // If the panel is already in mode 1 nothing happens, so repeated taps do not
                // dismiss the menu or re-render.
                if (floatingtoolbarcontroller2.panelMode != 1) {
                    floatingtoolbarcontroller2.dismissMenu();
                    floatingtoolbarcontroller2.panelMode = 1;
                    floatingtoolbarcontroller2.panelPayload = null;
                    floatingtoolbarcontroller2.renderPanel();
                    floatingtoolbarcontroller2.updateExpandedState(false);
                }
                return Unit.INSTANCE;
        }
    }
}
