/*
 * Holds a set of events, with the entry limit set to 65535 in both constructors. The second
 * constructor creates one Event for each configuration container through the object creator,
 * keeping their order.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;

import java.util.List;

public class EventList extends AbstractOsElementList<Event> {

    public EventList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
        m_maxEntries = 65535;
    }

    public EventList(List<IGConfContainer> events, MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
        m_maxEntries = 65535;

        for (IGConfContainer event : events) {
            m_osElements.add(m_objectCreator.createEvent(event, messages, archProperties));
        }
    }
}
