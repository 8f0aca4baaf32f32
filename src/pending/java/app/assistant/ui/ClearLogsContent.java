/*
 * Calls w1_2.a with arguments chosen by variant. Variant 0 passes a fixed label and a color picked
 * by whether an ArrayList of logs is empty. Any other variant passes a label and Q entry picked by
 * a Boolean MutableState. Both branches skip to the group end when the changed bits and the
 * composer allow it.
 */
package app.assistant.ui;

import T.w1_2;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

public final class ClearLogsContent implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object logList;

    public ClearLogsContent(Object list, int variant) {
        this.variant = variant;
        this.logList = list;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        switch (variant) {
            case 0:
                // Skip only when nothing changed and the composer allows skipping
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    w1_2.a(
                            Q.C_2.a(),
                            "清空日志",
                            null,
                            A0.M_2.d(((ArrayList) this.logList).isEmpty() ? 4284900966L : 4294945681L),
                            composer,
                            48,
                            4
                    );
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;

            default:
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // In this branch logList is cast to a MutableState holding a Boolean; a null
                    // value throws NullPointerException on unboxing.
                    boolean visible = ((Boolean) ((MutableState) logList).getValue()).booleanValue();
                    String description = visible ? "隐藏" : "显示";
                    long color = 0L;

                    w1_2.a(
                            visible ? Q.Q0_2.a() : Q.P0_2.a(),
                            description,
                            null,
                            color,
                            composer,
                            0,
                            12
                    );

                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
