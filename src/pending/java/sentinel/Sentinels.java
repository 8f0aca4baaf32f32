/*
 * Supplies shared singletons, a Sentinels instance and a Marker, neither of which holds fields.
 */
package sentinel;

public final class Sentinels<R> implements ConnectStateMachine<R> {
    public static final Sentinels<?> instance = new Sentinels<Object>();
    public static final Marker marker = new Marker<>();

    public Sentinels() {}

    public static final class Marker<R> {}
}
