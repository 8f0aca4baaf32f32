package app.state;

/**
 * A mutable holder of one value; kind 3 of {@code app.share.CallbackAction} copies its current
 * value into a Compose state.
 */
public final class ValueHolder {
    public Object value;
}
