/*
 * Tracks the CAN TP addressing of each connection (addressing format, source address NSa, target
 * address NTa) in a static map keyed by AUTOSAR path. readXml loads records saved by a previous
 * run. updateInformation compares each model connection with its record and marks it New,
 * Unchanged or Changed. patchCanTpInformation applies any overwrite values and the skip flag to
 * the model, and writeCanTpInfoToXml saves each record again. Records loaded from XML begin as
 * "Deleted", so a record whose connection is never passed to updateInformation is written back as
 * Deleted.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.system.transportprotocols.CanTpAddressingFormatType;
import autosar40.system.transportprotocols.CanTpConnection;
import autosar40.system.transportprotocols.CanTpNode;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CanTpInformation
{
    /**
     * Filled by readXml and by the model constructor. canTpConnMap is not created in this class
     * and must be assigned before any of these methods run.
     */
    public static Map<String, CanTpInformation> canTpConnMap;
    String canTpConnName;
    String canTpChannelName;
    String canTpConnectionPath;
    /**
     * Takes the values "Deleted", "New", "Unchanged" or "Changed".
     */
    String state;
    boolean skipFromArxml = false;

    CanTpAddressingFormatType addrFormat;
    CanTpAddressingFormatType addrFormatOverwrite;
    Integer canTpNSa;
    Integer canTpNSaOverWrite;
    Integer canTpNTa;
    Integer canTpNTaOverWrite;

    /**
     * Counts the overwrites and deletions that patchCanTpInformationIntern applied to the model.
     */
    Integer patchCount = 0;

    public static void readXml(Document docIn)
    {
        final XPath xpath = XPathFactory.newInstance().newXPath();

        NodeList connectionNodes;
        try {
            // Each matched node is detached from docIn before it is parsed, so these nodes are no
            // longer in the document afterwards. If the expression fails, the trace is printed and
            // the map keeps only the records already added.
            connectionNodes = (NodeList) xpath.evaluate("/OverwriteValuesInformation/CanTpConnections/CanTpConnection", docIn,
                    XPathConstants.NODESET);

            for (int idx = 0; idx < connectionNodes.getLength(); idx++)
            {
                Element connectionNode = (Element) connectionNodes.item(idx);
                connectionNode.getParentNode().removeChild(connectionNode);
                readXml(connectionNode);
            }
        }
        catch (XPathExpressionException e) {
            e.printStackTrace();
        }
    }
    private static void readXml(Element connectionNode)
    {
        CanTpInformation canTpInfo = new CanTpInformation(connectionNode);
        canTpConnMap.put(canTpInfo.canTpConnectionPath, canTpInfo);
    }

    /**
     * A record already saved as "Deleted" reads nothing else, so it is stored with a null path and
     * null values. Any other saved state is reset to "Deleted" until updateInformation finds the
     * connection.
     */
    CanTpInformation(Element connectionNode)
    {
        state = XmlUtil.getNodeText(connectionNode, "State");
        if (state.equals("Deleted") == false)
        {
            state = "Deleted";
            canTpConnName = XmlUtil.getNodeText(connectionNode, "CanTpConnectionName");
            canTpConnectionPath = XmlUtil.getNodeText(connectionNode, "CanTpConnectionPath");
            canTpChannelName = XmlUtil.getNodeText(connectionNode, "CanTpChannelName");
            addrFormatOverwrite = CanTpAddressingFormatType.get(XmlUtil.getNodeText(connectionNode, "AddressingFormatOverWrite"));
            addrFormat = CanTpAddressingFormatType.get(XmlUtil.getNodeText(connectionNode, "AddressingFormat"));
            // Only the exact text "TRUE" enables skipping; a missing element defaults to "FALSE".
            skipFromArxml = XmlUtil.getNodeText(connectionNode, "SkipFromArxml", "FALSE").equals("TRUE");
            canTpNSa = XmlUtil.getNodeInt(connectionNode, "CanTpNSa");
            canTpNSaOverWrite = XmlUtil.getNodeInt(connectionNode, "CanTpNSaOverWrite");
            canTpNTa = XmlUtil.getNodeInt(connectionNode, "CanTpNTa");
            canTpNTaOverWrite = XmlUtil.getNodeInt(connectionNode, "CanTpNTaOverWrite");
        }
    }

    /**
     * Builds a record with no overwrites from a model connection and registers it in the map. A
     * missing transmitter address or first-receiver address is stored as -1. Only the first
     * receiver is considered.
     */
    CanTpInformation(CanTpConnection connection)
    {
        state = "New";
        if (connection.getIdent() != null)
        {
            canTpConnName = connection.getIdent().getShortName();
        }
        canTpConnectionPath = EbUtil.getArPath(connection.getIdent());
        canTpChannelName = connection.getCanTpChannel().getShortName();
        addrFormatOverwrite = null;
        addrFormat = connection.getAddressingFormat();
        skipFromArxml = false;

        if (connection.getTransmitter() != null && connection.getTransmitter().getTpAddress() != null)
        {
            canTpNSa = connection.getTransmitter().getTpAddress().getTpAddress();
        }
        else
        {
            canTpNSa = -1;
        }
        canTpNSaOverWrite = null;

        if (connection.getReceivers().isEmpty() == false && connection.getReceivers().get(0).getTpAddress() != null)
        {
            canTpNTa = connection.getReceivers().get(0).getTpAddress().getTpAddress();
        }
        else
        {
            canTpNTa = -1;
        }
        canTpNTaOverWrite = null;

        canTpConnMap.put(canTpConnectionPath, this);
    }

    /**
     * Example: the stored record has NSa 5 and NTa 7, and the model shows the same format with NSa
     * 5 and NTa 8. The state becomes "Changed" and the stored values become 5 and 8, while the
     * overwrite values and the skip flag are kept.
     */
    public static CanTpInformation updateInformation(CanTpConnection connection)
    {
        String path = EbUtil.getArPath(connection.getIdent());

        CanTpInformation info = canTpConnMap.get(path);
        if (info == null)
        {
            info = new CanTpInformation(connection);
        }
        else
        {
            {
                CanTpAddressingFormatType connAddFormat = connection.getAddressingFormat();
                // The -1 default matches the model constructor, so an address that is absent in
                // both places compares equal.
                Integer canTpNSaAddress = -1;
                if (connection.getTransmitter() != null && connection.getTransmitter().getTpAddress() != null)
                {
                    canTpNSaAddress = connection.getTransmitter().getTpAddress().getTpAddress();
                }
                Integer canTpNTaAddress = -1;
                if (connection.getReceivers().isEmpty() == false && connection.getReceivers().get(0).getTpAddress() != null)
                {
                    canTpNTaAddress = connection.getReceivers().get(0).getTpAddress().getTpAddress();
                }

                // intValue is used so the addresses are compared by value, not by Integer
                // identity.
                if (info.addrFormat == connAddFormat && info.canTpNSa.intValue() == canTpNSaAddress.intValue()
                        && info.canTpNTa.intValue() == canTpNTaAddress.intValue())
                {
                    info.state = "Unchanged";
                }
                else
                {
                    info.addrFormat = connAddFormat;
                    info.canTpNSa = canTpNSaAddress;
                    info.canTpNTa = canTpNTaAddress;
                    info.state = "Changed";
                }
            }
        }

        return info;
    }

    static CanTpInformation getInformation(CanTpConnection connection)
    {
        String path = EbUtil.getArPath(connection.getIdent());

        return canTpConnMap.get(path);
    }

    /**
     * A record must already exist for the connection's path, from readXml or updateInformation.
     */
    public static CanTpInformation patchCanTpInformation(CanTpConnection canTpConnection)
    {
        CanTpInformation canTpInfo = getInformation(canTpConnection);
        canTpInfo.patchCanTpInformationIntern(canTpConnection);
        return canTpInfo;
    }

    /**
     * For each overwrite that is set, the old and new values are logged, the model is changed, and
     * the patch count is increased. The NSa and NTa overwrites use the transmitter's address and
     * the first receiver's address.
     */
    private void patchCanTpInformationIntern(CanTpConnection canTpConnection)
    {
        Sdg canTpConfigSdg = null;

        if (addrFormatOverwrite != null)
        {
            Log.get().Info("Addressing format for CanTpConnection '" + canTpConnection.getIdent().getShortName() + "' is changed from '"
                    + canTpConnection.getAddressingFormat().getLiteral() + "' to '" + addrFormatOverwrite + "'");
            canTpConnection.setAddressingFormat(addrFormatOverwrite);
            incPatchCount();
        }
        if (canTpNSaOverWrite != null)
        {
            Log.get().Info("TpAddress for CanTpAddress '" + canTpConnection.getTransmitter().getTpAddress().getShortName() + "' is changed from '"
                    + canTpConnection.getTransmitter().getTpAddress().getTpAddress() + "' to '" + canTpNSaOverWrite + "'");
            canTpConnection.getTransmitter().getTpAddress().setTpAddress(canTpNSaOverWrite);
            incPatchCount();
        }
        if (canTpNTaOverWrite != null)
        {
            Log.get().Info("TpAddress for CanTpAddress '" + canTpConnection.getReceivers().get(0).getTpAddress().getShortName() + "' is changed from '"
                    + canTpConnection.getReceivers().get(0).getTpAddress().getTpAddress() + "' to '" + canTpNTaOverWrite + "'");
            canTpConnection.getReceivers().get(0).getTpAddress().setTpAddress(canTpNTaOverWrite);
            incPatchCount();
        }

        // The connection's name is recorded as a "DeletedCanTpConnection" entry under the
        // CanTpConfig's "DeletedCanTpConnections" SDG before the object is deleted, because the
        // name is read from the connection itself.
        if (skipFromArxml)
        {
            if (canTpConnection.getCanTpConfig() != null)
            {
                canTpConfigSdg = EbUtil.getOrCreateSDG(canTpConnection.getCanTpConfig(), "DeletedCanTpConnections");
            }
            EbUtil.createSd(canTpConfigSdg, "DeletedCanTpConnection", canTpConnection.getIdent().getShortName());
            Log.get().Info("Deleting CanTpConnection: " + canTpConnection.getIdent().getShortName());
            incPatchCount();
            EbUtil.deleteObject(canTpConnection);
        }
    }

    /**
     * Writes the record under the same element names the XML constructor reads, so the next run
     * can load it back. Addressing formats are left out when null. SkipFromArxml is written as
     * "TRUE" or "FALSE", which matches how it is parsed.
     */
    public void writeCanTpInfoToXml(Document docOut, Element canTpConnectionList)
    {
        Element canTpConnectionNode = XmlUtil.createNewNode(docOut, canTpConnectionList, "CanTpConnection");

        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpConnectionName", canTpConnName);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpConnectionPath", canTpConnectionPath);
        if (addrFormat != null)
        {
            XmlUtil.setNodeValue(docOut, canTpConnectionNode, "AddressingFormat", addrFormat.getLiteral());
        }
        if (addrFormatOverwrite != null)
        {
            XmlUtil.setNodeValue(docOut, canTpConnectionNode, "AddressingFormatOverWrite", addrFormatOverwrite.getLiteral());
        }
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpChannelName", canTpChannelName);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpNSa", canTpNSa);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpNSaOverWrite", canTpNSaOverWrite);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpNTa", canTpNTa);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "CanTpNTaOverWrite", canTpNTaOverWrite);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "State", state);
        XmlUtil.setNodeValue(docOut, canTpConnectionNode, "SkipFromArxml", String.valueOf(skipFromArxml).toUpperCase());
    }

    private void incPatchCount()
    {
        patchCount++;
    }

    public Integer getPatchCount()
    {
        return patchCount;
    }
}
