package com.welnovik.asr.os.generator.newarch.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.elements.TaskList;

import java.util.List;

/**
 * @see TaskList
 */
public class TaskListNEWARCH extends TaskList {

    /**
     * Creates an empty TaskList
     * 
     * @param messages the message router
     * @param archProperties the architecture properties
     */
    public TaskListNEWARCH(final MessageRouter messages, final IArchProperties archProperties) {
        super(messages, archProperties);
    }

    /**
     * Creates a {@link TaskList} from a given ecuc list node.
     * 
     * @param listNode ecuc leaf list node which should be converted into an AUTOSAR OS TaskList. Like
     *        EcucPartition/.../TaskRef.
     * @param messages the message router
     * @param archProperties the architecture properties
     */
    public TaskListNEWARCH(final List<IGConfContainer> listNode, final MessageRouter messages,
            final IArchProperties archProperties) {
        // Builds the empty list first; tasks are added only after the input has been checked.
        this(messages, archProperties);
        // A null or empty node list throws, so this constructor never yields an empty list.
        if ((listNode == null) || listNode.isEmpty()) {
            throw new CtxtException("No list node passed to TaskList.");
        }
        for (IGConfContainer element : listNode) {
            // One task is created per container, in the order of the list.
            m_osElements.add(m_objectCreator.createTask(element, messages, archProperties));
        }
    }
}
