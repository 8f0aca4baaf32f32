/*
 * Binds one WorkspaceGitCommitItem to a click callback so that a no-argument action can deliver
 * it. invoke calls $onClick with that item and returns Unit.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspaceGitCommitItem;

public final class ConsumerAction implements Function0 {
    public final Function1<WorkspaceGitCommitItem, kotlin.Unit> $onClick;
    public final WorkspaceGitCommitItem $item;

    public ConsumerAction(Function1<? super WorkspaceGitCommitItem, kotlin.Unit> $onClick, WorkspaceGitCommitItem $item) {
        // This cast narrows the wildcard type without any runtime check, because generic casts are
        // unchecked.
        this.$onClick = (Function1<WorkspaceGitCommitItem, kotlin.Unit>) $onClick;
        this.$item = $item;
    }

    @Override
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return kotlin.Unit.INSTANCE;
    }
}
