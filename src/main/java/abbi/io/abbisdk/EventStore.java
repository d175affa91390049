/*
 * Interface for Event storage: finding one or a list of events by query, plus insert, update and
 * save.
 */
package abbi.io.abbisdk;

import java.util.List;

public interface EventStore {

    public Event findEvent(String order, String query);
    public List<Event> findEvents(String query);
    public void insertEvent(Event event);
    public void updateEvent(Event event);
    public void saveEvent(Event event);
}
