/*
 * Holds the suspended state of notesQuery on an AgentExploreToolsHandler, whose call can suspend
 * at several points; the fields keep the values that must outlive each suspension, among them an
 * Iterator and the current ExplorerNoteEntity, so a pass over notes can continue part-way.
 */
package agent.tools;

import com.garroro.app.data.explore.ExplorerNoteEntity;

import java.util.Iterator;
import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {94, 96, 100, 103}, m = "notesQuery")
public final class NotesQueryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // I$0 keeps an int and L$0 to L$8 keep object references while the call is suspended; their
    // meaning is set by notesQuery, which reads and writes them through this object.
    public int I$0;
    public AgentExploreToolsHandler L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public List L$4;
    public List L$5;
    public Iterator L$6;
    public ExplorerNoteEntity L$7;
    public List L$8;
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public NotesQueryContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the step number in the lower bits still tells which of
        // the several suspension points to continue from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.notesQuery(null, this);
    }
}
