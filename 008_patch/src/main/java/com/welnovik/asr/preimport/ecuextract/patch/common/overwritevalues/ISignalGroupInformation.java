/*
 * Tracks ISignalGroups between runs: groups listed in an overwrite-values XML document are loaded
 * into a map keyed by AUTOSAR path and then compared with the groups in the model. Each loaded
 * group starts as "Deleted". updateInformation marks it "Unchanged" or "Changed" after re-reading
 * its data IDs, or adds an unseen group as "New", so groups that are never updated stay "Deleted"
 * when written back. patchISignalGroupInformation replaces a group's data IDs in the model with
 * the OverwriteDataIDs from the XML, and writeISignalGroupInfoToXml emits the current values.
 */
package com.welnovik.asr.preimport.ecuextract.patch.common.overwritevalues;

import autosar40.swcomponent.endtoendprotection.EndToEndDescription;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationISignalProps;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.XmlUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Class with informations about ISignalGroups 
 *
 */
public class ISignalGroupInformation {

	/** Map: '<ISignalGroup Path>','<ISignalGroup information>'*/
	public static Map<String, ISignalGroupInformation> iSignalGroupMap;
	
	/**Name of the ISignalGroup*/
	String iSignalGroupName;
	/**
	 * Key in iSignalGroupMap, as returned by EbUtil.getArPath.
	 */
	String iSignalGroupPath;
	/**
	 * "No-Protection", "E2EXf" or "E2EPW" once update has run; before that, the text read from
	 * XML.
	 */
	String protectionType;
	/**
	 * Comma-separated data IDs without spaces, for example "5,17"; null when update found no
	 * protection.
	 */
	String dataIds;
	/**
	 * Comma-separated IDs from the XML that replace the model's data IDs in
	 * patchISignalGroupInformationIntern; an empty or null value means no patch.
	 */
	String overWriteDataIds;
	/**
	 * "Deleted" after parsing, "New" for a group first seen in the model, and "Unchanged" or
	 * "Changed" after updateInformation.
	 */
	String state;
	/**count for patches, which were applied*/
	Integer patchCount = 0;
	
	/**
	 * Read Patch XML file
	 *
	 * @param docIn Input XML Document
	 */
	public static void readXml(Document docIn)
	{
		// The expression is absolute, so only ISignalGroup children of
		// /OverwriteValuesInformation/ISignalGroups are read.
		XPath xpath = XPathFactory.newInstance().newXPath();
        NodeList iSignalGroupNodes;
		try {
			// Read ISignalGroup Nodes
			iSignalGroupNodes = (NodeList) xpath.evaluate("/OverwriteValuesInformation/ISignalGroups/"+"ISignalGroup", docIn,
			    XPathConstants.NODESET);
			for(int idx = 0; idx < iSignalGroupNodes.getLength(); idx++)
			{
				// Read Node
			    Element iSignalGroupNode = (Element) iSignalGroupNodes.item(idx);

			    // Delete Nodes from XML after reading, writing a new one later.
			    iSignalGroupNode.getParentNode().removeChild(iSignalGroupNode);
			    // Read Node
			    readXml(iSignalGroupNode);
			}
			
			
		} catch (XPathExpressionException e) {
			// A malformed expression only prints the stack trace; the map keeps whatever was read
			// before it.
			e.printStackTrace();
		}
	}

	/**
	 * Read an ISignalGroup node
	 *
	 * @param iSignalGroupNode Element with ISignalGroup data
	 */
	private static void readXml(Element iSignalGroupNode)
	{
	    // Create the ISignalGroupInformation
		ISignalGroupInformation iSignalInfo = new ISignalGroupInformation(iSignalGroupNode);

	    // Store ISignalGroup Information
	    iSignalGroupMap.put(iSignalInfo.iSignalGroupPath, iSignalInfo);

	}

	/**
	 * Parse a ISignalGroup XML Node; it stays marked as deleted until it is updated
	 *
	 * @param iSignalGroupNode XML Node to parse
	 */
	ISignalGroupInformation(Element iSignalGroupNode)
	{
	    // Only nodes whose State is present and not already "Deleted" are parsed, and their state
	    // becomes "Deleted" until updateInformation sees the group in the model again.
	    state =XmlUtil.getNodeText(iSignalGroupNode, "State");
	    if(state!=null&&!state.equals("Deleted")){
	    	state="Deleted";
	    	iSignalGroupName = XmlUtil.getNodeText(iSignalGroupNode, "Name");
	    	iSignalGroupPath = XmlUtil.getNodeText(iSignalGroupNode, "Path");
		    
			protectionType = XmlUtil.getNodeText(iSignalGroupNode, "ProtectionType");
			dataIds = XmlUtil.getNodeText(iSignalGroupNode, "DataIDs");
			overWriteDataIds = XmlUtil.getNodeText(iSignalGroupNode, "OverwriteDataIDs");
	    }	  
	}
	
	/**
	 * Create new ISignalGroupInformationObject from ISignalGroup object
	 *
	 * @param iSignalGroup Signal Group object
	 */
	ISignalGroupInformation(ISignalGroup iSignalGroup){
		// A group absent from the XML is "New" whatever update returns.
		state = "New";
		iSignalGroupName = iSignalGroup.getShortName();
		iSignalGroupPath = EbUtil.getArPath(iSignalGroup);
		update(iSignalGroup);
		// The constructor stores itself, so updateInformation returns it without a further put.
		iSignalGroupMap.put(iSignalGroupPath, this);
	}
	
	/**
	 * Only this call lifts a loaded group out of "Deleted", so it has to run for every group in
	 * the model before writing.
	 */
	public static  ISignalGroupInformation updateInformation(ISignalGroup iSignalGroup){
		String path = EbUtil.getArPath(iSignalGroup);
		ISignalGroupInformation info=iSignalGroupMap.get(path);
		if(info==null){
			info = new ISignalGroupInformation(iSignalGroup);	
		}else{
			// update returns true when the recomputed data IDs compare equal to the stored ones;
			// for example, "5,17" before and after gives "Unchanged".
			if(info.update(iSignalGroup)){
				info.state="Unchanged";
			}else{
				info.state="Changed";
			}
		}
		return info;
	}
	
	static ISignalGroupInformation getInformation(ISignalGroup iSignalGroup){
		String path = EbUtil.getArPath(iSignalGroup);
		return iSignalGroupMap.get(path);
	}
	
	/**
	 * The group must already be in iSignalGroupMap through readXml or updateInformation; otherwise
	 * getInformation returns null and the next call throws NullPointerException.
	 */
	public static ISignalGroupInformation patchISignalGroupInformation(ISignalGroup iSignalGroup){
		ISignalGroupInformation signalGroupInfo =getInformation(iSignalGroup);
		signalGroupInfo.patchISignalGroupInformationIntern(iSignalGroup);
		return signalGroupInfo;
	}
	private void patchISignalGroupInformationIntern(ISignalGroup iSignalGroup){
		String iSignalGroupPath = EbUtil.getArPath(iSignalGroup);
		// Nothing is changed or counted when no overwrite IDs were read for this group.
		if(!EbUtil.isNullOrEmpty(overWriteDataIds)){
			Log.get().Info("Overwriting Data IDs for ISignalGroup : '" + iSignalGroupPath + "' : ["+dataIds +"] -> ["+overWriteDataIds+"]");
			Set<EndToEndProtectionISignalIPdu> iSignalGroupRefs =EbUtil.findAllReferences(iSignalGroup, EndToEndProtectionISignalIPdu.class);
			List<TransformationISignalProps> transformationISignalProps = iSignalGroup.getTransformationISignalProps();
			
			// Transformer properties take precedence: when any exist, E2E protection references
			// are not touched, even if the first property is not an E2E one.
			if(!EbUtil.isNullOrEmpty(transformationISignalProps)){
				TransformationISignalProps transformationISignalProp = transformationISignalProps.get(0);
				if(transformationISignalProp instanceof EndToEndTransformationISignalProps){
					EndToEndTransformationISignalPropsConditional  endToEndXfISignalPropsConditional =
							(EndToEndTransformationISignalPropsConditional )((EndToEndTransformationISignalProps) transformationISignalProp).getEndToEndTransformationISignalPropsVariants().get(0);
					EList<Long> oldE2EXfDataIDs =endToEndXfISignalPropsConditional.getDataIds();
					oldE2EXfDataIDs.clear();
					// The list is cleared and refilled from the comma-separated text, so "5,17"
					// gives [5, 17]. Text with spaces such as "5, 17" makes Long.valueOf throw
					// NumberFormatException after the list has already been cleared.
					for(String dataId : overWriteDataIds.split(",")){
				        endToEndXfISignalPropsConditional.getDataIds().add(Long.valueOf(dataId)); 
				    }
				}
			}else if(!iSignalGroupRefs.isEmpty()){
				// Every E2E protection that references the group gets the same new data IDs in its
				// profile.
				for (EObject ref : iSignalGroupRefs){
					EndToEndDescription endToEndDescription = ((EndToEndProtectionISignalIPdu)ref).getEndToEndProtection().getEndToEndProfile();  
					EList<Long> oldE2EPWDataIDs =endToEndDescription.getDataIds();
					oldE2EPWDataIDs.clear();
					for(String dataId : overWriteDataIds.split(",")){
				        endToEndDescription.getDataIds().add(Long.valueOf(dataId)); 
				    }
				}
			}
			
			// Counted once per group with overwrite IDs, even when neither branch found a target
			// to change.
			incPatchCount();
		}
	}
	/**
	 * Update ISignalGroupInformation for existing ISignalGroup
	 *
	 * @param iSignalGroup Signal Group object
	 * @return true, if the data IDs did not change
	 */
	boolean update(ISignalGroup iSignalGroup){
		// Type and IDs are reset first, so a group that lost its protection reports
		// "No-Protection" with null IDs.
		String oldDataIDs=dataIds;
		protectionType="No-Protection";
		dataIds=null;
		
		Set<EndToEndProtectionISignalIPdu> iSignalGroupRefs =EbUtil.findAllReferences(iSignalGroup, EndToEndProtectionISignalIPdu.class);
		List<TransformationISignalProps> transformationISignalProps = iSignalGroup.getTransformationISignalProps();
		
		if(!EbUtil.isNullOrEmpty(transformationISignalProps)){
			TransformationISignalProps transformationISignalProp = transformationISignalProps.get(0);
			// If the first properties entry is not an E2E one, the group stays "No-Protection" and
			// E2E protection references are not examined.
			if(transformationISignalProp instanceof EndToEndTransformationISignalProps){
				EndToEndTransformationISignalPropsConditional  endToEndXfISignalPropsConditional =
						(EndToEndTransformationISignalPropsConditional)((EndToEndTransformationISignalProps) transformationISignalProp).getEndToEndTransformationISignalPropsVariants().get(0);
				EList<Long> e2eTransformerDataIDs =endToEndXfISignalPropsConditional.getDataIds();
				protectionType="E2EXf";
				// For example, data IDs [5, 17] become "5,17".
				dataIds = e2eTransformerDataIDs.stream().map(Object::toString).collect(Collectors.joining(",")).toString();
			}
		}else if(!iSignalGroupRefs.isEmpty()){
			// Each reference overwrites the type and IDs, so with several references the values of
			// the last one iterated remain.
			for (EObject ref : iSignalGroupRefs){
				EList<Long> e2eProtectionDataIDs = ((EndToEndProtectionISignalIPdu) ref).getEndToEndProtection().getEndToEndProfile().getDataIds();
				protectionType="E2EPW";
				dataIds =e2eProtectionDataIDs.stream().map(Object::toString).collect(Collectors.joining(",")).toString();
			}
		}
	
		// Compares the new IDs with those held before this call; the result decides between
		// "Unchanged" and "Changed" in updateInformation.
		return EbUtil.compareObjects(dataIds, oldDataIDs);
	}

	
	/**
	 * Write this ISignalGroup as a node into the given list element
	 *
	 * @param docOut Output XML Document
	 * @param signalGroupList Parent element of the ISignalGroup nodes
	 */
	public void writeISignalGroupInfoToXml(Document docOut, Element signalGroupList)
	{
		// Writes the same node names that the element constructor reads, so the output of one run
		// can serve as the input of the next.
		Element iSignalGroupNode = XmlUtil.createNewNode(docOut, signalGroupList, "ISignalGroup");
		XmlUtil.setNodeValue(docOut, iSignalGroupNode, "Name", iSignalGroupName);
		XmlUtil.setNodeValue(docOut, iSignalGroupNode, "Path", iSignalGroupPath);
		XmlUtil.setNodeValue(docOut, iSignalGroupNode, "ProtectionType", protectionType);
		XmlUtil.setNodeValue(docOut, iSignalGroupNode, "DataIDs", dataIds);
		XmlUtil.setNodeValue(docOut, iSignalGroupNode, "OverwriteDataIDs", overWriteDataIds);
		XmlUtil.setNodeValue(docOut, iSignalGroupNode, "State", state);
	}
	
	/**
	 * Counted per instance, unlike the static error count of E2EProtectionInformation.
	 */
	private void incPatchCount(){
		patchCount = patchCount +1;
	}

	public Integer getPatchCount() {
		return patchCount;
	}

	
}
