/*
 * Models an OS event and its bit mask, which is either read from the OsEventMask configuration
 * value or assigned automatically. The constructor reads a configured mask. link() collects every
 * task whose event list contains this event. setup() then replaces a zero mask with the lowest bit
 * that no other event of a task using this event already holds, and reports masks that exceed 32
 * bits or have more than one bit set. getGenId and getEventMaskHexString pass the final mask on to
 * code generation.
 */
package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generated.OsGeneratorStatusMessages;
import com.welnovik.asr.os.generator.base.AbstractOsElement;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

public class Event extends AbstractOsElement {

    /**
     * Stays 0 when OsEventMask is not enabled; calcEventMask may set it to -1 when no free bit is
     * left.
     */
    private long m_mask = 0;
    private TaskList m_usingTasks = null;

    /**
     * The mask is appended to the base id, so two events that differ only in their mask get
     * different ids.
     */
    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        b.append(super.getGenId());
        b.append(m_mask);
        return b.toString();
    }

    public Event(IGConfContainer context, MessageRouter messages, IArchProperties archProperties) throws CtxtException {
        super(context, messages, archProperties);
        // When the parameter is disabled the mask keeps 0, which setup() treats as a request for
        // automatic assignment.
        if (isEventMaskAvailable()) {
            m_mask = getConfValueAsLong("OsEventMask");
        }
    }

    public final boolean isEventMaskAvailable() {
        return isConfEnabled("OsEventMask");
    }

    @Override
    public boolean link() {
        boolean retVal = super.link();
        // The list is created on the first link; after a failed link it is reset to null, so the
        // next call starts a new one.
        if (m_usingTasks == null) {
            m_usingTasks = m_objectCreator.createTaskList(m_messages, m_archProperties);
        }
        try {
            TaskList tasks = m_osModel.getAllTasks();

            for (Task task : tasks) {
                EventList taskEvents = task.getEvents();

                for (Event event : taskEvents) {
                    if (event.equals(this)) {
                        m_usingTasks.add(task);
                    }
                }
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            // The partially filled list is dropped so that no incomplete user set survives the
            // failure.
            m_usingTasks = null;
            retVal = false;
        }

        return retVal;
    }

    @Override
    public boolean setup() {

        boolean retVal = super.setup();

        try {
            // A mask of 0 means automatic assignment.
            if (0 == m_mask) {
                m_mask = calcEventMask();
            }
        } catch (NotInitializedException e) {
            m_osModel.catchException(e);
            retVal = false;
        }

        // Bit 31 is the highest allowed, so 1L << 31 itself passes while 1L << 32 does not; -1 is
        // the marker calcEventMask returns when all free bits are used up.
        if ((m_mask > (1L << 31)) || (m_mask == -1)) {
            m_messages.addMessage(OsGeneratorStatusMessages.EVENT_MAX_EXCEEDED(getName(), 32));
        } else if ((m_mask & (m_mask - 1)) != 0) {
            m_messages.addMessage(OsGeneratorStatusMessages.EVENT_MASK_MULTIPLE_BITS(getName()));
        }

        return retVal;
    }

    @Override
    public String getElementTypeName() {
        return "Event";
    }

    public long getMask() {
        return m_mask;
    }

    /**
     * The padding depends on magnitude: 0x8 becomes "0x0008u" and 0x80 becomes "0x0080u". The
     * trailing u makes the generated C literal unsigned.
     */
    public String getEventMaskHexString() {
        String pad = null;

        if (getMask() < 0x10) {
            pad = "0x000";
        } else if (getMask() < 0x100) {
            pad = "0x00";
        } else if (getMask() < 0x10000) {
            pad = "0x0";
        } else {
            pad = "0x";
        }
        return pad + Long.toHexString(getMask()) + "u";
    }

    /**
     * Events that share a task with this one contribute their current masks. Events not yet set up
     * still hold 0 and reserve nothing, so the order in which events are set up affects which bit
     * each one gets.
     */
    private long calcEventMask() throws NotInitializedException {
        long newMask = 0L;
        long usedMask = 0L;

        // The OIL-Standard lists only tasks as users for events, so we have to find them.

        TaskList tasks = m_osModel.getAllTasks();
        for (Task task : tasks) {
            EventList usedEvents = task.getEvents();

            // Only tasks that list this event by name are considered; their other events may not
            // share a bit with it.
            if (usedEvents.get(getName()) != null) {
                for (Event event : usedEvents) {
                    if (!event.equals(this)) {
                        usedMask |= event.getMask();
                    }

                }
            }
        }

        // Example: usedMask 0b1011 has 3 bits set, ~usedMask has its lowest set bit at index 2, so
        // the new mask is 0b100.
        if (onBits(usedMask) >= 32) {
            newMask = -1L;
        } else {
            newMask = 1L << firstBit(~usedMask);
        }

        return newMask;
    }

    /*
     * Counts the bits set in the given mask.
     */
    private int onBits(long mask) {
        int bits = 0;
        // Each pass clears the lowest set bit, so the pass count equals the number of set bits:
        // 0b1010 goes to 0b1000 and then to 0, giving 2.
        for (; mask != 0; mask = (mask & (mask - 1))) {
            bits++;
        }
        return bits;
    }

    /*
     * Returns the index of the lowest set bit, or -1 if no bit is set.
     */
    private int firstBit(long mask) {
        int count = 0;
        // Shifts right until bit 0 is set; for 0b0100 the loop runs twice and returns 2.
        while (mask != 0 && ((mask & 1) == 0)) {
            count++;
            mask >>= 1L;
        }
        if (mask == 0) {
            count = -1;
        }
        return count;
    }

}
