package app.share;

import selector.state.FlowConverters;

public final class SharedScopes {
    public static final kotlinx.coroutines.flow.MutableStateFlow defaultScope = p9.W_2.a(null);

    /**
     * Static fields initialize in order, so defaultScope is set first.
     */
    public static final p9.H_2 defaultStore = FlowConverters.asStateFlow(defaultScope);
}
