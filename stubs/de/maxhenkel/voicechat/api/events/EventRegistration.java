// Stand-in: voice chat event registration.
package de.maxhenkel.voicechat.api.events;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventRegistration {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    public <T> void registerEvent(Class<T> type, Consumer<T> listener) {
        listeners.add(event -> {
            if (type.isInstance(event)) {
                listener.accept(type.cast(event));
            }
        });
    }

    /**
     * The real class has no post; here listeners run in registration order.
     */
    public void post(Object event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
