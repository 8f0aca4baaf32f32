// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.api.Events
// (the runtime is not in the tree): a script's event emitter; d() emits a "notification" event.
package org.lormerex.lormerex.runtime.api;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.lormerex.lormerex.core.notification.Notification;

public class Events {
    private final Map<String, List<Consumer<Object>>> listeners = new ConcurrentHashMap<>();

    public void on(String name, Consumer<Object> listener) {
        listeners.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void emit(String name, Object arg) {
        List<Consumer<Object>> list = listeners.get(name);
        if (list != null) for (Consumer<Object> l : list) l.accept(arg);
    }

    public static void d(Events events, Notification notification) {
        events.emit("notification", notification);
    }
}
