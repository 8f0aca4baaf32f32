/*
 * Reads and writes agent memory values through AgentMemoryDao; both paths trim the key and scope
 * and turn a blank scope into "global", so a value written under a blank scope is found again
 * under that name.
 */
package agent.memory

class AgentMemoryStore(val store: AgentMemoryDao) {
    suspend fun get(key: String, scope: String): String? =
        store.getByKeyAndScope(key.trim(), scope.trim().ifBlank { "global" })?.value

    suspend fun writeValue(key: String, value: String, scope: String) {
        store.insert(
            AgentMemoryEntity(
                key = key.trim(),
                value = value,
                scope = scope.trim().ifBlank { "global" },
                updatedAt = System.currentTimeMillis()
            )
        )
    }
}
