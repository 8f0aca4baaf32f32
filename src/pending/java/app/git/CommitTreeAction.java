/*
 * Stages every change in a working directory and commits it, unless the status against HEAD shows
 * nothing to commit, in which case it reports the existing HEAD. The summary or the thrown
 * exception is returned wrapped in a Result, so failures inside the try end up as a value rather
 * than escaping invokeSuspend. create builds a fresh instance carrying the same manager,
 * directory, label and message plus the given receiver, and invoke chains create with
 * invokeSuspend(Unit). The Git handle opened for the work is closed on both the success and the
 * failure path.
 */
package app.git;

import kotlin.jdk7.AutoCloseableKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import Qb.M_2;
import Qb.v_2;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;


import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.data.git.GitWorkspaceManager$commitTree$2", f = "GitWorkspaceManager.kt", l = {}, m = "invokeSuspend")
public final class CommitTreeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;
    public final GitWorkspaceManager manager;
    public final File workDir;
    public final String repoLabel;
    public final String message;

    public CommitTreeAction(GitWorkspaceManager gitWorkspaceManager, File file, String repoLabel, String message, Continuation<? super CommitTreeAction> continuation) {
        // Arity 2 matches the two arguments invoke takes: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.manager = gitWorkspaceManager;
        this.workDir = file;
        this.repoLabel = repoLabel;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        CommitTreeAction commitTreeAction = new CommitTreeAction(this.manager, this.workDir, this.repoLabel, this.message, (Continuation) continuation);
        commitTreeAction.receiver = obj;
        return (Continuation) (Continuation) commitTreeAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so passing anything else throws
        // ClassCastException before any work starts.
        return ((CommitTreeAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object outcome;
        // If the resume value is a failed Result, its exception is thrown here, outside the try,
        // so it propagates instead of becoming a failed Result.
        ResultKt.throwOnFailure(obj);
        GitWorkspaceManager gitWorkspaceManager = this.manager;
        File file = this.workDir;
        String text = this.message;
        try {
            // Both calls sit inside the outer try, so an error while opening the repository ends
            // as a failed Result.
            GitWorkspaceManager.ensureRepository(gitWorkspaceManager, file);
            org.eclipse.jgit.api.Git git = GitWorkspaceManager.openRepository(gitWorkspaceManager, file);
            Throwable failure = null;
            try {
                M_2 repository = git.q;
                // stage the whole tree, then again with the second add's flag set
                org.eclipse.jgit.api.AddCommand addAll = git.a();
                addAll.a();
                addAll.s.add(".");
                addAll.call();
                org.eclipse.jgit.api.AddCommand addAllFlagged = git.a();
                // Starts true and is cleared only when at least one of the seven status
                // collections checked below is non-empty.
                boolean clean = true;
                addAllFlagged.u = true;
                addAllFlagged.a();
                addAllFlagged.s.add(".");
                addAllFlagged.call();
                new AtomicBoolean(true);
                org.eclipse.jgit.treewalk.FileTreeIterator treeIterator = new org.eclipse.jgit.treewalk.FileTreeIterator(repository);
                try {
                    Qb.p_2 status = new Qb.p_2(repository, repository.c0("HEAD"), treeIterator);
                    status.a();
                    // nothing to commit only when every change set of the status is empty
                    if (!status.d.isEmpty() || !status.e.isEmpty() || !status.f.isEmpty() || !status.g.isEmpty()
                            || !status.i.isEmpty() || !status.k_2.keySet().isEmpty() || !status.j.isEmpty()) {
                        clean = false;
                    }
                } catch (IOException e) {
                    // The IOException is rethrown wrapped with its message and cause; the catch
                    // around the Git work records it, and the outer catch returns it as a failure.
                    throw new Cb.i_2(e.getMessage(), e);
                }
                String label = this.repoLabel;
                if (clean) {
                    v_2 head = repository.c0("HEAD");
                    // With a non-null HEAD value the summary describes that commit; when it is
                    // null, a fixed summary with time 0L and constant strings is built instead.
                    outcome = head != null ? GitWorkspaceManager.parseCommit(gitWorkspaceManager, repository.V(head), label)
                            : new GitWorkspaceManager.CommitSummary(0L, "0000000", "0", "（空仓库）", label);
                } else {
                    // The same fixed identity is assigned to two fields of the commit command.
                    Qb.C_2 author = new Qb.C_2("workspace-agent", "agent@local");
                    try {
                        org.eclipse.jgit.api.CommitCommand commit = git.d();
                        commit.a();
                        commit.s = author;
                        commit.a();
                        commit.t = author;
                        String trimmed = kotlin.text.StringsKt.trim(text).toString();
                        // Example: "  fix typo \n" is committed as "fix typo", while "   " or ""
                        // becomes "checkpoint".
                        String commitMessage = kotlin.text.StringsKt.isBlank(trimmed) ? "checkpoint" : trimmed;
                        commit.a();
                        commit.u = commitMessage;
                        outcome = GitWorkspaceManager.parseCommit(gitWorkspaceManager, commit.call(), label);
                    } catch (Cb.e_2 e) {
                        // nothing was committed: report the current HEAD instead
                        outcome = GitWorkspaceManager.parseCommit(gitWorkspaceManager, repository.V(repository.c0("HEAD")), label);
                    }
                }
            } catch (Throwable t) {
                failure = t;
                // Recording the throwable before rethrowing lets closeFinally add any error from
                // closing git as a suppressed exception instead of hiding the original.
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
