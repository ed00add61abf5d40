package com.welnovik.asr.os.generator.base;

import com.welnovik.asr.os.generator.elements.Event;
import com.welnovik.asr.os.generator.elements.Task;

/**
 * Holds an event together with its task as a pair.
 */
public class SetEventData{

    private Event       m_event;
    private Task        m_eventTask;
    
    
    /**
     * Public constructor to initialize a new pair.
     */
    public SetEventData(Event event, Task eventTask){
        // Both references are stored exactly as given; null is not rejected.
        this.m_event = event;
        this.m_eventTask = eventTask;
    }

    /**
     * Getter for the event.
     * @return - given event
     */
    public Event getEvent() {
        return m_event;
    }

    /**
     * Getter for the event task.
     * @return - given event task
     */
    public Task getEventTask() {
        return m_eventTask;
    }
}
