/*
 * Draws one of two filter bar contents, chosen by kind. Kind 0 draws an all button, then one badge
 * button per ConnectionStatus entry with its label, a color chosen by ordinal, whether the
 * selected set contains it, and how many devices the status matches. Any other kind draws a single
 * TextButton whose click action is built from the captured Function0 and two states. Each click
 * action is kept in the composer's remembered slot and rebuilt only when the values it depends on
 * change.
 */
package app.ui.devicemgmt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.actions.ActionRunner;
import app.scrollstep.internal.ScrollStepTask;
import app.ui.screen.ConnectionStatus;
import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.DialogContents;
import app.ui.workspace.LogColors;
import kotlin.jvm.functions.Function1;

/**
 * The three Object fields change meaning with kind. For 0 they are a Set checked against
 * ConnectionStatus values, a Function1 and a List of devices. For any other kind they are a
 * Function0 and two MutableState holders. A mismatch throws ClassCastException.
 */
public final class ComposeFilterContent implements kotlin.jvm.functions.Function2 {

    public final int kind;

    public final Object selectedTags;
    public final Object onTagFilter;
    public final Object groups;

    public ComposeFilterContent(int kind, Object selectedTags, Object onTagFilter, Object groups) {
        this.kind = kind;
        this.selectedTags = selectedTags;
        this.onTagFilter = onTagFilter;
        this.groups = groups;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0 -> {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                // The body runs unless the low two bits of changed equal 2 and the composer can
                // skip; in that case skipToGroupEnd keeps what was drawn before.
                if ((((Number) changed).intValue() & 3) != 2 || !composer2.getSkipping()) {

                    long allColor = LogColors.colorTone6;
                    Set selectedTags = (Set) this.selectedTags;
                    boolean isEmpty = selectedTags.isEmpty();
                    // The replace group with a fixed key brackets the remembered value so the
                    // composer finds it at the same slot on each pass.
                    composer2.startReplaceGroup(-718869520);
                    Function1 tagCb = (Function1) this.onTagFilter;
                    boolean callbackChanged = composer2.changed(tagCb);
                    Object rememberedValue = composer2.rememberedValue();
                    // A new ActionAdapter1b with kind 0 is made only on the first pass or when
                    // tagCb differs, so the all button sends null to the callback.
                    if (callbackChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new ActionAdapter1b(tagCb, 0);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onAllClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer2.endReplaceGroup();
                    // The all button is selected exactly when the selected set is empty.
                    BadgeButtonKt.BadgeButton("全部", allColor, isEmpty, onAllClick, null, null, composer2, 54, 48);

                    // Counts are recomputed on each recomposition by a full scan of the device
                    // list, once per status.
                    for (ConnectionStatus status : (Iterable<ConnectionStatus>) ConnectionStatus.entries) {
                        // Number of devices matching this status.
                        int taskCount = 0;
                        List<DeviceMgmtDevice> allTasks = (List<DeviceMgmtDevice>) this.groups;
                        // An empty device list skips the scan and leaves the count at 0.
                        if (allTasks == null || !allTasks.isEmpty()) {
                            Iterator<DeviceMgmtDevice> iterator = allTasks.iterator();
                            while (iterator.hasNext()) {
                                if (status.matches(iterator.next())) {
                                    taskCount++;
                                    if (taskCount < 0) E7.q_2.y();
                                }
                            }
                        }
                        String label = status.label;
                        // Colors are chosen by ordinal 0 to 3. A fifth ConnectionStatus entry
                        // without a new case throws NoWhenBranchMatchedException here while drawing.
                        long badgeColor = switch (status.ordinal()) {
                            case 0 -> LogColors.colorTone8;
                            case 1 -> LogColors.colorTone12;
                            case 2 -> LogColors.colorTone10;
                            case 3 -> LogColors.colorTone7;
                            default -> throw new kotlin.NoWhenBranchMatchedException();
                        };
                        boolean contains = selectedTags.contains(status);
                        composer2.startReplaceGroup(-1969451089);
                        // The remembered action depends on both the callback and the status, so a
                        // change in either rebuilds it.
                        boolean statusChanged = composer2.changed(tagCb) | composer2.changed(status);
                        Object rememberedValue2 = composer2.rememberedValue();
                        if (statusChanged || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                            rememberedValue2 = new ActionRunner(tagCb, status, 4);
                            composer2.updateRememberedValue(rememberedValue2);
                        }
                        kotlin.jvm.functions.Function0 onStatusClick = (kotlin.jvm.functions.Function0) rememberedValue2;
                        composer2.endReplaceGroup();
                        // Example: with three devices of which two match a status, this button
                        // gets 2 as its count and is selected only if the set holds that status.
                        BadgeButtonKt.BadgeButton(label, badgeColor, contains, onStatusClick, null, taskCount, composer2, 0, 16);
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
            default -> {
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) composer;
                // Same skip rule as kind 0: when the low two bits of changed equal 2 and the
                // composer can skip, the previous output is kept.
                if ((((Number) changed).intValue() & 3) != 2 || !composer3.getSkipping()) {
                    composer3.startReplaceGroup(-1985101791);
                    kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) this.selectedTags;
                    boolean actionChanged = composer3.changed(action);
                    Object rememberedValue = composer3.rememberedValue();
                    if (actionChanged || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // ScrollStepTask gets kind 2, the action and both states; it is rebuilt
                        // when action changes, not when the states change.
                        rememberedValue = new ScrollStepTask(2, action, (androidx.compose.runtime.MutableState) this.onTagFilter, (androidx.compose.runtime.MutableState) this.groups);
                        composer3.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer3.endReplaceGroup();
                    // The button content is DialogContents.EmptyContent, and the click action is
                    // the remembered one from above.
                    androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DialogContents.EmptyContent, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
