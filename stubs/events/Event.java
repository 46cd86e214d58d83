// Stand-in for renamed event-bus code: an event.
package events;

public class Event {
}
