// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus; not the real interface but a working
// bus: listeners run from HIGHEST to LOWEST, and a cancelled event skips those that don't receive it.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> handler) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type, Consumer<T> handler) {
        listeners.add(new Listener(priority, receiveCanceled, type, event -> handler.accept((T) event)));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** Registers every static @SubscribeEvent method of the given class. */
    public void register(Class<?> target) {
        for (Method method : target.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // Methods with other than one parameter are skipped silently, whereas Forge's bus
            // throws for them.
            if (subscribe == null || !Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            method.setAccessible(true);
            Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
            addListener(subscribe.priority(), subscribe.receiveCanceled(), type, event -> invoke(method, event));
        }
    }

    /** Returns true when the event ends cancelled. */
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type().isInstance(event) && (!event.isCanceled() || listener.receiveCanceled())) {
                listener.handler().accept(event);
            }
        }
        // Any event can end cancelled, since this Event has no cancelable check; Forge throws when
        // setCanceled is called on an event not marked cancelable.
        return event.isCanceled();
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        }
        catch (InvocationTargetException exception) {
            if (exception.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(exception.getCause());
        }
        catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
    }
}
