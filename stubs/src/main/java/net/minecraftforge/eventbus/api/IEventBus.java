// Stand-in for Forge's event bus: static @SubscribeEvent methods by event type, priorities and cancelling.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.*;

public interface IEventBus {
    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener);
    void register(Object target);
    boolean post(Event event);

    static IEventBus create() {
        record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> listener) {
                listeners.add(new Listener(priority, receiveCanceled, type, e -> listener.accept((T) e)));
                listeners.sort(Comparator.comparing(Listener::priority));
            }
            @SuppressWarnings("unchecked")
            public void register(Object target) {
                // Only a Class and its static @SubscribeEvent methods are taken, while Forge's bus
                // also accepts an object and registers its instance methods.
                for (Method m : ((Class<?>) target).getDeclaredMethods()) {
                    SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
                    if (s == null || !Modifier.isStatic(m.getModifiers())) continue;
                    m.setAccessible(true);
                    addListener(s.priority(), s.receiveCanceled(), (Class<Event>) m.getParameterTypes()[0], e -> {
                        try {
                            m.invoke(null, e);
                        } catch (InvocationTargetException ex) {
                            throw ex.getCause() instanceof RuntimeException r ? r : new RuntimeException(ex.getCause());
                        } catch (IllegalAccessException ex) {
                            throw new RuntimeException(ex);
                        }
                    });
                }
            }
            public boolean post(Event event) {
                for (Listener l : List.copyOf(listeners)) {
                    if (l.type.isInstance(event) && (!event.isCanceled() || l.receiveCanceled)) l.call.accept(event);
                }
                return event.isCanceled();
            }
        };
    }
}
