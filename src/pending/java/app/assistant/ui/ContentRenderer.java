/*
 * Bundles one of four screen-level composable calls with its arguments into a single Function2
 * that takes a composer and a changed value. A constructor stores up to three arguments, a flag
 * word and a variant. invoke switches on the variant, casts the stored objects to the chosen
 * callee's parameter types, and forwards the composer together with the stored flags. The fields
 * are final and only read, so every invoke repeats the same call with the same arguments.
 */
package app.assistant.ui;

import androidx.compose.ui.Modifier;

import app.helper.ConnectionViewModel;
import app.ui.screen.EditorViewModel;
import app.ui.screen.ExploreCardsKt;
import app.ui.screen.WebEditorComposables;
import app.ui.screen.WorkspaceScheduleTask;
import app.ui.workspace.ScheduleSwipeKt;

import com.garroro.app.data.explore.SemanticExplorer;

import kotlin.jvm.functions.Function1;

/**
 * third is cast per variant: Function1 for 1, Function0 for all others. second is a Modifier,
 * Function1, EditorViewModel or SemanticUiState in variant order 0, 1, 2, other.
 */
public final class ContentRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects LeaseRow, 1 renderSwipe, 2 EditorScreen, and every other value
     * InterpretStatusPanel.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final kotlin.Function third;
    /**
     * The incoming changed value is not used. These stored flags go to the callee instead, with
     * bit 0 set before updateChangedFlags, so 0 becomes 1 and 6 becomes 7.
     */
    public final int flags;

    /**
     * Nothing is checked here: a variant paired with objects of the wrong types fails only later,
     * with a ClassCastException in invoke.
     */
    public ContentRenderer(Object first, Object second, kotlin.Function third, int flags, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
    }

    /**
     * Fixes variant 2. The action goes into third and the view model into second, while the
     * parameters arrive as string, action, view model.
     */
    public ContentRenderer(String str, kotlin.jvm.functions.Function0 onAction, EditorViewModel editorViewModel, int flags) {
        this.variant = 2;
        this.first = str;
        this.third = onAction;
        this.second = editorViewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        Integer changed = (Integer) changedArg;
        int variant = this.variant;
        Object second = this.second;
        kotlin.Function third = this.third;
        int flags = this.flags;
        Object first = this.first;
        switch (variant) {
            case 0:
                // This call only forces a NullPointerException on a null changed value, as
                // intValue does in the other branches.
                changed.getClass();
                AssistantUiComponents.LeaseRow((ConnectionViewModel.AssistantState) first, (Modifier) second, (kotlin.jvm.functions.Function0) third, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                changed.intValue();
                ScheduleSwipeKt.renderSwipe((WorkspaceScheduleTask) first, (Function1) second, (Function1) third, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                changed.getClass();
                // Unlike the other branches, third is passed before second here, because this
                // variant keeps the action in third.
                WebEditorComposables.EditorScreen((String) first, (kotlin.jvm.functions.Function0) third, (EditorViewModel) second, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                changed.intValue();
                ExploreCardsKt.InterpretStatusPanel((String) first, (SemanticExplorer.SemanticUiState) second, (kotlin.jvm.functions.Function0) third, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
