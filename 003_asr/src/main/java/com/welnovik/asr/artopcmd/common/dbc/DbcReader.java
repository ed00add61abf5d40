/*
 * Reads a DBC file line by line and collects messages, ECUs, global attributes, attribute defaults
 * and attribute definitions, then writes them to an XML file. Each line goes through
 * DbcObject.parseLine, and the subclass parsers call back into the reader to register what they
 * built. Signals attach to the message most recently added, and attribute or enum lines look
 * messages up by id. Because of this, the order of lines in the file matters. After all lines are
 * read, ECU names are rewritten through an optional mapping, and writeXml serialises the collected
 * model.
 */
package com.welnovik.asr.artopcmd.common.dbc;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DbcReader
{
    /**
     * Keyed by the message id as returned by getId. The id lookups in the set methods must pass an
     * equal BigInteger to find the message.
     */
    private Map<BigInteger, DbcMessage> m_Messages = new LinkedHashMap<>();
    private Map<String, DbcEcu> m_Ecus = new LinkedHashMap<>();
    private Map<String, String> m_GlobalAttributes = new LinkedHashMap<>();
    private Map<String, String> m_AttributeDefaults = new LinkedHashMap<>();
    private Map<String, DbcAttributeDefinition> m_AttributeDeffinitions = new LinkedHashMap<>();
    /**
     * Last message registered by addMessage; it stays set until the next one, so every SG_ line is
     * attached to the nearest BO_ line above it.
     */
    private DbcMessage m_CurrentMessage;
    /**
     * Maps ECU names from the file to replacement names; it is applied only once, at the end of
     * read.
     */
    private Map<String, String> m_EcuMapping = new LinkedHashMap<>();

    /**
     * The renaming happens at the end of read, so a mapping set after read has no effect on names
     * already collected. The given map is stored as is, not copied.
     */
    public void setEcuMapping(final Map<String, String> mapping)
    {
        m_EcuMapping = mapping;
    }

    public Map<String, String> getEcuMapping()
    {
        return m_EcuMapping;
    }

    public void addEcu(final DbcEcu ecu)
    {
        m_Ecus.put(ecu.getName(), ecu);
    }

    public DbcEcu getEcu(final String name)
    {
        return m_Ecus.get(name);
    }

    public Map<String, DbcEcu> getEcus()
    {
        return m_Ecus;
    }

    /**
     * The new message replaces any earlier one with the same id in the map, and it becomes the
     * current message even when it is a duplicate. The earlier message's signals are then lost
     * from the map.
     */
    public void addMessage(final DbcMessage message)
    {
        m_CurrentMessage = message;
        final DbcMessage oldMessage = m_Messages.put(message.getId(), message);
        if (oldMessage != null)
        {
            Log.get().Error("Duplicate CAN Id %s: %s, %s", message.getId(), message.getName(), oldMessage.getName());
            Log.get().Info("Message '%s' will be ignored", oldMessage.getName());
        }
    }

    /**
     * Signals that appear before any BO_ line have no current message and are dropped without a
     * log line.
     */
    public void addSignal(final DbcSignal signal)
    {
        if (m_CurrentMessage != null)
        {
            m_CurrentMessage.addSignal(signal);
        }
    }

    public void addSignalGroup(final DbcSignalGroup signalGroup)
    {
        if (m_CurrentMessage != null)
        {
        }
    }

    public void setGlobalAttribute(final String name, final String value)
    {
        m_GlobalAttributes.put(name, value);
    }

    /**
     * Message attributes refer to a message by id, so the BO_ line must come before the BA_ line
     * that uses it; otherwise only a warning is logged.
     */
    public void setMessageAttribute(final BigInteger messageId, final String name, final String value)
    {
        // attributes of the pseudo message 0xC0000000 are ignored
        if (messageId.equals(BigInteger.valueOf(0xC0000000l)))
        {
            return;
        }
        final DbcMessage message = m_Messages.get(messageId);
        if (message != null)
        {
            message.setAttribute(name, value);
        }
        else
        {
            Log.get().Warning("Could not set Message Attribute because message does not exist: messageId:" + messageId + " Attribute: " + name + " Value: " + value);
        }
    }

    public String getAttributeDefault(final String name)
    {
        return m_AttributeDefaults.get(name);
    }

    /**
     * Returns false only when opening or reading the file fails; lines that fail to parse do not
     * change the result. Receiver ECUs are resolved while lines are parsed, before the renaming
     * below, so they match the names as written in the file.
     */
    public boolean read(final String path)
    {
        boolean valid = true;

        try
        {
            BufferedReader br = new BufferedReader(new FileReader(path));
            String line = br.readLine();
            while (line != null)
            {
                DbcObject.parseLine(line, this);
                line = br.readLine();
            }

            br.close();
        }
        catch (IOException e)
        {
            Log.get().Error("Error when reading the dbc file '%s'", path);

            return false;
        }

        // map ecu names
        final Map<String, DbcEcu> newEcuMap = new LinkedHashMap<>();
        for (Entry<String, DbcEcu> ecuEntry : m_Ecus.entrySet())
        {
            String newName = m_EcuMapping.get(ecuEntry.getKey());
            if (newName == null)
            {
                newName = ecuEntry.getKey();
            }
            else
            {
                ecuEntry.getValue().updateName(newName);
            }
            newEcuMap.put(newName, ecuEntry.getValue());
        }
        m_Ecus = newEcuMap;

        return valid;
    }

    public void setAttributeDefinition(final String name, final DbcAttributeDefinition def)
    {
        m_AttributeDeffinitions.put(name, def);
    }

    public DbcAttributeDefinition getAttributeDefinition(final String name)
    {
        return m_AttributeDeffinitions.get(name);
    }

    /**
     * Both the message and the signal must already exist, so the BA_ line has to follow the SG_
     * line. Each failure logs a warning naming the missing part and changes nothing.
     */
    public void setSignalAttribute(final BigInteger msgId, final String signalName, final String attributeName,
            final String value)
    {
        // attributes of the pseudo message 0xC0000000 are ignored
        if (msgId.equals(BigInteger.valueOf(0xC0000000l)))
        {
            return;
        }

        final DbcMessage message = m_Messages.get(msgId);
        if (message != null)
        {
            final DbcSignal signal = message.getSignal(signalName);
            if (signal != null)
            {
                signal.setAttribute(attributeName, value);
            }
            else
            {

                Log.get().Warning(String.format(
                        "Could not set Signal Attribute because signal does not exist: messageId:%s Signal:%s Attribute:%s Value:%s",
                        msgId, signalName, attributeName, value));
            }
        }
        else
        {
            Log.get().Warning(String.format(
                    "Could not set Signal Attribute because message does not exist: messageId:%s Signal:%s Attribute:%s Value:%s",
                    msgId, signalName, attributeName, value));
        }
    }

    /**
     * Same lookup path as setSignalAttribute, but the pair is stored in the signal's enum value
     * map, where a repeated index overwrites the earlier text without a warning.
     */
    public void setSignalEnumValue(final BigInteger msgId, final String signalName, final String enumIndex,
            final String enumValue)
    {
        // enum values of the pseudo message 0xC0000000 are ignored
        if (msgId.equals(BigInteger.valueOf(0xC0000000l)))
        {
            return;
        }

        final DbcMessage message = m_Messages.get(msgId);
        if (message != null)
        {
            final DbcSignal signal = message.getSignal(signalName);
            if (signal != null)
            {
                signal.setEnumValue(enumIndex, enumValue);
            }
            else
            {

                Log.get().Warning(String.format(
                        "Could not set Signal enum value because signal does not exist: messageId:%s Signal:%s Attribute:%s Value:%s",
                        msgId, signalName, enumIndex, enumValue));
            }
        }
        else
        {
            Log.get().Warning(String.format(
                    "Could not set Signal enum value because message does not exist: messageId:%s Signal:%s Attribute:%s Value:%s",
                    msgId, signalName, enumIndex, enumValue));
        }
    }

    /**
     * Names are tried in the set's iteration order, so the result among several present names
     * depends on the kind of Set passed in.
     */
    public String getGlobalAttribute(final Set<String> names, final String defaultValue)
    {
        for (String name : names)
        {
            final String value = getGlobalAttribute(name);
            if (value != null)
            {
                return value;
            }
        }
        return defaultValue;
    }

    public String getGlobalAttribute(final String[] names, final String defaultValue)
    {
        for (String name : names)
        {
            final String value = getGlobalAttribute(name);
            if (value != null)
            {
                return value;
            }
        }
        return defaultValue;
    }

    public String getGlobalAttribute(final String name, final String defaultValue)
    {
        String value = getGlobalAttribute(name);
        if (value == null)
            value = defaultValue;
        return value;
    }

    /**
     * An explicit global value takes precedence over the attribute default of the same name; the
     * other overloads build on this lookup.
     */
    public String getGlobalAttribute(final String name)
    {
        String value = m_GlobalAttributes.get(name);
        if (value == null)
        {
            value = getAttributeDefault(name);
        }
        return value;
    }

    public Map<BigInteger, DbcMessage> getMessages()
    {
        return m_Messages;
    }

    public void setAttributeDefault(final String name, final String value)
    {
        m_AttributeDefaults.put(name, value);
    }

    /**
     * Builds a Network root with four children in this order: Global-Attributes, Messages (each
     * with its Attributes and Signals), Attributes holding the definitions, and ECUS. The document
     * is written only at the end, so nothing reaches the file if an element call throws before
     * that point.
     */
    public void writeXml(final String pathOut)
    {
        final Document docOut = XmlUtil.createXmlDocument();

        final Element root = docOut.createElement("Network");
        docOut.appendChild(root);

        // General Info
        final Element globalAttributesNode = XmlUtil.createNewNode(docOut, root, "Global-Attributes");
        // Only values set explicitly in the file are written here; attribute defaults are not
        // merged in.
        for (Entry<String, String> globalAttribute : m_GlobalAttributes.entrySet())
        {
            globalAttributesNode.setAttribute(globalAttribute.getKey(), globalAttribute.getValue());
        }

        // Message info
        final Element messagesNode = XmlUtil.createNewNode(docOut, root, "Messages");
        for (DbcMessage message : getMessages().values())
        {
            final Element messageNode = XmlUtil.createNewNode(docOut, messagesNode, "Message");
            messageNode.setAttribute("Name", message.getName());
            messageNode.setAttribute("CanId", String.valueOf(message.getCanId()));
            messageNode.setAttribute("IsExtended", String.valueOf(message.isExtended()));
            if(message.getSender() != null)
            {
                messageNode.setAttribute("SenderECU", message.getSender().getName());
            }

            // Message Attributes
            writeAttributesToXml(docOut, message.getAttributes().entrySet(), messageNode);

            // Signal Info
            writeSignalInfoToXml(docOut, message, messageNode);
        }

        // Each definition writes its own XML under the shared Attributes node, in the order the
        // definitions were added.
        writeAllAttributeDefs(docOut, root);

        final Element ecuListNode = XmlUtil.createNewNode(docOut, root, "ECUS");
        for (DbcEcu ecu : m_Ecus.values())
        {
            final Element ecuNode = XmlUtil.createNewNode(docOut, ecuListNode, "ECU");
            ecuNode.setAttribute("Name", ecu.getName());

            writeAttributesToXml(docOut, ecu.getAttributes().entrySet(), ecuNode);
        }

        XmlUtil.writeXmlDocument(docOut, pathOut);
    }

    private void writeSignalInfoToXml(final Document docOut, final DbcMessage message, final Element messageNode)
    {
        final Element signalsNode = XmlUtil.createNewNode(docOut, messageNode, "Signals");
        // Signals that a SIG_GROUP_ line moved into a group were removed from the message's signal
        // map, so they do not appear in this list.
        for (DbcSignal signal : message.getSignals().values())
        {
            final Element signalNode = XmlUtil.createNewNode(docOut, signalsNode, "Signal");
            signalNode.setAttribute("Name", signal.getName());
            signalNode.setAttribute("Size", String.valueOf(signal.getSize()));
            signalNode.setAttribute("Endianness", signal.getEndianess());
            signalNode.setAttribute("Unit", signal.getUnit());
            signalNode.setAttribute("IsSigned", String.valueOf(signal.getSigned()));
            signalNode.setAttribute("Factor", String.valueOf(signal.getFactor()));
            signalNode.setAttribute("Maximum", String.valueOf(signal.getMaximum()));
            signalNode.setAttribute("Minimum", String.valueOf(signal.getMinimum()));
            signalNode.setAttribute("StartPosition", String.valueOf(signal.getStartPos()));
            final List<String> receiverNames = new ArrayList<>();
            for (DbcEcu receiver : signal.getReceivers())
            {
                receiverNames.add(receiver.getName());
            }
            // Receiver names are joined with ", "; a signal with no resolved receivers gets an
            // empty string.
            signalNode.setAttribute("Receivers", receiverNames.stream().map(Object::toString)
                    .collect(Collectors.joining(", ")).toString());

            // Signal Attributes
            writeAttributesToXml(docOut, signal.getAttributes().entrySet(), signalNode);
        }
    }

    /**
     * DBC attribute names become XML attribute names on one Attributes element, so a name that is
     * not a valid XML name makes the DOM call throw.
     */
    private void writeAttributesToXml(final Document docOut, final Set<Entry<String, String>> attributeEntrySet, final Element node)
    {
        final Element attributesNode = XmlUtil.createNewNode(docOut, node, "Attributes");
        for (Entry<String, String> entry : attributeEntrySet)
        {
            attributesNode.setAttribute(entry.getKey(), entry.getValue());
        }
    }

    private void writeAllAttributeDefs(final Document docOut, final Element root)
    {
        final Element attributeDefsNode = XmlUtil.createNewNode(docOut, root, "Attributes");
        for(DbcAttributeDefinition attributeDef: m_AttributeDeffinitions.values())
        {
            attributeDef.writeAttributeDef(docOut, attributeDefsNode);
        }
    }
}
