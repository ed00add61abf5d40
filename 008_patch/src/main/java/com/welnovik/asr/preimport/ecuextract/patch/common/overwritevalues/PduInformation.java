/*
 * Keeps a per-PDU record of communication timing and overwrite values for ISignalIPdus, moving
 * data between an XML document and the AUTOSAR model. readXml loads Pdu entries from the XML into
 * the static pduMap, keyed by AUTOSAR path. updateInformation then compares each model PDU with
 * its entry, creating it as "New" or marking it "Changed" or "Unchanged". patchPduInformation
 * applies the overwrite values to the model and counts each edit, and writePduInfoToXml serializes
 * an entry back. pduMap must hold a map before anything is put into it, and a PDU needs an entry
 * before it is patched.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues;

import autosar40.commonstructure.filter.DataFilterTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.IPduTiming;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.timing.CyclicTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.EventControlledTiming;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TimeRangeType;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeCondition;
import autosar40.system.fibex.fibexcore.corecommunication.timing.TransmissionModeTiming;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PduInformation {

    /**
     * Holds one of "New", "Changed", "Unchanged" or "Deleted". An entry read from XML starts as
     * "Deleted" and leaves that state only if updateInformation later meets the same PDU path in
     * the model, so PDUs absent from the model are written back as "Deleted".
     */
    String state;
    String name;
    String path;
    String channel;
    /**
     * Maps an ECU instance short name to the direction of that ECU's port. Insertion order is
     * kept, so XML output lists ECUs in the order they were first seen.
     */
    Map<String, CommunicationDirectionType> directions = new LinkedHashMap<>();
    /**
     * timeout is the value read from the model's signal ports, while timeoutOverWrite comes only
     * from the XML and, when set, is pushed into every signal port by the patch step.
     */
    Double timeout;
    Double timeoutOverWrite;
    Timing trueTiming = new Timing();
    Timing falseTiming = new Timing();
    String comTxModeMode;
    String comTransferProperty;
    String e2EProtection;
    /**
     * Set only from an XML SkipFromArxml value of exactly "TRUE"; when set, the patch step deletes
     * the PDU from the model after all other edits.
     */
    boolean skipFromArxml = false;
    /**
     * Counts the model edits made by patchPduInformationIntern, one per applied change.
     */
    Integer patchCount = 0;
    /**
     * Shared registry of all entries by AUTOSAR path, filled by readXml and by the ISignalIPdu
     * constructor. It must be assigned a map before either runs, or the put calls fail.
     */
    public static Map<String, PduInformation> pduMap;

    /**
     * Pairs the cyclic period and offset taken from the model with overwrite values that only the
     * XML supplies. update refreshes the model pair and leaves the overwrite pair untouched.
     */
    private class Timing {
        Double period;
        Double offset;
        Double periodOverWrite;
        Double offsetOverWrite;

        /**
         * Reads Timing data from XML Document.
         * @param timingNode Node which contains Timing data
         */
        void readXml(Element timingNode) {
            period = XmlUtil.getNodeDouble(timingNode, "Period");
            offset = XmlUtil.getNodeDouble(timingNode, "Offset");
            periodOverWrite = XmlUtil.getNodeDouble(timingNode, "PeriodOverWrite");
            offsetOverWrite = XmlUtil.getNodeDouble(timingNode, "OffsetOverWrite");
        }

        /**
         * Update Data from TransmissionModeTiming.
         * @param timing TransmissionModeTiming
         * @return true if period and offset are unchanged
         */
        boolean update(TransmissionModeTiming timing) {
            // The old values are saved before clearing so the result can report whether the model
            // differs from what was stored.
            Double oldPeriod = period;
            Double oldOffset = offset;
            // Clearing first means a missing timing, cyclic timing, period or offset leaves null
            // rather than a stale value from an earlier run.
            period = null;
            offset = null;
            if (timing != null) {
                CyclicTiming cyclicTiming = timing.getCyclicTiming();
                if (cyclicTiming != null) {
                    TimeRangeType timePeriod = cyclicTiming.getTimePeriod();
                    if (timePeriod != null) {
                        period = timePeriod.getValue();
                    }
                    TimeRangeType timeOffset = cyclicTiming.getTimeOffset();
                    if (timeOffset != null) {
                        offset = timeOffset.getValue();
                    }
                }
            }
            // Example: stored period 0.1 and offset 0.0, model period 0.2 and offset 0.0, gives
            // false because the period comparison fails.
            return EbUtil.compareObjects(period, oldPeriod) && EbUtil.compareObjects(offset, oldOffset);
        }

        /**
         * Writes Timing data to XML Document.
         * @param doc XML Document
         * @param timingNode Node which contains Timing data
         */
        void writeXml(Document doc, Element timingNode) {
            XmlUtil.setNodeValue(doc, timingNode, "Period", period);
            XmlUtil.setNodeValue(doc, timingNode, "PeriodOverWrite", periodOverWrite);
            XmlUtil.setNodeValue(doc, timingNode, "Offset", offset);
            XmlUtil.setNodeValue(doc, timingNode, "OffsetOverWrite", offsetOverWrite);
        }
    }

    /**
     * Reads data from XML Document.
     * @param docIn XML Document 
     */
    public static void readXml(Document docIn) {
        XPath xpath = XPathFactory.newInstance().newXPath();
        NodeList pduNodes;
        try {
            // An XPath NODESET result is a snapshot list, so removing nodes inside the loop does
            // not shift the indices still to be visited.
            pduNodes = (NodeList) xpath.evaluate("/OverwriteValuesInformation/Pdus/Pdu", docIn, XPathConstants.NODESET);
            for (int idx = 0; idx < pduNodes.getLength(); ++idx) {
                Element pduNode = (Element) pduNodes.item(idx);
                // Each Pdu node is detached from docIn before parsing, so afterwards the input
                // document no longer holds the Pdu elements.
                pduNode.getParentNode().removeChild(pduNode);
                readXml(pduNode);
            }
        } catch (XPathExpressionException e) {
            // On an invalid expression only the stack trace is printed, and pduMap receives no
            // entries.
            e.printStackTrace();
        }
    }

    private static void readXml(Element pduNode) {
        PduInformation pduInfo = new PduInformation(pduNode);
        // Entries without a path are dropped, which includes every node whose State is missing or
        // already "Deleted", because the constructor then reads nothing.
        if (pduInfo.path != null) {
            pduMap.put(pduInfo.path, pduInfo);
        }
    }

    /**
     * Creates a PduInformation Object out of an XML Node.
     * @param pduNode `Pdu` node which contains necessary data for creation
     */
    private PduInformation(Element pduNode) {
        state = XmlUtil.getNodeText(pduNode, "State");
        // Only entries with a State other than "Deleted" are read. For those, the stored state is
        // reset to "Deleted" until the model confirms the PDU.
        if (state != null && !state.equals("Deleted")) {
            state = "Deleted"; // By default set deleted
            name = XmlUtil.getNodeText(pduNode, "Name");
            path = XmlUtil.getNodeText(pduNode, "Path");
            channel = XmlUtil.getNodeText(pduNode, "Channel");
            timeout = XmlUtil.getNodeDouble(pduNode, "Timeout");
            timeoutOverWrite = XmlUtil.getNodeDouble(pduNode, "TimeoutOverWrite");
            trueTiming.readXml((Element) pduNode.getElementsByTagName("TrueTiming").item(0));
            falseTiming.readXml((Element) pduNode.getElementsByTagName("FalseTiming").item(0));
            comTxModeMode = XmlUtil.getNodeText(pduNode, "ComTxModeMode");
            comTransferProperty = XmlUtil.getNodeText(pduNode, "ComTransferProperty");
            e2EProtection = XmlUtil.getNodeText(pduNode, "E2EProtection");
            // The "FALSE" default makes a missing element read as false; any text other than
            // exactly "TRUE" also gives false.
            skipFromArxml = XmlUtil.getNodeText(pduNode, "SkipFromArxml", "FALSE").equals("TRUE");
        }
    }

    /**
     * Builds an entry straight from the model for a PDU that had no XML entry and registers it in
     * pduMap under its path. Overwrite fields stay null, so such an entry patches nothing until
     * the XML supplies values.
     */
    PduInformation(ISignalIPdu pdu) {
        state = "New";
        skipFromArxml = false;
        name = pdu.getShortName();
        path = EbUtil.getArPath(pdu);
        timeout = getTimeout(pdu);
        Set<PduTriggering> triggerings = EbUtil.findAllReferences(pdu, PduTriggering.class);
        if (!triggerings.isEmpty()) {
            // Only the first triggering returned by the set is used, so channel and directions
            // come from that one triggering.
            PduTriggering triggering = triggerings.iterator().next();
            channel = EbUtil.getArPath(triggering.getPhysicalChannel());
            for (IPduPort port : triggering.getIPduPorts()) {
                // Proxy ports are skipped before their connector chain is followed to the ECU
                // instance name.
                if (!port.eIsProxy()) {
                    directions.put(port.getCommunicationConnector().getCommController().getEcuInstance().getShortName(),
                            port.getCommunicationDirection());
                }
            }
            // Timing is read only when a triggering exists and only from the first timing
            // specification. Otherwise both Timing objects keep null period and offset.
            EList<IPduTiming> timings = pdu.getIPduTimingSpecifications();
            if (timings.size() > 0) {
                IPduTiming timing = timings.get(0);
                trueTiming.update(timing.getTransmissionModeDeclaration().getTransmissionModeTrueTiming());
                falseTiming.update(timing.getTransmissionModeDeclaration().getTransmissionModeFalseTiming());
            }
        }
        pduMap.put(path, this);
    }

    /**
     * Refreshes the model-side values of a PDU's entry and returns it, creating a "New" entry when
     * the path is not yet in pduMap. The timeout is always computed here, even when the
     * constructor recomputes it.
     */
    public static PduInformation updateInformation(ISignalIPdu pdu) {
        String path = EbUtil.getArPath(pdu);
        PduInformation info = pduMap.get(path);
        EList<IPduTiming> timings = pdu.getIPduTimingSpecifications();
        Double timeOut = getTimeout(pdu);
        if (info == null) {
            info = new PduInformation(pdu);
        } else {
            // Both stay null when the PDU has no timing specification, so Timing.update then
            // clears the stored period and offset.
            TransmissionModeTiming tTiming = null;
            TransmissionModeTiming fTiming = null;
            if (timings.size() > 0) {
                IPduTiming timing = timings.get(0);
                tTiming = timing.getTransmissionModeDeclaration().getTransmissionModeTrueTiming();
                fTiming = timing.getTransmissionModeDeclaration().getTransmissionModeFalseTiming();
            }
            // Example: stored timeout 0.5 and model timeout 0.5 with equal timings gives
            // "Unchanged". A model timeout of 1.0 sets timeout to 1.0 and the state to "Changed".
            if (!info.trueTiming.update(tTiming) || !info.falseTiming.update(fTiming) || !Objects.equals(info.timeout, timeOut)) {
                info.timeout = timeOut;
                info.state = "Changed";
            } else {
                info.state = "Unchanged";
            }
            Set<PduTriggering> triggerings = EbUtil.findAllReferences(pdu, PduTriggering.class);
            if (!triggerings.isEmpty()) {
                PduTriggering triggering = triggerings.iterator().next();
                info.channel = EbUtil.getArPath(triggering.getPhysicalChannel());
                for (IPduPort port : triggering.getIPduPorts()) {
                    // Like the constructor, this loop skips proxy ports. Directions from
                    // earlier runs are kept and overwritten per ECU, never cleared.
                    if (!port.eIsProxy()) {
                        info.directions.put(port.getCommunicationConnector().getCommController().getEcuInstance().getShortName(), port.getCommunicationDirection());
                    }
                }
            }
        }
        return info;
    }

    /**
     * Returns null when no entry has been read or created for the PDU's path.
     */
    static PduInformation getInformation(ISignalIPdu pdu) {
        String path = EbUtil.getArPath(pdu);
        return pduMap.get(path);
    }

    /**
     * The PDU must already have an entry in pduMap, from readXml or updateInformation. Otherwise
     * pduInfo is null and the call fails.
     */
    public static PduInformation patchPduInformation(ISignalIPdu pdu) {
        PduInformation pduInfo = PduInformation.getInformation(pdu);
        pduInfo.patchPduInformationIntern(pdu);
        return pduInfo;
    }

    private void patchPduInformationIntern(ISignalIPdu pdu) {
        final String pduPath = EbUtil.getArPath(pdu);
        // The log shows the model timeout recorded by updateInformation next to the new value.
        // Every signal port of the PDU receives the overwrite, and the whole step counts as one
        // edit.
        if (timeoutOverWrite != null) {
            Log.get().Info("Overwriting timeout value of Pdu '" + pduPath + "' : '" + timeout + "' -> '" + timeoutOverWrite + "'");
            for (ISignalPort signalPort : EbUtil.getSignalPorts(pdu)) {
                Log.get().Info(" - Setting timeout of SignalPort:" + EbUtil.getArPath(signalPort) + " " + timeout + " -> " + timeoutOverWrite);
                signalPort.setTimeout(timeoutOverWrite);
            }
            incPatchCount();
        }
        if (comTxModeMode != null) {
            // DIRECT leaves the true timing purely event controlled: its cyclic timing is removed,
            // an event-controlled timing is ensured and the false timing is deleted.
            if (comTxModeMode.equals("DIRECT")) {
                Log.get().Info("Update of Pdu to DIRECT: " + EbUtil.getArPath(pdu));
                incPatchCount();
                TransmissionModeTiming trueTiming = EbUtil.getOrCreateTransmissionModeTrueTiming(pdu);
                CyclicTiming cyclic = trueTiming.getCyclicTiming();
                if (cyclic != null) {
                        EbUtil.delete(cyclic);
                }
                EbUtil.getOrCreateEventControlledTiming(trueTiming);
                TransmissionModeTiming falseTiming = EbUtil.getOrCreateTransmissionModeDeclaration(pdu).getTransmissionModeFalseTiming();
                if (falseTiming != null) {
                        EbUtil.delete(falseTiming);
                }
                // In every mode branch, each transmission mode condition of the first timing
                // specification gets the data filter type ALWAYS.
                for (TransmissionModeCondition condition : pdu.getIPduTimingSpecifications().get(0).getTransmissionModeDeclaration().getTransmissionModeConditions()) {
                        condition.getDataFilter().setDataFilterType(DataFilterTypeEnum.ALWAYS);
                }
            } else if (comTxModeMode.equals("MIXED")) {
                Log.get().Info("Update of Pdu to MIXED: " + EbUtil.getArPath(pdu));
                incPatchCount();
                TransmissionModeTiming trueTiming = EbUtil.getOrCreateTransmissionModeTrueTiming(pdu);
                EbUtil.getOrCreateEventControlledTiming(trueTiming);
                EbUtil.getOrCreateCyclicTiming(trueTiming);
                EbUtil.getOrCreateTransmissionModeDeclaration(pdu);
                for (TransmissionModeCondition condition : pdu.getIPduTimingSpecifications().get(0).getTransmissionModeDeclaration().getTransmissionModeConditions()) {
                        condition.getDataFilter().setDataFilterType(DataFilterTypeEnum.ALWAYS);
                }
            } else if (comTxModeMode.equals("PERIODIC")) {
                Log.get().Info("Update of Pdu to PERIODIC: " + EbUtil.getArPath(pdu));
                incPatchCount();
                TransmissionModeTiming trueTiming = EbUtil.getOrCreateTransmissionModeTrueTiming(pdu);
                EbUtil.getOrCreateCyclicTiming(trueTiming);
                EventControlledTiming eventControlledTiming = trueTiming.getEventControlledTiming();
                if (eventControlledTiming != null) {
                        EbUtil.delete(eventControlledTiming);
                }
                TransmissionModeTiming falseTiming = EbUtil.getOrCreateTransmissionModeDeclaration(pdu).getTransmissionModeFalseTiming();
                if (falseTiming != null) {
                        EbUtil.delete(falseTiming);
                }
                for (TransmissionModeCondition condition : pdu.getIPduTimingSpecifications().get(0).getTransmissionModeDeclaration().getTransmissionModeConditions()) {
                        condition.getDataFilter().setDataFilterType(DataFilterTypeEnum.ALWAYS);
                }
            }
        }

        // These overwrites run after the mode switch, so they act on the timing structure that
        // switch left. Each log line shows the model value stored by updateInformation beside the
        // overwrite.
        if (this.trueTiming.offsetOverWrite != null) {
            TransmissionModeTiming trueTiming = EbUtil.getOrCreateTransmissionModeTrueTiming(pdu);
            // An offset or period overwrite takes effect only when a cyclic timing exists, for
            // example after PERIODIC or MIXED. No cyclic timing is created for it (a missing offset
            // or period element is), and no count is added when it is skipped.
            if (trueTiming.getCyclicTiming() != null) {
                Log.get().Info("Overwriting true offset for '" + pduPath + "' : '" + this.trueTiming.offset + "' -> '"
                    + this.trueTiming.offsetOverWrite + "'");
                if (trueTiming.getCyclicTiming().getTimeOffset() == null) {
                    trueTiming.getCyclicTiming().setTimeOffset(Autosar40Factory.eINSTANCE.createTimeRangeType());
                }
                trueTiming.getCyclicTiming().getTimeOffset().setValue(this.trueTiming.offsetOverWrite);
                incPatchCount();
            }
        }
        if (this.trueTiming.periodOverWrite != null) {
            TransmissionModeTiming trueTiming = EbUtil.getOrCreateTransmissionModeTrueTiming(pdu);
            if (trueTiming.getCyclicTiming() != null) {
                Log.get().Info("Overwriting true period for '" + pduPath + "' : '" + this.trueTiming.period + "' -> '"
                    + this.trueTiming.periodOverWrite + "'");
                if (trueTiming.getCyclicTiming().getTimePeriod() == null) {
                    trueTiming.getCyclicTiming().setTimePeriod(Autosar40Factory.eINSTANCE.createTimeRangeType());
                }
                trueTiming.getCyclicTiming().getTimePeriod().setValue(this.trueTiming.periodOverWrite);
                incPatchCount();
            }
        }
        // The false timing is fetched through a get-or-create helper, but the overwrite is still
        // applied only if that timing has a cyclic timing.
        if (this.falseTiming.offsetOverWrite != null) {
            TransmissionModeTiming falseTiming = EbUtil.getOrCreateTransmissionModeFalseTiming(pdu);
            if (falseTiming.getCyclicTiming() != null) {
                Log.get().Info("Overwriting false offset for '" + pduPath + "' : '" + this.falseTiming.offset + "' -> '"
                    + this.falseTiming.offsetOverWrite + "'");
                if (falseTiming.getCyclicTiming().getTimeOffset() == null) {
                    falseTiming.getCyclicTiming().setTimeOffset(Autosar40Factory.eINSTANCE.createTimeRangeType());
                }
                falseTiming.getCyclicTiming().getTimeOffset().setValue(this.falseTiming.offsetOverWrite);
                incPatchCount();
            }
        }
        if (this.falseTiming.periodOverWrite != null) {
            TransmissionModeTiming falseTiming = EbUtil.getOrCreateTransmissionModeFalseTiming(pdu);
            if (falseTiming.getCyclicTiming() != null) {
                Log.get().Info("Overwriting false period for '" + pduPath + "' : '" + this.falseTiming.period + "' -> '"
                    + this.falseTiming.periodOverWrite + "'");
                if (falseTiming.getCyclicTiming().getTimePeriod() == null) {
                    falseTiming.getCyclicTiming().setTimePeriod(Autosar40Factory.eINSTANCE.createTimeRangeType());
                }
                falseTiming.getCyclicTiming().getTimePeriod().setValue(this.falseTiming.periodOverWrite);
                incPatchCount();
            }
        }

        // Only the value TRIGGERED_WITHOUT_REPETITION is acted on. It is set on every
        // signal-to-PDU mapping and counts as one edit whatever the number of mappings.
        if (comTransferProperty != null && comTransferProperty.equals("TRIGGERED_WITHOUT_REPETITION")) {
            Log.get().Info("Update of Pdu to TRIGGERED_WITHOUT_REPETITION: " + EbUtil.getArPath(pdu));
            incPatchCount();
            for (ISignalToIPduMapping signalMapping : pdu.getISignalToPduMappings()) {
                signalMapping.setTransferProperty(TransferPropertyEnum.TRIGGERED_WITHOUT_REPETITION);
            }
        }
        // Deletion comes last, so the earlier edits are made on the PDU before it is removed, and
        // each of them is counted.
        if (skipFromArxml) {
            Log.get().Info("Deleting Pdu : " + pduPath);
            incPatchCount();
            EbUtil.deleteObject(pdu);
        }
    }

    /**
     * Writes data to XML DOM object.
     * @param docOut DOM object
     * @param pduList Node which contains Pdu data
     */
    public void writePduInfoToXml(Document docOut, Element pduList) {
        // Appends a new Pdu element under pduList on each call. Calling it twice for one entry
        // gives two elements.
        Element pduNode = XmlUtil.createNewNode(docOut, pduList, "Pdu");
        XmlUtil.setNodeValue(docOut, pduNode, "Name", name);
        XmlUtil.setNodeValue(docOut, pduNode, "Path", path);
        XmlUtil.setNodeValue(docOut, pduNode, "Channel", channel);
        Element directionsNode = XmlUtil.createNewNode(docOut, pduNode, "Directions");
        for (Map.Entry<String, CommunicationDirectionType> set : directions.entrySet()) {
            // Each ECU becomes a child element named by its short name, with the direction literal
            // as its value.
            XmlUtil.setNodeValue(docOut, directionsNode, set.getKey(), set.getValue().getLiteral());
        }
        Element trueTimingNode = XmlUtil.createNewNode(docOut, pduNode, "TrueTiming");
        trueTiming.writeXml(docOut, trueTimingNode);
        Element falseTimingNode = XmlUtil.createNewNode(docOut, pduNode, "FalseTiming");
        falseTiming.writeXml(docOut, falseTimingNode);

        XmlUtil.setNodeValue(docOut, pduNode, "Timeout", timeout);
        XmlUtil.setNodeValue(docOut, pduNode, "TimeoutOverWrite", timeoutOverWrite);
        XmlUtil.setNodeValue(docOut, pduNode, "ComTxModeMode", comTxModeMode);
        XmlUtil.setNodeValue(docOut, pduNode, "ComTransferProperty", comTransferProperty);
        XmlUtil.setNodeValue(docOut, pduNode, "E2EProtection", e2EProtection);
        // The state written is the one set by the constructor or by updateInformation, so entries
        // not seen in the model keep "Deleted".
        XmlUtil.setNodeValue(docOut, pduNode, "State", state);
        // Upper-casing the boolean gives "TRUE" or "FALSE", which matches the exact "TRUE" test
        // used when reading.
        XmlUtil.setNodeValue(docOut, pduNode, "SkipFromArxml",
                String.valueOf(skipFromArxml).toUpperCase());
    }

    /**
     * Takes the first set timeout among the PDU's signal ports; ports with no timeout set are
     * ignored. Example: set timeouts 0.5, 0.5 and 1.0 return 0.5 and log one warning for 1.0. The
     * result is null when no port has a timeout.
     */
    private static Double getTimeout(ISignalIPdu pdu) {
        Double  pduTimeout = null;

        for (ISignalPort signalPort : EbUtil.getSignalPorts(pdu)) {
            if (signalPort.isSetTimeout()) {
                final Double signalTimout = signalPort.getTimeout();
                if (pduTimeout == null) {
                    pduTimeout = signalTimout;
                } else if (!signalTimout.equals(pduTimeout)) {
                    Log.get().Warning("inconsistent timout for pdu: " + EbUtil.getArPath(pdu) + " " + pduTimeout + " !=" + signalTimout);
                }
            }
        }
        return pduTimeout;
    }

    /**
     * Called once for each applied edit in patchPduInformationIntern. Example: a timeout
     * overwrite, a DIRECT switch and a true period overwrite on a cyclic timing give a count of 3.
     */
    private void incPatchCount() {
        ++patchCount;
    }

    public Integer getPatchCount() {
        return patchCount;
    }
}
