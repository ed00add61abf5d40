/*
 * Loads per-signal overwrite records from an XML document into a static map keyed by the AUTOSAR
 * path of the signal's ISignalTriggering. It fills in records for model signals that have none,
 * moves ports out of triggerings whose record asks to skip them, and writes each record back as
 * XML. The map must be assigned before any method here runs, because reading, updating and the
 * ISignal constructor all put into it. Records read from XML and records derived from the model
 * share the map, so a later put with the same path replaces the earlier record.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ISignalInformation
{
	/**
	 * Null until assigned by the caller; OverwriteInformationXml.readXml sets it to a
	 * LinkedHashMap, so values come out in insertion order.
	 */
	public static Map<String, ISignalInformation> iSignalMap;

	String pduName;
	String signalName;
	String iSignalTriggeringPath;
	CommunicationDirectionType communicationDirectionType;
	boolean skipFromArxml = false;
	/**
	 * Counts the port deletions done through this record, one per patch call.
	 */
	Integer patchCount = 0;
	/**
	 * False for the placeholder built by the no-argument constructor and for a signal lacking a
	 * triggering or a PDU mapping.
	 */
	boolean isValid = true;

	public static void readXml(Document docIn)
	{
		XPath xpath = XPathFactory.newInstance().newXPath();
		try
		{
			NodeList iSignalNodes = (NodeList) xpath.evaluate("/OverwriteValuesInformation/ISignals/ISignal", docIn, XPathConstants.NODESET);
			for (int idx = 0; idx < iSignalNodes.getLength(); idx++)
			{
				Element iSignalNode = (Element) iSignalNodes.item(idx);
				// Each matched node is detached from the input document before it is parsed, so
				// docIn no longer holds these ISignal entries afterwards.
				iSignalNode.getParentNode().removeChild(iSignalNode);
				readXml(iSignalNode);
			}
		} catch (XPathExpressionException e)
		{
			// An exception here is only printed, and the method returns normally.
			e.printStackTrace();
		}

	}

	private static void readXml(Element iSignalNode)
	{
		ISignalInformation iSignalInfo = new ISignalInformation(iSignalNode);
		// Two XML entries with the same triggering path keep only the later one.
		iSignalMap.put(iSignalInfo.iSignalTriggeringPath, iSignalInfo);		
	}
	
	ISignalInformation(Element iSignalNode)
	{
		pduName = XmlUtil.getNodeText(iSignalNode, "PduName");
		signalName = XmlUtil.getNodeText(iSignalNode, "SignalName");
		iSignalTriggeringPath = XmlUtil.getNodeText(iSignalNode, "ISignalTriggeringPath");
		// Text that matches no enum literal leaves the direction null, which writeISignalInfoToXml
		// then writes as an empty value.
		communicationDirectionType = CommunicationDirectionType.get(XmlUtil.getNodeText(iSignalNode, "CommunicationDirection"));
		// Only the exact uppercase text TRUE enables skipping, so "true" or a missing element both
		// give false.
		skipFromArxml = XmlUtil.getNodeText(iSignalNode, "SkipFromArxml", "FALSE").equals("TRUE");
	}

	/**
	 * When a signal has several triggerings or mappings, only the first element of each set is
	 * used. The record puts itself in the map only when both sets are non-empty.
	 */
	ISignalInformation(ISignal iSignal)
	{
		Set<ISignalTriggering> triggerings = EbUtil.findAllReferences(iSignal, ISignalTriggering.class);
		Set<ISignalToIPduMapping> mappings = EbUtil.findAllReferences(iSignal, ISignalToIPduMapping.class);

		if (triggerings.isEmpty() || mappings.isEmpty())
		{
			isValid = false;
			return;
		}

		ISignalTriggering iSignalTriggering = triggerings.iterator().next();

		// The PDU name is the short name of the element that owns the first signal-to-PDU mapping.
		pduName = EbUtil.getParent(mappings.iterator().next()).getShortName();
		signalName = iSignal.getShortName();
		iSignalTriggeringPath = EbUtil.getArPath(iSignalTriggering);
		communicationDirectionType = EbUtil.getPortDirection(iSignalTriggering);
		skipFromArxml = false;

		iSignalMap.put(iSignalTriggeringPath, this);
	}
	
	public ISignalInformation()
	{
		isValid = false;
	}

	/**
	 * Returns the known record for the first triggering's path, or builds one from the model that
	 * registers itself. Without a mapping, the new record is invalid and never enters the map.
	 * Returns null when there is no triggering.
	 */
	public static ISignalInformation updateInformation(ISignal iSignal)
	{
		Set<ISignalTriggering> triggerings = EbUtil.findAllReferences(iSignal, ISignalTriggering.class);
		if (triggerings.isEmpty())
		{
			Log.get().Warning("No triggering for signal %s", iSignal);
			return null;
		}
		
		ISignalTriggering iSignalTriggering = triggerings.iterator().next();
		String path = EbUtil.getArPath(iSignalTriggering);
		
		ISignalInformation info = iSignalMap.get(path);
		
		if (info == null)
		{
			info = new ISignalInformation(iSignal);
		}
		
		return info;
	}
	
	/**
	 * Same lookup, but never adds to the map: an unknown path yields an invalid placeholder whose
	 * skipFromArxml is false, so patching it changes nothing.
	 */
	static ISignalInformation getInformation(ISignal iSignal)
	{
		Set<ISignalTriggering> triggerings = EbUtil.findAllReferences(iSignal, ISignalTriggering.class);
		if (triggerings.isEmpty())
		{
			Log.get().Warning("No triggering for signal %s", iSignal);
			return null;
		}
		
		ISignalTriggering iSignalTriggering = triggerings.iterator().next();
		String path = EbUtil.getArPath(iSignalTriggering);
		
		ISignalInformation info = iSignalMap.get(path);
		
		if (info == null)
		{
			info = new ISignalInformation();
		}
		
		return info;
	}

	public static ISignalInformation patchISignalInformation(ISignal iSignal)
	{
		ISignalInformation signalInfo = getInformation(iSignal);
		if(signalInfo!= null)
		{
			signalInfo.patchISignalInformationIntern(iSignal);
		}
		return signalInfo;
	}

	/**
	 * Reached only through patchISignalInformation after getInformation found a triggering, so the
	 * set is not empty here.
	 */
	private void patchISignalInformationIntern(ISignal iSignal)
	{
		Set<ISignalTriggering> triggerings = EbUtil.findAllReferences(iSignal, ISignalTriggering.class);
		ISignalTriggering iSignalTriggering = triggerings.iterator().next();
		
		if(skipFromArxml)
		{
			// The ports are kept as references inside a special data group named DeletedPort on
			// the triggering, and then removed from its port list. The count rises by one even
			// when the triggering has no ports.
			Sdg sdg = EbUtil.createSDG(iSignalTriggering, "DeletedPort");
			Log.get().Info("Deleting port for the ISignal: "+iSignal.getShortName());
			incPatchCount();
			SdgContents content = Autosar40Factory.eINSTANCE.createSdgContents();
			content.setSdg(sdg);
			// Iterates over a copy, so the loop reads a fixed list of ports before the live list
			// is cleared.
			for (ISignalPort port : new ArrayList<ISignalPort>(iSignalTriggering.getISignalPorts()))
			{
				content.getSdxs().add(port);
			}
			iSignalTriggering.getISignalPorts().clear();
		}
	}

	public void writeISignalInfoToXml(Document docOut, Element signalList)
	{
		Element iSignalNode = XmlUtil.createNewNode(docOut, signalList, "ISignal");
		XmlUtil.setNodeValue(docOut, iSignalNode, "PduName", pduName);
		XmlUtil.setNodeValue(docOut, iSignalNode, "SignalName", signalName);
		XmlUtil.setNodeValue(docOut, iSignalNode, "ISignalTriggeringPath", iSignalTriggeringPath);
		if(communicationDirectionType!= null)
		{
			XmlUtil.setNodeValue(docOut, iSignalNode, "CommunicationDirection", communicationDirectionType.getLiteral());
		}
		else
		{
			Log.get().Info("No port found for : " + iSignalTriggeringPath);
			XmlUtil.setNodeValue(docOut, iSignalNode, "CommunicationDirection", "");
		}
		// Writes TRUE or FALSE, the form the XML constructor reads back.
		XmlUtil.setNodeValue(docOut, iSignalNode, "SkipFromArxml", String.valueOf(skipFromArxml).toUpperCase());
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
