/*
 * Value object for one event row with a name, description, category and active flag, plus three
 * static converters that build lists from other SDK types. fromRuleEvents and fromScreenObjects
 * return an empty list for null or empty input. convertItems produces SessionHolder objects rather
 * than ScreenEvents, and a null input there throws inside the try and yields an empty list. In all
 * three converters, an exception is logged and the items converted before it are returned.
 */
package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

public class ScreenEvent {

    public String eventName;
    /**
     * description and category start as "", so a converter that skips a null source value leaves
     * "" rather than null; eventName has no such default.
     */
    public String description = "";
    public boolean active;
    public String category = "";

    /**
     * Maps each ViewElement's name to description and its id to eventName, overwriting a value
     * only when the source is non-null, and marks every item inactive.
     */
    public static List<SessionHolder> convertItems(List<ViewElement> items) {

        List<SessionHolder> list = new ArrayList<>();

        try {
            for (int i = 0; i < items.size(); i++) {

                ViewElement item = items.get(i);

                SessionHolder screensObject = new SessionHolder(item);

                String key = item.getName();

                if (key != null) {
                    screensObject.setDescription(key);
                }

                String value = item.getId();

                if (value != null) {
                    screensObject.setEventName(value);
                }

                screensObject.setActive(false);

                list.add(screensObject);
            }

        } catch (Exception ex) {
            Logger2.error(ex.toString());
        }

        return list;

    }

    public static List<ScreenEvent> fromRuleEvents(List<Goal> events) {

        List<ScreenEvent> list = new ArrayList<>();

        if (events == null || events.size() == 0) return list;

        try {
            for (int i = 0; i < events.size(); i++) {

                Goal screenEvent = events.get(i);

                ScreenEvent screensObject = new ScreenEvent();

                // Unlike the other converters, no null check is made here, so a null goal id
                // replaces the "" default of description with null.
                screensObject.setEventName(screenEvent.getId());

                screensObject.setDescription(screenEvent.getGoalId());

                // Category is chosen from the goal type: "RBG" gives "Rule Based Event", while
                // null or any other value gives "API Event".
                String type = screenEvent.getType() != null && screenEvent.getType().equals("RBG") ? "Rule Based Event" : "API Event";

                screensObject.setCategory(type);

                screensObject.setActive(screenEvent.isEnabled());

                list.add(screensObject);
            }

        } catch (Exception ex) {
            Logger2.error("Can't add screensObject object from JSON - " + ex.getMessage());
        }
        return list;
    }

    public static List<ScreenEvent> fromScreenObjects(List<TripleString> items) {
        List<ScreenEvent> list = new ArrayList<>();

        if (items == null || items.size() == 0) return list;

        try {
            for (int i = 0; i < items.size(); i++) {

                TripleString item = items.get(i);

                ScreenEvent screensObject = new ScreenEvent();

                // Maps the third string to eventName, the first to description and the second to
                // category; each is set only when non-null.
                String value = item.getThird();

                if (value != null) {
                    screensObject.setEventName(value);
                }

                String key = item.getFirst();

                if (key != null) {
                    screensObject.setDescription(key);
                }

                String type = item.getSecond();

                if (type != null) {
                    screensObject.setCategory(type);
                }

                screensObject.setActive(false);

                list.add(screensObject);
            }

        } catch (Exception ex) {
            Logger2.error("Can't add screensObject object from JSON - " + ex.getMessage());
        }

        return list;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isActive() {
        return active;
    }
}
