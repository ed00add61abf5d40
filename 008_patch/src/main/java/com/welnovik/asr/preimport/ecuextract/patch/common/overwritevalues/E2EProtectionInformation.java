/*
 * Keeps a registry of E2E protection settings keyed by protection name, plus a second registry
 * that maps PDU paths to those settings. Entries come from the patch configuration through
 * readDefaultValues and from the E2EProtection nodes of an overwrite-values XML document through
 * readXml. Both methods write into the same name map, so for a duplicate name the later call's
 * entry replaces the earlier one. Once all protection nodes are read, mapPdus links each PDU that
 * names a protection and counts unknown names as errors. A protection becomes an AUTOSAR
 * transformation technology only when getArTransformationTechnology is called, which also marks it
 * as used, and it can be written back to XML as one E2EProtection node.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues;

import autosar40.system.transformer.BufferProperties;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.EndToEndProfileBehaviorEnum;
import autosar40.system.transformer.EndToEndTransformationDescription;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.system.transformer.TransformerClassEnum;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.preimport.ecuextract.core.Main;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.patch.PatchE2EPWtoTransformer;

import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class with informations about E2E protections 
 *
 */
public class E2EProtectionInformation
{
	/**
	 * Keyed by protection name and shared by all instances; it must be assigned before
	 * readDefaultValues or readXml run, because both call put on it directly.
	 */
	public static Map<String, E2EProtectionInformation> m_ProtectionMap;
	/** Map: '<Pdu Path>','<E2E data (TransformerName, DefaultTransformer)>'*/
	public static Map<String, E2EProtectionInformation> m_PduProtectionMap;
	
	/**Name of default protection transformer*/
	public static String m_DefaultProtectionName = "E2ETransformation_P02";
	
	/**Name of the E2E transformer*/
	public String m_Name;
	/**true, if the transformer is used (should be written back), false otherwise*/
	public boolean isUsed = false;
	
	/**
	 * Built lazily by getArTransformationTechnology and then cached, so field changes made after
	 * the first call do not reach the cached object.
	 */
	TransformationTechnology m_TransformationTechnology;
	DataTransformation m_DataTransformation;
	static TransformationTechnology m_ComXfTech;
	static DataTransformation m_ComTransformation;

	/**
	 * Used only by readDefaultValues, which fills every field itself.
	 */
	private E2EProtectionInformation()
	{
	}

	/**
	 * Builds the transformation technology on the first call only, copying the E2E values held at
	 * that moment into one EndToEndTransformationDescription, and returns the same object on later
	 * calls. The first call also sets isUsed, so only protections that are actually asked for get
	 * flagged. For m_Name "E2ETransformation_P02" the short name becomes
	 * "Tech_E2ETransformation_P02".
	 */
	public TransformationTechnology getArTransformationTechnology() {
		if(m_TransformationTechnology == null){
			isUsed =true;
			m_TransformationTechnology = Autosar40Factory.eINSTANCE.createTransformationTechnology();
			m_TransformationTechnology.unsetUuid();
			m_TransformationTechnology.setShortName("Tech_"+m_Name);
			m_TransformationTechnology.setTransformerClass(TransformerClassEnum.SAFETY);
			m_TransformationTechnology.setProtocol("E2E");
			m_TransformationTechnology.setVersion("1.0.0");
			BufferProperties bufferPropertiesE2E = Autosar40Factory.eINSTANCE
					.createBufferProperties();
			// The buffer has a header length of zero and is not in place; the protection values
			// themselves go into the description below.
			bufferPropertiesE2E.setHeaderLength(0); 
			bufferPropertiesE2E.setInPlace(false);
			m_TransformationTechnology.setBufferProperties(bufferPropertiesE2E);
			
			EndToEndTransformationDescription e2eDescription = Autosar40Factory.eINSTANCE.createEndToEndTransformationDescription();
			// The description is attached before its values are set, and because it is the same
			// object, those values still end up in the technology.
			m_TransformationTechnology.getTransformationDescriptions().add(e2eDescription);		
			
			// Each value is taken unchanged from the matching field, whether that field came from
			// the patch configuration or from an XML node.
			e2eDescription.setMaxDeltaCounter(m_MaxDeltaCounter);
			e2eDescription.setMaxErrorStateInit(m_MaxErrorStateInit);
			e2eDescription.setMaxErrorStateInvalid(m_MaxErrorStateInvalid);
			e2eDescription.setMaxErrorStateValid(m_MaxErrorStateValid);
			e2eDescription.setMaxNoNewOrRepeatedData(m_MaxNoNewOrRepeatedData);
			e2eDescription.setMinOkStateInit(m_MinOkStateInit);
			e2eDescription.setMinOkStateInvalid(m_MinOkStateInvalid);
			e2eDescription.setMinOkStateValid(m_MinOkStateValid);
			e2eDescription.setOffset(m_Offset);
			e2eDescription.setProfileName(m_ProfileName);
			e2eDescription.setSyncCounterInit(m_SyncCounterInit);
			e2eDescription.setUpperHeaderBitsToShift(m_UpperHeaderBitsToShift);
			e2eDescription.setWindowSize(m_WindowSize);
			e2eDescription.setProfileBehavior(m_ProfileBehavior);
		}
		return m_TransformationTechnology;
	}
	String m_ProfileName;
	
	/**
	 * Written back as the "Type" node; readDefaultValues sets it to "Transformer" for every
	 * protection built from the configuration.
	 */
	String m_type;
	
	 /**       property "MAX-DELTA-COUNTER" */
     Long m_MaxDeltaCounter;

     /**       property "MAX-ERROR-STATE-INIT" */
     Long m_MaxErrorStateInit;

     /**       property "MAX-ERROR-STATE-INVALID" */
     Long m_MaxErrorStateInvalid;

     /**       property "MAX-ERROR-STATE-VALID" */
     Long m_MaxErrorStateValid;

     /**       property "MAX-NO-NEW-OR-REPEATED-DATA" */
     Long m_MaxNoNewOrRepeatedData;

     /**       property "MIN-OK-STATE-INIT" */
     Long m_MinOkStateInit;

     /**       property "MIN-OK-STATE-INVALID" */
     Long m_MinOkStateInvalid;

     /**       property "MIN-OK-STATE-VALID" */
     Long m_MinOkStateValid;


     /**       property "OFFSET" */
     Long m_Offset;

    
     /**
      * Property "SYNC-COUNTER-INIT", read and written under that node name.
      */
     Long m_SyncCounterInit;

     

     /**       property "UPPER-HEADER-BITS-TO-SHIFT" */
     Long m_UpperHeaderBitsToShift;

     
     /**       property "WINDOW-SIZE" */
     Long m_WindowSize;
     
     /**
      * Read from the text of PROFILE-BEHAVIOR through EndToEndProfileBehaviorEnum.get, which gives
      * null for text that matches no literal; a null value is written back as "null".
      */
     EndToEndProfileBehaviorEnum m_ProfileBehavior;
     
     Integer m_BufferSize;
     
	/**
	 * Read Default Values for E2E Protection from the patch configuration
	 */
	public static void readDefaultValues(){
		// All values below come from the PatchE2EPWtoTransformer patch, so Main.instance and its
		// system model must already exist when this runs.
		PatchE2EPWtoTransformer cfg = (Main.instance.SystemModel
				.RootConfiguration()).Patches.getPatch(PatchE2EPWtoTransformer.class);

		// The static default name is replaced before the default entry is stored, so
		// getProtectionByName finds that entry under the configured name.
		m_DefaultProtectionName = cfg.DefaultProtectionName.getValue();
		
		E2EProtectionInformation defaultProtection = new E2EProtectionInformation();

		defaultProtection.m_Name = m_DefaultProtectionName;
		defaultProtection.m_ProfileName = cfg.ProfileName.getValue();
		defaultProtection.m_type = "Transformer";
		// PreR4_2 chooses the profile behavior: true gives PRE_R4_2 and false gives R4_2, and
		// every further configured protection copies this choice.
		if(cfg.PreR4_2.getValue()){
			defaultProtection.m_ProfileBehavior= EndToEndProfileBehaviorEnum.PRE_R4_2;
		}else{
			defaultProtection.m_ProfileBehavior = EndToEndProfileBehaviorEnum.R4_2;
		}
		defaultProtection.m_MaxDeltaCounter = cfg.MaxDeltaCounter.getValue();
		defaultProtection.m_MaxErrorStateInit = cfg.MaxErrorStateInit.getValue();
		defaultProtection.m_MaxErrorStateInvalid =cfg.MaxErrorStateInvalid.getValue();
		defaultProtection.m_MaxErrorStateValid =cfg.MaxErrorStateValid.getValue();
		defaultProtection.m_MaxNoNewOrRepeatedData =cfg.MaxNoNewOrRepeatedData.getValue();
		defaultProtection.m_MinOkStateInit =cfg.MinOkStateInit.getValue();
		defaultProtection.m_MinOkStateInvalid =cfg.MinOkStateInvalid.getValue();
		defaultProtection.m_MinOkStateValid =cfg.MinOkStateValid.getValue();
		defaultProtection.m_Offset =cfg.Offset.getValue();
		
		defaultProtection.m_SyncCounterInit =cfg.SyncCounterInit.getValue();
		defaultProtection.m_UpperHeaderBitsToShift=cfg.UpperHeaderBitsToShift.getValue();
		defaultProtection.m_WindowSize=cfg.WindowSize.getValue();
		
		// Stored under its name; a later entry with the same name, whether from the loop below or
		// from readXml, replaces it.
		m_ProtectionMap.put(defaultProtection.m_Name, defaultProtection);

		// Further protections of the patch configuration: their own values, the others from the
		// default protection.
		for (PatchE2EPWtoTransformer.Protections.Protection cfgProtection : cfg.Protections.getAll())
		{
			E2EProtectionInformation protection = new E2EProtectionInformation();
			protection.m_Name = cfgProtection.ProtectionName.getValue();
			protection.m_ProfileName = defaultProtection.m_ProfileName;
			protection.m_type = defaultProtection.m_type;
			protection.m_ProfileBehavior = defaultProtection.m_ProfileBehavior;
			// Only the name, MaxDeltaCounter, the three MaxErrorState values, SyncCounterInit and
			// WindowSize come from the protection's own entry. For example, a protection with
			// WindowSize 3 keeps 3, while its Offset equals the default's.
			protection.m_MaxDeltaCounter = cfgProtection.MaxDeltaCounter.getValue();
			protection.m_MaxErrorStateInit = cfgProtection.MaxErrorStateInit.getValue();
			protection.m_MaxErrorStateInvalid = cfgProtection.MaxErrorStateInvalid.getValue();
			protection.m_MaxErrorStateValid = cfgProtection.MaxErrorStateValid.getValue();
			protection.m_MaxNoNewOrRepeatedData = defaultProtection.m_MaxNoNewOrRepeatedData;
			protection.m_MinOkStateInit = defaultProtection.m_MinOkStateInit;
			protection.m_MinOkStateInvalid = defaultProtection.m_MinOkStateInvalid;
			protection.m_MinOkStateValid = defaultProtection.m_MinOkStateValid;
			protection.m_Offset = defaultProtection.m_Offset;
			protection.m_SyncCounterInit = cfgProtection.SyncCounterInit.getValue();
			protection.m_UpperHeaderBitsToShift = defaultProtection.m_UpperHeaderBitsToShift;
			protection.m_WindowSize = cfgProtection.WindowSize.getValue();
			m_ProtectionMap.put(protection.m_Name, protection);
		}
	}

	/**
	 * Read Patch XML file
	 *
	 * @param docIn Input XML Document
	 */
	public static void readXml(Document docIn)
	{
		// The expression is absolute, so only E2EProtection children of
		// /OverwriteValuesInformation/E2EProtections are read.
		XPath xpath = XPathFactory.newInstance().newXPath();
        NodeList protectionNodes;
		try {
			// Read E2EProtection Nodes
			protectionNodes = (NodeList) xpath.evaluate("/OverwriteValuesInformation/E2EProtections/"+"E2EProtection", docIn,
			    XPathConstants.NODESET);
			for(int idx = 0; idx < protectionNodes.getLength(); idx++)
			{
				// Read Node
			    Element protectionNode = (Element) protectionNodes.item(idx);

			    // Delete Nodes from XML after reading, writing a new one later.
			    protectionNode.getParentNode().removeChild(protectionNode);
			    // Read Node
			    readXml(protectionNode);
			}
			
			// The pdus are mapped once, after all protection nodes have been read.
			mapPdus();
			
		} catch (XPathExpressionException e) {
			// On a malformed expression the stack trace is printed and mapPdus is skipped, because
			// the call sits inside the try.
			e.printStackTrace();
		}
	}

	/**
	 * Read an E2EProtection node
	 *
	 * @param e2eProtectionNode Element with E2EProtection data
	 */
	private static void readXml(Element e2eProtectionNode)
	{
	    // Create the E2EProtectionInformation
		E2EProtectionInformation e2eInfo = new E2EProtectionInformation(e2eProtectionNode);

	    // Store protection Information
	    m_ProtectionMap.put(e2eInfo.m_Name, e2eInfo);
	}

	/**
	 * PDUs get mapped only if PduInformation.pduMap is filled before readXml runs; a PDU with a
	 * null or empty protection name is skipped without an error.
	 */
	private static void mapPdus()
	{
	    // Map each pdu with a configured protection name to its protection
	    for(PduInformation pdu : PduInformation.pduMap.values())
	    {
	    	// The PDU map is scanned once, after all protection nodes have been read.
	    	String protectionName = pdu.e2EProtection;
	    	if(!EbUtil.isNullOrEmpty(protectionName)){
	    		String pduPath =pdu.path;
	    		// The lookup sees every entry stored so far in m_ProtectionMap, including those
	    		// from readDefaultValues if it ran before readXml.
	    		E2EProtectionInformation protection = getProtectionByName(protectionName);
	    		if(protection!=null){
	    			m_PduProtectionMap.put(pduPath, protection);	
	    		}else{
	    			Log.get().Error("E2EProtection\"" + protectionName + "\"of Pdu not defined : " + pduPath);
	    			// One error is counted per PDU whose protection name is unknown.
	    			incErrorCount();
	    		}
	    		
	    	}
	    	
	    }
		
	}

	/**
	 * Parse an E2EProtection XML Node
	 *
	 * @param protectionNode XML Node to parse
	 */
	E2EProtectionInformation(Element protectionNode)
	{
		// Values are read from child nodes by name through XmlUtil, using the same names that
		// writeE2EProtectionInfoToXml writes, so a written node can be read back.
		m_Name = XmlUtil.getNodeText(protectionNode, "Name");
		m_ProfileName = XmlUtil.getNodeText(protectionNode, "Profile");
		m_type = XmlUtil.getNodeText(protectionNode, "Type");
		m_MaxDeltaCounter = XmlUtil.getNodeLong(protectionNode, "MAX-DELTA-COUNTER");
		m_MaxErrorStateInit =XmlUtil.getNodeLong(protectionNode, "MAX-ERROR-STATE-INIT");
		m_MaxErrorStateInvalid =XmlUtil.getNodeLong(protectionNode, "MAX-ERROR-STATE-INVALID");
		m_MaxErrorStateValid =XmlUtil.getNodeLong(protectionNode, "MAX-ERROR-STATE-VALID");
		m_MaxNoNewOrRepeatedData =XmlUtil.getNodeLong(protectionNode, "MAX-NO-NEW-OR-REPEATED-DATA");
		m_MinOkStateInit =XmlUtil.getNodeLong(protectionNode, "MIN-OK-STATE-INIT");
		m_MinOkStateInvalid =XmlUtil.getNodeLong(protectionNode, "MIN-OK-STATE-INVALID");
		m_MinOkStateValid =XmlUtil.getNodeLong(protectionNode, "MIN-OK-STATE-VALID");
		m_Offset =XmlUtil.getNodeLong(protectionNode, "OFFSET");
		m_ProfileBehavior =EndToEndProfileBehaviorEnum.get(XmlUtil.getNodeText(protectionNode, "PROFILE-BEHAVIOR"));
		m_SyncCounterInit =XmlUtil.getNodeLong(protectionNode, "SYNC-COUNTER-INIT");
		m_UpperHeaderBitsToShift =XmlUtil.getNodeLong(protectionNode, "UPPER-HEADER-BITS-TO-SHIFT");
		m_WindowSize =XmlUtil.getNodeLong(protectionNode, "WINDOW-SIZE");
		
	}

	
	/**
	 * Write this E2EProtection as a node into the given list element
	 *
	 * @param docOut Output XML Document
	 * @param e2eProteciontList Parent element of the E2EProtection nodes
	 */
	public void writeE2EProtectionInfoToXml(Document docOut, Element e2eProteciontList)
	{
		// Boxed Long fields go through String.valueOf(Object), so a null value is written as the
		// text "null".
		Element e2eProtectionNode = XmlUtil.createNewNode(docOut, e2eProteciontList, "E2EProtection");
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "Name", m_Name);
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "Profile", m_ProfileName);
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "Type", m_type);
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MAX-DELTA-COUNTER", String.valueOf(m_MaxDeltaCounter));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MAX-ERROR-STATE-INIT", String.valueOf(m_MaxErrorStateInit));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MAX-ERROR-STATE-INVALID", String.valueOf(m_MaxErrorStateInvalid));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MAX-ERROR-STATE-VALID", String.valueOf(m_MaxErrorStateValid));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MAX-NO-NEW-OR-REPEATED-DATA", String.valueOf(m_MaxNoNewOrRepeatedData));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MIN-OK-STATE-INIT", String.valueOf(m_MinOkStateInit));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MIN-OK-STATE-INVALID", String.valueOf(m_MinOkStateInvalid));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "MIN-OK-STATE-VALID", String.valueOf(m_MinOkStateValid));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "OFFSET", String.valueOf(m_Offset));
		// An unset m_ProfileBehavior is written as the text "null", like the other fields.
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "PROFILE-BEHAVIOR", m_ProfileBehavior == null ? "null" : m_ProfileBehavior.getLiteral());
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "SYNC-COUNTER-INIT", String.valueOf(m_SyncCounterInit));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "UPPER-HEADER-BITS-TO-SHIFT", String.valueOf(m_UpperHeaderBitsToShift));
		XmlUtil.setNodeValue(docOut, e2eProtectionNode, "WINDOW-SIZE", String.valueOf(m_WindowSize));
	}
	/**
	 * Get E2EProtection by Pdu path
	 *
	 * @param pduPath Path of PDU.
	 * @return E2EProtection of the given PDU.
	 */
	public static  E2EProtectionInformation getProtectionByPduPath(String pduPath)
	{
		// Returns null for a PDU that named no protection or an unknown one, and for any path
		// before readXml has mapped the PDUs.
		return m_PduProtectionMap.get(pduPath);
	}
	/**
	 * Get E2EProtection by Name of Protection.
	 *
	 * @param protectionName Name of Protection.
	 * @return E2EProtection with the given name.
	 */
	public static  E2EProtectionInformation getProtectionByName(String protectionName)
	{
		// Returns null for an unknown name; names must match exactly, since they are map keys.
		return m_ProtectionMap.get(protectionName);
	}
	
	/**
	 * Shared by all instances and never reset in this class, so it totals the unknown protection
	 * names over every mapPdus run.
	 */
	static Integer errorCount  = 0;
	
	private static void incErrorCount(){
		errorCount++;
	}

	/**
	 * Although this is an instance method, it returns the shared static count.
	 */
	public Integer getErrorCount() {
		return errorCount;
	}
	
	/**
	 * A command-line argument with this name overrides def, and the chosen value is logged either
	 * way; with the argument WindowSize=5 and def "3", the result is "5".
	 */
	static String getArg(String name, String def)
	{
		String value = def;

		// Check command line
		String valString = Main.instance.Arguments.get(name);
		if (valString != null)
		{
			value = valString;
		}

		// Log used value
		Log.get().Info("Using " + name + "=" + value);

		return value;
	}

	/**
	 * Uses the same lookup as the String overload but parses with Long.parseLong, which throws
	 * NumberFormatException for text such as "5ms"; without the argument, def is returned even if
	 * it is null.
	 */
	static Long getArg(String name, Long def)
	{
		// Set default
		Long val = def;

		// Check command line
		String valString = Main.instance.Arguments.get(name);
		if (valString != null)
		{
			val = Long.parseLong(valString);
		}

		// Log used value
		Log.get().Info("Using " + name + "=" + val);

		return val;
	}

}
