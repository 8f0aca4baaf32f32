package app.ui.workspace;

import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspaceGitCommitItem;

public final class ConsumerAction implements NullaryFunction {
    public final Function1<WorkspaceGitCommitItem, D7.D_2> $onClick;
    public final WorkspaceGitCommitItem $item;

    public ConsumerAction(Function1<? super WorkspaceGitCommitItem, D7.D_2> $onClick, WorkspaceGitCommitItem $item) {
        // The cast is unchecked because of erasure. invoke only ever passes $item to the function.
        this.$onClick = (Function1<WorkspaceGitCommitItem, D7.D_2>) $onClick;
        this.$item = $item;
    }

    @Override
    public final Object invoke() {
        this.$onClick.invoke(this.$item);
        return D7.D_2.a;
    }
}
