/*
 * Click handler for one step-verify option. When the chosen mode differs from the service's
 * current one, it stores the mode on the service, saves its name in private shared preferences,
 * passes it to the recorder session if there is one and shows a toast naming the new mode. In
 * every case it then refreshes the option list and hides the panel.
 */
package com.garroro.app.service;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class StepVerifyModeClickListener implements View.OnClickListener {
    public final FloatingToolbarController controller;
    public final StepVerifyMode mode;

    public StepVerifyModeClickListener(FloatingToolbarController floatingtoolbarcontroller, StepVerifyMode stepverifymode) {
        this.controller = floatingtoolbarcontroller;
        this.mode = stepverifymode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FloatingToolbarController floatingtoolbarcontroller = this.controller;
        ClickerPlaybackSettingsSaver clickerPlaybackSettingsSaver = floatingtoolbarcontroller.settingsSaver;
        StepVerifyMode stepVerifyMode = this.mode;
        FloatingBallService service = clickerPlaybackSettingsSaver.service;
        String message;
        // Choosing the mode already in effect skips saving and the toast, so repeated taps on the
        // same option are silent.
        if (service.stepVerifyMode != stepVerifyMode) {
            service.stepVerifyMode = stepVerifyMode;
            // Saves the enum constant's name, for example AUTO for StepVerifyMode.AUTO; apply
            // writes to disk asynchronously and does not block the click.
            service.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE).edit().putString("step_verify_mode", stepVerifyMode.name()).apply();
            RecorderSession recorderSession = service.recorderSession;
            // With no recorder session, only the service field and the preference change.
            if (recorderSession != null) {
                recorderSession.applyStepVerifyMode(stepVerifyMode);
            }
            // AUTO gets the first message, and every other mode gets the second.
            if (stepVerifyMode == StepVerifyMode.AUTO) {
                message = "\u6b65\u9aa4\u9a8c\u8bc1\u504f\u597d\u5df2\u5207\u6362\uff1a\u81ea\u52a8\u9a8c\u8bc1";
            } else {
                message = "\u6b65\u9aa4\u9a8c\u8bc1\u504f\u597d\u5df2\u5207\u6362\uff1a\u624b\u52a8\u9a8c\u8bc1";
            }
            Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
        }
        // Runs for every click, changed or not, so the options and the panel always match the
        // service state afterwards.
        floatingtoolbarcontroller.refreshVerifyModeOptions();
        floatingtoolbarcontroller.hideVerifyModePanel();
    }
}
