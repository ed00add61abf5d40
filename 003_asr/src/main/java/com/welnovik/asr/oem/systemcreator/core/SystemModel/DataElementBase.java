/*
 * Models a data element in a tree of elements and records which ECUs send and receive it. Setting
 * a sender or adding a receiver registers the element with that ECU in the OUT or IN direction,
 * marks it used, and then repeats the call on each DataElementBase ancestor. As a result,
 * ancestors collect every endpoint of their descendants. cleanUnused prunes children that never
 * got an endpoint, and clearChilds detaches children from this element's endpoints before dropping
 * them.
 */
package com.welnovik.asr.oem.systemcreator.core.SystemModel;

import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.languagedatamodel.LEnum;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DataElementBase extends NamedObject {

    public DataElementBase(String name) {
        super(name);
    }

    protected Ecu m_Sender;
    /**
     * Keyed by ECU name, so adding a second ECU with the same name replaces the first, while
     * insertion order is kept.
     */
    protected Map<String, Ecu> m_Receivers = new LinkedHashMap<String, Ecu>();
    protected Map<LEnum, String> m_Desc = new LinkedHashMap<LEnum, String>();
    protected Integer m_Position = 0;
    protected int m_Size;
    protected boolean m_IsUsed = false;

    public void setDescription(String desc) {
        setDescription(LEnum.FOR_ALL, desc);
    }

    public void setDescription(LEnum lang, String desc) {
        // Null or empty text is ignored, which leaves any earlier description for that language in
        // place.
        if (desc != null && !desc.equals("")) {
            m_Desc.put(lang, desc);
        }
    }

    public void setChild(DataElementBase child) {
        super.setChild(child);

        // Copies the child's endpoints into this element. A null sender is skipped by setSender,
        // and each copied endpoint then climbs further up through this element's own parents.
        setSender(child.getSender());

        for (Ecu receiver : child.getReceivers().values()) {
            addReceiver(receiver);
        }
    }

    public void setStartPosition(Integer position) {
        m_Position = position;
    }

    public Integer getPosition() {
        return m_Position;
    }

    public void setSize(Long size) {
        // Unboxes the value, so a null size throws a NullPointerException, and values outside int
        // range are truncated by intValue.
        setSize(size.intValue());
    }

    public void setSize(int size) {
        m_Size = size;
    }

    public int getSize() {
        return m_Size;
    }

    public void setSender(Ecu sender) {
        if (sender == null) {
            return;
        }
        m_Sender = sender;
        sender.addDataElement(this, CommunicationDirectionType.OUT);
        m_IsUsed = true;

        NamedObject parent = getParent();
        if (parent != null && parent instanceof DataElementBase) {
            ((DataElementBase) parent).setSender(sender);
        }
    }

    public void addReceiver(Ecu ecu) {
        if (ecu == null) {
            return;
        }
        m_Receivers.put(ecu.getName(), ecu);
        ecu.addDataElement(this, CommunicationDirectionType.IN);
        m_IsUsed = true;

        NamedObject parent = getParent();
        if (parent != null && parent instanceof DataElementBase) {
            ((DataElementBase) parent).addReceiver(ecu);
        }
    }

    public Map<String, Ecu> getReceivers() {
        return m_Receivers;
    }

    public Ecu getSender() {
        return m_Sender;
    }

    public boolean isUsed() {
        return m_IsUsed;
    }

    public void cleanUnused() {
        Map<String, NamedObject> childs = new LinkedHashMap<String, NamedObject>();

        for (Map.Entry<String, NamedObject> entry : m_Childs.entrySet()) {
            // Drops children that are not data elements or that never got a sender or receiver.
            // Kept children are pruned recursively and copied over in their original order.
            if (!(entry.getValue() instanceof DataElementBase) || !((DataElementBase) entry.getValue()).isUsed()) {
                continue;
            }
            ((DataElementBase) entry.getValue()).cleanUnused();
            childs.put(entry.getKey(), entry.getValue());
        }
        m_Childs = childs;
    }

    public void clearChilds() {
        for (NamedObject child : m_Childs.values()) {
            if (!(child instanceof DataElementBase))
                continue;
            // Removes the child from this element's sender and receivers, which include those
            // copied up from the child by setChild, then repeats the same step on the child's own
            // subtree.
            if (m_Sender != null) {
                m_Sender.removeDataElement(((DataElementBase) child));
            }
            for (Ecu receiver : m_Receivers.values()) {
                receiver.removeDataElement(((DataElementBase) child));
            }

            ((DataElementBase) child).clearChilds();
        }
        m_Childs.clear();
    }
}
