// Stand-in for renamed event-bus code: a subscriber.
package events;

public interface EventHandler {
    void handle(Event event);
}
