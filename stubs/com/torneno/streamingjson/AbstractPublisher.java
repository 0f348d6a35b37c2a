// Stand-in for the host's streaming JSON parser: hands a listener's result to its subscribers.
package com.torneno.streamingjson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public abstract class AbstractPublisher {

    private final List<Consumer<Object>> subscribers = new CopyOnWriteArrayList<>();

    public void addSubscriber(final Consumer<Object> subscriber) {
        subscribers.add(subscriber);
    }

    protected void publishResults(final Object result) {
        subscribers.forEach(subscriber -> subscriber.accept(result));
    }
}
