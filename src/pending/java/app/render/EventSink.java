/*
 * Callback contract that receives events through dispatchEvent.
 */
package app.render;

public interface EventSink extends ActivityClassSupplier {
    void dispatchEvent(InstalledAppRepositoryImpl event);
}
