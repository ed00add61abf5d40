package com.welnovik.asr.os.generator.elements;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.os.generator.base.AbstractOsElementList;
import com.welnovik.asr.os.generator.base.CtxtException;
import com.welnovik.asr.os.generator.base.IArchProperties;
import com.welnovik.asr.os.generator.base.IMkAddOn;
import com.welnovik.asr.os.generator.base.MessageRouter;
import com.welnovik.asr.os.generator.base.NotInitializedException;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Represents the list of all communication partners between different partitions.<br>
 * This list can be used to create code during code generation.<br>
 * The number of inter-partition communications is a derived value from this list.<br>
 * A communication is implemented by using a characteristic number of IOC channels depending on the platform the code
 * will run.<br>
 */
public class IocNGCommunicationList extends AbstractOsElementList<IocNGCommunication> implements IMkAddOn {
    private static final String IOC_DATATYPE_INCLUDES = "OsIocDataTypeIncludeHeader";

    private ArrayList<String> m_dataTypeIncludes = new ArrayList<String>();

    /**
     * Constructor to initiate empty IPC list.
     * 
     * @param messages - MessageRouter to handle messages regarding this initiation.
     * @param archProperties - Properties of the current laid out for the given Application
     */
    public IocNGCommunicationList(MessageRouter messages, IArchProperties archProperties) {
        super(messages, archProperties);
    }

    /**
     * Standard constructor method to instantiate an IPC list.
     * 
     * @param iocComms - List of ECUC container of all communications between different partitions
     * @param messages - MessageRouter to handle messages regarding this initiation.
     * @param archProperties - Properties of the current laid out for the given Application
     */
    public IocNGCommunicationList(List<IGConfContainer> iocComms, MessageRouter messages,
            IArchProperties archProperties) {
        super(messages, archProperties);
        // An empty list is rejected because the parent container, and with it the data type
        // includes, is read from the first entry.
        if (iocComms.isEmpty()) {
            throw new CtxtException("No list node passed to IocNGCommunicationList.");
        }

        for (IGConfContainer iocComm : iocComms) {
            m_osElements.add(m_objectCreator.createIocNGCommunication(iocComm, messages, archProperties));
        }

        // All communications are taken to share one parent, so only the first entry's parent is
        // asked for the include header names.
        IGConfContainer ioc = (IGConfContainer) iocComms.iterator().next().getParent();
        if (ioc != null) {
            // get and store include files required for datatypes
            for (IGConfContainer dataType : ioc.getContainerByDef(IOC_DATATYPE_INCLUDES)) {
                // Every IncludeHeaderName value of every OsIocDataTypeIncludeHeader container is
                // kept, in configuration order and with duplicates.
                m_dataTypeIncludes.addAll(dataType.getParameter("IncludeHeaderName").stream()
                        .map(p -> p.getValue().toString()).collect(Collectors.toList()));
            }
        }
    }

    @Override
    public String getGenId() throws NotInitializedException {
        StringBuilder b = new StringBuilder();
        // The include names are appended after the base id, so changing only the data type headers
        // still changes the generated id.
        b.append(super.getGenId());
        for (String include : m_dataTypeIncludes) {
            b.append(include);
        }
        return b.toString();
    }

    @Override
    public boolean setup() {
        boolean retval = super.setup();

        // The list registers itself as a microkernel add-on only when it holds at least one
        // communication; an empty list adds nothing.
        if (m_osModel.isMicroKernel() && requiresIocCode()) {
            m_osModel.getMkConfig().getAddOns().add(this);
        }
        return retval;
    }

    public ArrayList<String> getDataTypeIncludes() {
        return m_dataTypeIncludes;
    }

    public boolean requiresIocCode() {
        return !isEmpty();
    }

    @Override
    public String getMkAddOnId() {
        return "MK_ADDON_ID_IOC";
    }

    @Override
    public String getMkAddOnDescriptor() {
        return "IOC_mkaddon_descriptor";
    }

    @Override
    public String getMkAddOnDescriptorHeader() {
        return "private/Ioc_mkaddon_private.h";
    }

    public boolean isTrappingSender(Application app) {
        boolean result = false;
        // The loop keeps scanning after a match; the break leaves only the sender loop of the
        // current communication.
        for (IocNGCommunication com : this) {
            if (com.isSenderTrapping()) {
                for (IocNGCommunication.IocSender sender : com.getSenders()) {
                    // Applications are compared by identity, not by equals.
                    if (sender.getSendingApp() == app) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Get the number of virtual IOC channels configured by this IocNGCommunication List.
     */
    public Integer getIocNumChannels() {
        // One virtual channel is counted per communication in the list.
        return super.size();
    }
}
