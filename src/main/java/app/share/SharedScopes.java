package app.share;

import selector.state.FlowConverters;

public final class SharedScopes {
    public static final kotlinx.coroutines.flow.MutableStateFlow defaultScope = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);

    /**
     * Static fields initialize in order, so defaultScope is set first.
     */
    public static final kotlinx.coroutines.flow.StateFlow defaultStore = FlowConverters.asStateFlow(defaultScope);
}
