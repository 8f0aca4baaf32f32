package agent.memory;

import app.ui.screen.DeleteMemoryContinuation;

import coroutines.Continuation2;

import flow.AppsFlow;

import java.util.List;

public interface AgentMemoryDao {
    /**
     * Methods taking a continuation are suspending calls, so their Object return may be a
     * suspension marker.
     */
    Object insert(AgentMemoryEntity entity, Continuation2 continuation);

    Object getByKeyAndScope(String key, String scope, GetMemoryContinuation continuation);

    AppsFlow observeAll(List scopes);

    Object updateStatus(String key, String scope, DeleteMemoryContinuation continuation);
}
