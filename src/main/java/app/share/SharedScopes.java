/*
 * Process-wide state flow that starts at null, with a separate read-only view for observers.
 */
package app.share;

import kotlinx.coroutines.flow.FlowKt;

public final class SharedScopes {
    public static final kotlinx.coroutines.flow.MutableStateFlow defaultScope = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);

    /**
     * Observers read this view; only code holding defaultScope can change its value.
     */
    public static final kotlinx.coroutines.flow.StateFlow defaultStore = FlowKt.asStateFlow(defaultScope);
}
