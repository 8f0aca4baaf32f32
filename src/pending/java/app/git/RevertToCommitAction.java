/*
 * Moves a working directory to a given commit and records that state as a new commit. It resolves
 * the trimmed id, resets to it, stages everything and commits with a fixed identity, returning the
 * parsed summary in a Result. Any exception, including an unknown id, becomes a failed Result, and
 * the Git handle is closed either way. Unlike the commit-tree action there is no status check, so
 * a commit is attempted whenever the reset and staging succeed.
 */
package app.git;

import kotlin.jdk7.AutoCloseableKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import Qb.M_2;
import Qb.s_2;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.LinkedList;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.data.git.GitWorkspaceManager$revertToCommit$3", f = "GitWorkspaceManager.kt", l = {}, m = "invokeSuspend")
public final class RevertToCommitAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final GitWorkspaceManager manager;
    public final File workDir;
    public final String commitId;
    public final String message;
    public final String repoLabel;

    public RevertToCommitAction(GitWorkspaceManager gitWorkspaceManager, File file, String commitId, String message, String repoLabel, Continuation<? super RevertToCommitAction> continuation) {
        super(2, (Continuation) continuation);
        this.manager = gitWorkspaceManager;
        this.workDir = file;
        this.commitId = commitId;
        this.message = message;
        this.repoLabel = repoLabel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RevertToCommitAction revertToCommitAction = new RevertToCommitAction(this.manager, this.workDir, this.commitId, this.message, this.repoLabel, (Continuation) continuation);
        revertToCommitAction.receiver = obj;
        return (Continuation) (Continuation) revertToCommitAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // As in create, each invocation runs on a new instance; the first argument must be a
        // CoroutineScope or the cast throws.
        return ((RevertToCommitAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        ResultKt.throwOnFailure(obj);
        GitWorkspaceManager gitWorkspaceManager = this.manager;
        File file = this.workDir;
        String target = this.commitId;
        String text = this.message;
        String label = this.repoLabel;
        try {
            GitWorkspaceManager.ensureRepository(gitWorkspaceManager, file);
            org.eclipse.jgit.api.Git git = GitWorkspaceManager.openRepository(gitWorkspaceManager, file);
            Throwable failure = null;
            try {
                M_2 repository = git.q;
                // Only the lookup uses the trimmed id: " abc123 " is looked up as "abc123", while
                // the error message below quotes the string as given.
                Qb.b_2 commitRef = repository.c0(kotlin.text.StringsKt.trim(target).toString());
                // This exception is caught by the outer catch and returned as a failed Result;
                // finally still closes git.
                if (commitRef == null) {
                    throw new IllegalArgumentException("找不到 commit: ".concat(target));
                }
                // reset the working tree to the target commit
                org.eclipse.jgit.api.ResetCommand reset = new org.eclipse.jgit.api.ResetCommand(repository);
                reset.s = null;
                reset.x = s_2.a;
                reset.u = new LinkedList<>();
                // The name taken from commitRef.p() is assigned to reset.s, replacing the earlier
                // null.
                String objectName = commitRef.p();
                reset.a();
                reset.s = objectName;
                reset.v = true;
                reset.c();
                // This identity differs from the "workspace-agent" author used by the commit-tree
                // action.
                Qb.C_2 author = new Qb.C_2("workspace-user", "user@local");
                String trimmed = kotlin.text.StringsKt.trim(text).toString();
                // A blank message becomes "Revert to " plus the first seven characters of
                // commitRef.p(); take returns the whole string when it is shorter.
                String commitMessage = kotlin.text.StringsKt.isBlank(trimmed) ? "Revert to ".concat(kotlin.text.StringsKt.take(commitRef.p(), 7)) : trimmed;
                // stage the whole tree, then again with the second add's flag set
                org.eclipse.jgit.api.AddCommand addAll = git.a();
                addAll.a();
                addAll.s.add(".");
                addAll.call();
                org.eclipse.jgit.api.AddCommand addAllFlagged = git.a();
                addAllFlagged.u = true;
                addAllFlagged.a();
                addAllFlagged.s.add(".");
                addAllFlagged.call();
                // git.d() is declared as a CommitCommand; the same identity goes into two of its
                // fields and the message into a third.
                org.eclipse.jgit.api.CommitCommand commit = git.d();
                commit.a();
                commit.s = author;
                commit.a();
                commit.t = author;
                commit.a();
                commit.u = commitMessage;
                // No catch surrounds this commit, so an exception from call() becomes a failed
                // Result rather than a fallback HEAD summary.
                outcome = GitWorkspaceManager.parseCommit(gitWorkspaceManager, commit.call(), label);
            } catch (Throwable t) {
                failure = t;
                // Rethrowing after recording the throwable lets closeFinally attach a close error
                // as suppressed.
                throw t;
            } finally {
                AutoCloseableKt.closeFinally(git, failure);
            }
        } catch (Throwable t) {
            outcome = ResultKt.createFailure(t);
        }
        return new Result(outcome);
    }
}
