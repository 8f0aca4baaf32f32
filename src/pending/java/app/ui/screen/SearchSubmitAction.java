/*
 * Submits a search query. It reads the text field value and the selected chips, expands chip
 * placeholders into the text and trims the result. A blank query or a true busy flag makes it do
 * nothing. Otherwise it closes the dialog, clears the selected key, hands the query to onSearch,
 * resets the field and chips, closes the sheet and launches SendFromKeyboardCoroutine on the
 * scroller in scope.
 */
package app.ui.screen;

import java.util.List;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;

import app.ui.ChipTextUtils;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class SearchSubmitAction implements Function0 {
    /**
     * Fixed at construction, so the action sees the busy value from when it was built, not a live
     * one.
     */
    public final boolean busy;
    public final Function1 onSearch;
    public final CoroutineScope scope;
    public final MutableState queryState;
    public final MutableState selectedTagsState;
    public final MutableState dialogState;
    public final MutableState selectedKeyState;
    public final MutableState resultState;
    public final MutableState sheetState;
    public final LazyListState scroller;

    public SearchSubmitAction(boolean busy, Function1 onSearch, CoroutineScope scope, MutableState queryState, MutableState selectedTagsState, MutableState dialogState, MutableState selectedKeyState, MutableState resultState, MutableState sheetState, LazyListState scroller) {
        this.busy = busy;
        this.onSearch = onSearch;
        this.scope = scope;
        this.queryState = queryState;
        this.selectedTagsState = selectedTagsState;
        this.dialogState = dialogState;
        this.selectedKeyState = selectedKeyState;
        this.resultState = resultState;
        this.sheetState = sheetState;
        this.scroller = scroller;
    }

    @Override
    public final Object invoke() {
        int i = ChipTextUtils.defaultIndex;
        String text = ((androidx.compose.ui.text.input.TextFieldValue) queryState.getValue()).a.q;
        List value = (List) selectedTagsState.getValue();
        final String obj = StringsKt.trim(ChipTextUtils.expandChipPlaceholders(text, value)).toString();
        // For example, text "  " with no chips trims to empty and returns at once. A busy flag
        // also returns early, so the field keeps its text in both cases.
        if (!(obj.length() <= 0) && !busy) {
            AiChatScreenKt.setDialogFlag(dialogState, false);
            selectedKeyState.setValue(null);
            // onSearch receives the expanded, trimmed query before the field is reset, so it gets
            // the text as submitted.
            onSearch.invoke(obj);
            // Reset the input field and the selected chips
            AiChatScreenKt.publishSnapshot(queryState, selectedTagsState, resultState, new androidx.compose.ui.text.input.TextFieldValue("", 0L, 6), EmptyList.INSTANCE);
            AiChatScreenKt.setSheetFlag(sheetState, false);
            // The scroll coroutine is launched last, after every state write and after onSearch
            // returns, using the captured list state.
            kotlinx.coroutines.BuildersKt.launch$default(scope, null, null, new SendFromKeyboardCoroutine(scroller, null), 3, null);
        }
        return Unit.INSTANCE;
    }
}
