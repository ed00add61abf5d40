/*
 * Merges an AUTOSAR model loaded from m_Path (the source) into the system model's resource (the
 * destination), moving or redirecting source elements into the destination. process loads the
 * source and, in Variant merge mode, first tags PDUs and service instances with VariantSource
 * admin data, imports and exports merge IDs through XML files, and applies rename and replace
 * patterns to the source. merge then walks the top-level packages: mergeLists pairs items by short
 * name, then by merge ID, and passes each pair to a dispatcher whose instanceof chain picks a
 * type-specific merge; unmatched source items are added to the destination list. The type-specific
 * merges recurse back into mergeLists for child lists and record problems in m_UnsupportedElements
 * and m_socketAddressErrors, which process logs afterwards, and in Variant mode it also writes an
 * XML report of PDUs and service instances.
 */
package com.welnovik.asr.oem.systemcreator.contributor.converter;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.ConstantSpecification;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.modedeclaration.ModeDeclarationGroup;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.arpackage.PackageableElement;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import autosar40.swcomponent.datatype.datatypes.ApplicationArrayDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType;
import autosar40.swcomponent.datatype.datatypes.ApplicationRecordDataType;
import autosar40.swcomponent.datatype.datatypes.DataTypeMap;
import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.swcomponent.datatype.units.PhysicalDimension;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.swcomponent.endtoendprotection.EndToEndProtection;
import autosar40.swcomponent.endtoendprotection.EndToEndProtectionSet;
import autosar40.swcomponent.portinterface.ClientServerInterface;
import autosar40.swcomponent.portinterface.ModeSwitchInterface;
import autosar40.swcomponent.portinterface.NvDataInterface;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.datamapping.DataMapping;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrame;
import autosar40.system.fibex.fibex4can.cancommunication.CanFrameTriggering;
import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibex4can.cantopology.CanClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.ApplicationEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCluster;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetClusterConditional;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetCommunicationConnector;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.EthernetPhysicalChannel;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4AddressSourceEnum;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.Ipv4Configuration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpoint;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.NetworkEndpointAddress;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TcpTp;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.TransportProtocolConfiguration;
import autosar40.system.fibex.fibex4ethernet.ethernettopology.UdpTp;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.RuntimeAddressConfigurationEnum;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SoAdRoutingGroup;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnection;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionBundle;
import autosar40.system.fibex.fibex4ethernet.obsoletemodel.SocketConnectionIpduIdentifier;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.AbstractServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedEventGroup;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ConsumedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.EventHandler;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.ProvidedServiceInstance;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SoAdConfig;
import autosar40.system.fibex.fibex4ethernet.serviceinstances.SocketAddress;
import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ContainerIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.DcmIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.FrameTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.GeneralPurposePdu;
import autosar40.system.fibex.fibexcore.corecommunication.IPduPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.NPdu;
import autosar40.system.fibex.fibexcore.corecommunication.NmPdu;
import autosar40.system.fibex.fibexcore.corecommunication.Pdu;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationPropsSet;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.coretopology.CommConnectorPort;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.system.globaltime.GlobalTimeDomain;
import autosar40.system.networkmanagement.NmConfig;
import autosar40.system.transformer.DataTransformationSet;
import autosar40.system.transportprotocols.CanTpConfig;
import autosar40.system.transportprotocols.DoIpTpConfig;
import autosar40.system.transportprotocols.SomeipTpConfig;
import autosar40.system.transportprotocols.SomeipTpConnection;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.StandaloneAutosarResourceSetImpl;
import com.welnovik.asr.artopcmd.common.XmlUtil;
import com.welnovik.asr.artopcmd.common.doc.annotations.DocIsHidden;
import com.welnovik.asr.artopcmd.core.args.ConfigValueBoolean;
import com.welnovik.asr.artopcmd.core.args.ConfigValueEnum;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueOptional;
import com.welnovik.asr.oem.systemcreator.core.converter.Converter;
import com.welnovik.asr.oem.systemcreator.core.converter.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Converter that merges two arxml files.
 */
@Deprecated
@DocIsHidden
public class ConverterMergeArxml extends Converter{
	/**
	 * Selects the merge mode; only the Variant value turns on admin-data tagging, pattern
	 * renaming, the report and the derived merge IDs in getMergeId.
	 */
	@ConfigValueDefault(_inherrit = "../../../MergeMode")
	@ConfigValueEnumType(type = Main.RootConfiguration.MergeModeEnum.class)
	ConfigValueEnum<Main.RootConfiguration.MergeModeEnum> MergeMode;
	
	/**
	 * When true, merge(CompositionSwComponentType) still merges ports but leaves component
	 * prototypes unmerged.
	 */
	@ConfigValueDefault(_boolean = false)
	ConfigValueBoolean SkipSWCMerge;
	
	/**
	 * When true, merge(CompositionSwComponentType) leaves the connector lists unmerged; ports are
	 * merged regardless.
	 */
	@ConfigValueDefault(_boolean = false)
	ConfigValueBoolean SkipConnectorMerge;
	
	/**
	 * Read only in Variant mode; when unset, no report file is written.
	 */
	@ConfigValueOptional
	ConfigValuePath ReportFile;
	
	/**
	 * List of Type/From/To rename records consumed by processStringPatterns; Type "ANY" applies to
	 * every element class.
	 */
	class RenamePatterns extends ConfigValueList<RenamePatterns.RenamePattern>{
		class RenamePattern extends ConfigValueRecord{
			ConfigValueString Type;
			ConfigValueString From;
			ConfigValueString To;
		}
		
		@Override
		protected void loadDefaults() {
			// Each -RenamePattern argument becomes one record, e.g. "EcuInstance=OldEcu:NewEcu"
			// splits on '=' or ':' into Type EcuInstance, From OldEcu, To NewEcu; an argument with
			// fewer than three tokens throws ArrayIndexOutOfBoundsException, and tokens beyond the
			// third are ignored.
			for (String arg : Main.instance.Arguments.getAll("-RenamePattern").values()) {
				String[] tokens = arg.split("[=:]");
				loadCommandLine(String.format("[RenamePattern[Type=%s;From=%s;To=%s]]",tokens[0],tokens[1],tokens[2]));
			}
		}
	}
	RenamePatterns RenamePatterns;

	
	protected final boolean SkipSystemModelGenerate = true;

	/**
	 * Model loaded from m_Path; its elements are renamed, moved into the destination, or flagged
	 * and detached during the merge.
	 */
	Resource m_SourceResource;
	/**
	 * Resource of the system model that receives the merge and that the Variant report is built
	 * from.
	 */
	Resource m_DestinationResource;
	/**
	 * Short name of the SDG that holds one Sd per variant; addVariantAdmindata creates it,
	 * updateMergeAdminData moves Sds between copies of it, and the report lists its values.
	 */
	private final String VARIANT_SDG = "VariantSource";
	private final String VARIANT_SD = "Variant";
	/**
	 * Simple class names (without the Impl suffix) that reached the dispatcher's final else
	 * branch; insertion-ordered and free of duplicates, so each class is reported once after the
	 * merge.
	 */
	Set<String> m_UnsupportedElements;
	/**
	 * Messages about socket addresses that share a merge ID within one model, keyed by the
	 * offending SocketAddress; merge(NetworkEndpoint) can remove an entry again when a short-name
	 * match is found.
	 */
	Map<SocketAddress, String> m_socketAddressErrors;
	
	public String getFileArgument() { return "mergeArxml"; }
	public String getName() { return this.getClass().getSimpleName(); }
	public String getVersion() {return "0.0.142 B567464";}
	public boolean validate() { return true; }

	public void processSystemModel() {
	}
	
	/**
	 * Runs one full merge; the collections are reset first, so state from an earlier call does not
	 * leak into the logs of this one.
	 */
	public void process() throws IOException {
		m_UnsupportedElements = new LinkedHashSet<String>();
		m_socketAddressErrors = new LinkedHashMap<SocketAddress, String>();
		// Load and merge INPUT
		StandaloneAutosarResourceSetImpl resourceSet = new StandaloneAutosarResourceSetImpl();
		resourceSet.eAdapters().add(new ECrossReferenceAdapter());  // Needed for reference resolution
		
		// The second argument asks EMF to load the file on demand; a missing or unreadable file
		// fails here before anything is modified.
		m_SourceResource = resourceSet.getResource(URI.createFileURI(m_Path), true);

		m_DestinationResource = SystemModel().getResource();
		
		Log.get().Info("MergeMode: '%s'", MergeMode.getValue());

		// Order matters: both models are tagged with VariantSource first, merge IDs are then read
		// from the input files, and the export is written before processStringPatterns, so
		// exported paths use the source names as they were before renaming.
		if (MergeMode.getValue() == Main.RootConfiguration.MergeModeEnum.Variant) {
			addVariantAdmindata(m_SourceResource);
			addVariantAdmindata(m_DestinationResource);
			
			// getArgument yields null when the option is absent, which makes the import or export
			// a no-op.
			importElementsAdminData(m_SourceResource, getArgument("-InputSourceFile"));
			importElementsAdminData(m_DestinationResource, getArgument("-InputDestinationFile"));
			
			exportElementsAdminData(m_SourceResource, getArgument("-OutputSourceFile"));
			exportElementsAdminData(m_DestinationResource, getArgument("-OutputDestinationFile"));
			processStringPatterns();			
		}
		
		// merge
		merge(m_DestinationResource, m_SourceResource);
			
		
		// These lists are filled during the merge, so they can only be reported after it finishes.
		for(String str : m_UnsupportedElements){
			Log.get().Error("Unsupported element class: " + str);
		}
		
		for(String str : m_socketAddressErrors.values()){
			Log.get().Error("Please verify the input file, there exist more than one socket address with same properties: " + str);
		}
			
		// The report is written only in Variant mode and only when ReportFile is set.
		if (MergeMode.getValue() == Main.RootConfiguration.MergeModeEnum.Variant){
			File reportPathOut = ReportFile.getValue();
			if (reportPathOut!=null) {
				Document docOut = XmlUtil.<Document>createXmlDocument();
				
				// Collected after the merge, so the report reflects merged elements, including Sds
				// carried over from the source by updateMergeAdminData.
				List<Pdu> pdus = EbUtil.<Pdu>getElementsByType(m_DestinationResource, Pdu.class);
				List<AbstractServiceInstance> abstractServiceInstances = EbUtil.<AbstractServiceInstance>getElementsByType(m_DestinationResource, AbstractServiceInstance.class);
				
				Element root = docOut.createElement("Report");
				docOut.appendChild(root);
	
				Element pduList = XmlUtil.createNewNode(docOut, root, "Pdus");
				Element serviceInstanceList = XmlUtil.createNewNode(docOut, root, "ServiceInstances");
	
				for(Pdu pdu : pdus) {
					Element pduNode = XmlUtil.createNewNode(docOut, pduList, "Pdu");				   
					XmlUtil.setNodeValue(docOut, pduNode, "Name", pdu.getShortName());
					XmlUtil.setNodeValue(docOut, pduNode, "Path", EbUtil.getArPath(pdu));
					
					// Get the directions
					Set<PduTriggering> triggerings = EbUtil.<PduTriggering>findAllReferences(pdu, PduTriggering.class);
					if (!triggerings.isEmpty()) {
						// Only the first triggering found is used for directions; the set's
						// iteration order decides which one that is when a PDU is triggered more
						// than once.
						PduTriggering triggering = triggerings.iterator().next();
						Element directionsNode = XmlUtil.createNewNode(docOut, pduNode, "Directions");
						
						for(IPduPort port : triggering.getIPduPorts()) {
							String direction = "IN";
							// Each port's ECU short name becomes a child element name; the chain
							// connector, controller, ECU must be non-null or this throws
							// NullPointerException.
							String ecuName = port.getCommunicationConnector().getCommController().getEcuInstance().getShortName();
							
							// Any direction other than OUT, including an unset one, is reported as
							// IN.
							if (port.getCommunicationDirection() == CommunicationDirectionType.OUT) direction ="OUT"; 
							XmlUtil.setNodeValue(docOut, directionsNode, ecuName, direction);
						}						
					}
					
					// Get the variants
					Sdg sdg = EbUtil.<Sdg>getSdg(pdu, VARIANT_SDG);						
					// Each Sd value becomes an element name with text TRUE, e.g. Sds EcuA and EcuB
					// give <EcuA>TRUE</EcuA><EcuB>TRUE</EcuB>; an Sdg without contents yields an
					// empty Variants node.
					if (sdg != null) {
						Element variantsNode = XmlUtil.createNewNode(docOut, pduNode, "Variants");
						if(sdg.getSdgContentsType() != null) {
							EList<Sd> variants = sdg.getSdgContentsType().getSds();
							for(Sd variant : variants) {
								XmlUtil.setNodeValue(docOut, variantsNode, variant.getValue(), "TRUE");
							}
						}							
					}
				}
	
				// Same layout as the PDU entries but without directions; a Type node is written
				// only for consumed or provided instances.
				for(AbstractServiceInstance serviceInstance : abstractServiceInstances) {				
					Element serviceInstanceNode = null;
						
					serviceInstanceNode = XmlUtil.createNewNode(docOut, serviceInstanceList, "Service-Instace");

					XmlUtil.setNodeValue(docOut, serviceInstanceNode, "Name", serviceInstance.getShortName());					
					XmlUtil.setNodeValue(docOut, serviceInstanceNode, "Path", EbUtil.getArPath(serviceInstance));
					
					if(serviceInstance instanceof ConsumedServiceInstance) {
						XmlUtil.setNodeValue(docOut, serviceInstanceNode, "Type", "Consumed");
					}
					else if (serviceInstance instanceof ProvidedServiceInstance) {
						XmlUtil.setNodeValue(docOut, serviceInstanceNode, "Type", "Provided");					
					}				
					
					// Get the variants
					Sdg sdg = EbUtil.<Sdg>getSdg(serviceInstance, VARIANT_SDG);
					if (sdg != null) {
						Element variantsNode = XmlUtil.createNewNode(docOut, serviceInstanceNode, "Variants");
						if(sdg.getSdgContentsType() != null) {
							EList<Sd> variants = sdg.getSdgContentsType().getSds();
							for(Sd variant : variants) {
								XmlUtil.setNodeValue(docOut, variantsNode, variant.getValue(), "TRUE");
							}
						}							
					}
				}			
				
				// write the xml document to the path
				Log.get().log(Log.LogType.Info, "Writing data to the report : "+reportPathOut);
				XmlUtil.writeXmlDocument(docOut, reportPathOut);
			}
		}
		
	}

	/**
	 * Builds three lookup tables keyed by implementation class simple name (e.g. EcuInstanceImpl)
	 * plus one ANY table each, then walks every Identifiable of the source applying exact renames,
	 * literal replacements and regex replacements in that order, each step seeing the name left by
	 * the step before.
	 */
	private void processStringPatterns() {

		
		@SuppressWarnings("unchecked")
		Map<String, Map<String, String>> renamePatterns = new LinkedHashMap<String, Map<String, String>>();
		Map<String, String> anyRenames = new LinkedHashMap<String, String>();

		// -PackageMapping is deprecated

		Map<String, String> packageMappings = new LinkedHashMap<String, String>();
		// Deprecated form "Old=New" is split only on '='; an argument without '=' throws
		// ArrayIndexOutOfBoundsException.
		for(String arg:Main.instance.Arguments.<String>getAll("-PackageMapping").values()) {
			String[] tokens = arg.split("=");
			Log.get().Warning("-PackageMapping:" + arg + " is deprecated, use -RenamePattern:ARPackage=" + tokens[0] + ":"+ tokens[1] + " instead");

			packageMappings.put(tokens[0], tokens[1]);
		}
		if (!packageMappings.isEmpty())  {
			// The key gets the Impl suffix because the mapping loop compares against
			// object.getClass().getSimpleName().
			renamePatterns.put(ARPackage.class.getSimpleName()+"Impl", packageMappings);
		}
		
		// -EcuMapping is deprecated
		Map<String, String> ecuMappings = new LinkedHashMap<String, String>();
		// Deprecated form for ECU renames, handled like -PackageMapping but stored under
		// EcuInstanceImpl.
		for(String arg : Main.instance.Arguments.<String>getAll("-EcuMapping").values()) {
			String[] tokens = arg.split("=");
			Log.get().Warning("-EcuMapping:" + arg + " is deprecated, use -RenamePattern:EcuInstance=" + tokens[0] + ":"+ tokens[1] + " instead");

			ecuMappings.put(tokens[0], tokens[1]);
		}
		if(!ecuMappings.isEmpty()) {
			renamePatterns.put(EcuInstance.class.getSimpleName()+"Impl", ecuMappings);
		}
	
		// -RenamePattern:Type=from:to
		for(RenamePatterns.RenamePattern pattern : RenamePatterns.<RenamePatterns.RenamePattern>getAll()) {
			// Type names are normalized so "EcuInstance" and "EcuInstanceImpl" share one table; a
			// later record with the same Type and From overwrites the earlier To.
			Map<String, String> renameMappings = renamePatterns.get(pattern.Type.getValue().replaceAll("Impl$", "")+"Impl");
			// ANY records go into anyRenames instead of a class table; the lookup above is then
			// discarded.
			if (pattern.Type.getValue().equals("ANY")) {
				renameMappings = anyRenames;
			} else if (renameMappings == null) {
				renameMappings = new LinkedHashMap<String, String>();
				renamePatterns.put(pattern.Type.getValue().replaceAll("Impl$", "")+"Impl", renameMappings); // normalize class name
			}
			renameMappings.put(pattern.From.getValue(), pattern.To.getValue());
		}

		
		// -ReplacePattern:Type=from:to

		@SuppressWarnings("unchecked")
		Map<String, Map<String, String>> replacePatterns = new LinkedHashMap<String, Map<String, String>>();

		Map<String, String> anyReplacements = new LinkedHashMap<String, String>(); 
		for(String arg : Main.instance.Arguments.<String>getAll("-ReplacePattern").values()) {
			// The argument is split on '=' and ':', so neither the search text nor the replacement
			// can contain those characters.
			String[] tokens = arg.split("[=:]");
			Map<String, String> replaceMappings = replacePatterns.get(tokens[0].replaceAll("Impl$", "")+"Impl");
			if (tokens[0].equals("ANY")) {
				replaceMappings = anyReplacements;
			} else if (replaceMappings == null) {
				replaceMappings = new LinkedHashMap<String, String>();
				replacePatterns.put(tokens[0].replaceAll("Impl$", "")+"Impl", replaceMappings); // normalize class name
			}
			replaceMappings.put(tokens[1], tokens[2]);
		}

		// -ReplacePatternRegex:Type=from:to (from as regex pattern)
	
		Map<String, Map<Pattern, String>> replaceRegexPatterns = new LinkedHashMap<String, Map<Pattern, String>>();
		Map<Pattern, String> anyRegexReplacements = new LinkedHashMap<Pattern, String>();
		
		for(String arg : Main.instance.Arguments.<String>getAll("-ReplacePatternRegex").values()) {
			// Same splitting as -ReplacePattern, so a regex containing ':' or '=' cannot be
			// passed; the remaining tokens also shift.
			String[] tokens = arg.split("[=:]");
			Map<Pattern, String> regexMappings = replaceRegexPatterns.get(tokens[0].replaceAll("Impl$", "")+"Impl");
			if (tokens[0].equals("ANY")) {
				regexMappings = anyRegexReplacements;
			} else if (regexMappings == null) {
				regexMappings = new LinkedHashMap<Pattern, String>();
				replaceRegexPatterns.put(tokens[0].replaceAll("Impl$", "")+"Impl", regexMappings); // normalize class name
			}
			// An invalid regex throws PatternSyntaxException here and aborts processStringPatterns
			// before any element is renamed.
			regexMappings.put(Pattern.compile(tokens[1]), tokens[2]);
		}
		
		// do the mappings 
		for(Identifiable object : EbUtil.<Identifiable>getElementsByType(m_SourceResource, Identifiable.class)) {
			String objectType = object.getClass().getSimpleName();
			
			// rename by exact name
			Map<String, String> renamePattern = renamePatterns.get(objectType);
			// putAll copies the ANY entries into the class table itself, so for a shared From key
			// the ANY target wins, and the copy stays for later objects of that class.
			if (renamePattern != null) {
				renamePattern.putAll(anyRenames);
			} else if(!anyRenames.isEmpty()) {
				renamePattern = anyRenames;
			}
			if (renamePattern != null) {
				// Matches the exact current short name only; partial matches are left to the
				// replacement steps.
				String nameMapped = renamePattern.get(object.getShortName());
				if (nameMapped != null) {
					// a '/' in the new name moves the element into that package
					if (nameMapped.contains("/")) {
						// E.g. "Pkg/Sub/NewName" gives path "Pkg/Sub" and short name "NewName".
						String path = nameMapped.substring(0, nameMapped.lastIndexOf("/"));
						nameMapped = nameMapped.substring(nameMapped.lastIndexOf("/") + 1);
						if (object instanceof PackageableElement) {
							((PackageableElement)object).setARPackage(EbUtil.getOrCreatePackage(path, m_SourceResource));
						} else {
							// For a non-packageable element the error is logged, but the short
							// name is still set to the last path segment below.
							Log.get().Error("Rename path given is not for PackageableElement : '%s'", object);
						}
					}
					object.setShortName(nameMapped);
				}
			}
			
			// simple string replacement
			Map<String, String> replacePattern = replacePatterns.get(objectType);
			if (replacePattern != null) {
				replacePattern.putAll(anyReplacements);
			} else if(!anyReplacements.isEmpty()) {
				replacePattern = anyReplacements;
			}
			if (replacePattern != null) {
				// Entries apply in insertion order to the current name, so they chain: with
				// "Old"->"New" then "New"->"X", "OldSig" becomes "NewSig" and then "XSig";
				// String.replace replaces every literal occurrence.
				for (Map.Entry<String, String> entry : replacePattern.entrySet()) {
					String oldName = object.getShortName();
					String newName = oldName.replace(entry.getKey(), entry.getValue());
					if (!oldName.equals(newName)) {
						Log.get().Debug("renaming " + oldName + " to " + newName);
						object.setShortName(newName);
					}
				}
			}

			// regex based replacements
			Map<Pattern, String> regexReplacePattern = replaceRegexPatterns.get(objectType);
			if (regexReplacePattern != null) {
				regexReplacePattern.putAll(anyRegexReplacements);
			} else if(!anyRegexReplacements.isEmpty()) {
				regexReplacePattern = anyRegexReplacements;
			}
			if (regexReplacePattern != null) {
				for (Map.Entry<Pattern, String> entry : regexReplacePattern.entrySet()) {
					Pattern pattern = entry.getKey();
					Matcher matcher = pattern.matcher(object.getShortName());
					// matches() requires the whole short name to match, e.g. "(\w+)_Tx" matches
					// "Speed_Tx" but not "Speed_Tx2".
					if (matcher.matches()) {
						String newName = entry.getValue();
						
						// Each $i in the target is replaced by group i, e.g. target "$1_Out" with
						// group 1 "Speed" yields "Speed_Out"; regex entries chain on the renamed
						// name like the literal ones.
						for(int i = 1; i <= matcher.groupCount(); i++) {
							newName = newName.replaceAll("\\$" + i , matcher.group(i));
						}
						Log.get().Debug("renaming " + object.getShortName() + " to " + newName);
						object.setShortName(newName);
					}
				}
			}
		}
	}

	/**
	 * Reads /ElementData/Elements/Element entries, each with Path and ID children, which is the
	 * layout exportElementsAdminData writes, so an exported file can be edited and fed back; a
	 * null path skips the import.
	 */
	private void importElementsAdminData(Resource resource, String path) {
		// Read the xml document containing element paths and their IDs
		if (path != null){
			try{
				Document docIn = XmlUtil.<Document>createXmlDocument(path);
				
				XPath xpath = XPathFactory.newInstance().newXPath();
				NodeList elementNodes = (NodeList)xpath.evaluate("/ElementData/Elements/Element", docIn, XPathConstants.NODESET);
				
				for (int idx = 0; idx < elementNodes.getLength(); idx++) {
					Element elementNode = (Element)elementNodes.item(idx);
					elementNode.getParentNode().removeChild(elementNode);
					
					String elementPath = XmlUtil.<String>getNodeText(elementNode, "Path");
					String id = XmlUtil.<String>getNodeText(elementNode, "ID");
					
					// Entries with an empty ID, such as the placeholders written for dynamic-port
					// socket addresses, are skipped until filled in.
					if (id != null && !id.isEmpty()) {
						Identifiable identifiable = EbUtil.<Identifiable>getElementByPath(resource, elementPath, Identifiable.class);
						
						// A path that does not resolve is skipped silently, and an element that
						// already has a MergeId keeps it, so IDs in the model take precedence over
						// the file.
						if (identifiable != null && EbUtil.<Sdg>getSdg(identifiable, "MergeId") == null) {
							Sdg sdg = EbUtil.<Sdg>getOrCreateSDG(identifiable, "MergeId");
							EbUtil.<Sd>createSd(sdg, "ID", id);
						}
					}
				}
			} catch (XPathExpressionException e) {
				// An XPath failure is printed and the remaining import is abandoned; no exception
				// reaches process.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes one Element entry (Type without Impl suffix, Path, ID) for each Identifiable carrying
	 * a MergeId SDG, plus placeholders for dynamic-port socket addresses; all other elements are
	 * omitted; a null path skips the export.
	 */
	private void exportElementsAdminData(Resource resource, String path) {
		// Write the xml document containing element paths and their merge IDs
		if (path== null) return;

		Document docOut = XmlUtil.<Document>createXmlDocument();

		Element root = docOut.createElement("ElementData");
		docOut.appendChild(root);

		Element socketAddressList = XmlUtil.createNewNode(docOut, root, "Elements");
		List<Identifiable> socketAddresss = EbUtil.<Identifiable>getElementsByType(resource, Identifiable.class);

		for(Identifiable identifiable : socketAddresss) {
			String id = null;
			
			Sdg sdgId = EbUtil.getSdg(identifiable, "MergeId");
			
			if (sdgId != null) {
				// Takes the first Sd of the MergeId group rather than looking up the ID key; a
				// group without Sds throws IndexOutOfBoundsException.
				id = EbUtil.getSds(sdgId).get(0).getValue();
			}
			else if (identifiable instanceof SocketAddress){
				// verify the dynamic port SocketAddress not specified with Admin-data
				Long portId = getPortNumber((((SocketAddress)identifiable).getApplicationEndpoint()));
				
				// ±65536 are getPortNumber's markers for dynamically assigned UDP or TCP ports;
				// such addresses get an entry with an empty ID so an ID can be filled in and
				// imported later.
				if (portId != null && (portId == 65536 || portId == -65536)) {
					id = "";
				}
			}
			
			if (id != null) {
				Element socketAddNode = XmlUtil.createNewNode(docOut, socketAddressList, "Element");
				
				XmlUtil.setNodeValue(docOut, socketAddNode, "Type", identifiable.getClass().getSimpleName().replaceAll("Impl$", ""));
				XmlUtil.setNodeValue(docOut, socketAddNode, "Path", EbUtil.getArPath(identifiable));
				XmlUtil.setNodeValue(docOut, socketAddNode, "ID", id);
			}
		}

		// write the xml document to the path
		Log.get().log(Log.LogType.Info, "Writing information of merge IDs : "+path);
		XmlUtil.writeXmlDocument(docOut, path);
	}

	/**
	 * Gives every Pdu and AbstractServiceInstance lacking a VariantSource SDG one Variant Sd
	 * naming the model's ECU; elements that already have the SDG keep their Sds unchanged.
	 */
	private void addVariantAdmindata(Resource resource) {
		// Add the Ecu information as admin-data of PDU and serviceInstance
		List<EcuInstance> ecus = EbUtil.<EcuInstance>getElementsByType(resource, EcuInstance.class);
		String ecuName = "";
		
		// Since will have only one ECU in the model
		if (ecus.size() == 1) {
			// With zero or several ECUs the Sd value stays empty.
			ecuName = ecus.get(0).getShortName();
		}
		
		for (Identifiable identifiable : EbUtil.<Identifiable>getElementsByType(resource, Identifiable.class)){
			if((identifiable instanceof Pdu || identifiable instanceof AbstractServiceInstance)
					&& EbUtil.<Sdg>getSdg(identifiable, VARIANT_SDG) == null){
				Sdg sdg = EbUtil.<Sdg>getOrCreateSDG(identifiable, VARIANT_SDG);
				EbUtil.<Sd>createSd(sdg, VARIANT_SD, ecuName);
			}
		}
	}

	/**
	 * Assumes each resource's first content object is the AUTOSAR root and throws otherwise; only
	 * top-level packages are merged here, and everything else is reached through the recursion
	 * from them.
	 */
	public void merge(Resource destination, Resource source){
		AUTOSAR destRoot = (AUTOSAR)destination.getContents().get(0);
		AUTOSAR sourceRoot = (AUTOSAR)source.getContents().get(0);
		
		mergeLists(destRoot.getArPackages(), sourceRoot.getArPackages());
	}

	/**
	 * Indexes the destination list by short name and by merge ID; a later destination item with
	 * the same key replaces an earlier one in these maps. Each source item is merged into the name
	 * match, otherwise into the ID match, otherwise added, e.g. source "PduB" with MergeId 42
	 * merges into destination "PduA" with MergeId 42.
	 */
	public <T extends Referrable> void mergeLists(EList<T> destination, EList<T> source){
		Map<String, T> destinationItems = new LinkedHashMap<String, T>();
		Map<String, T> destinationItemsById = new LinkedHashMap<String, T>();
		
		for(T destinationItem : destination){
			destinationItems.put(destinationItem.getShortName(), destinationItem);

			// T is only known to be a Referrable here, so this always calls
			// getMergeId(Referrable), never the SocketConnection overload.
			String id = getMergeId(destinationItem);
			destinationItemsById.put(id, destinationItem);
		}
		
		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(T sourceItem : new ArrayList<T>(source)){ 
			T destinationItem = destinationItems.get(sourceItem.getShortName());
			T destinationItemById = destinationItemsById.get(getMergeId(sourceItem));
		
			if(destinationItem != null){
				merge(destinationItem, sourceItem);
			}
			else if(destinationItemById != null){
				merge(destinationItemById, sourceItem);
			}
			else{
				// Adding a source item to a containment list takes it out of its source container,
				// which is why the loop iterates over a copy.
				add(destination, sourceItem);
			}
		}
	}
	
	
	/**
	 * Socket connection bundles are routed to their own overload, which only logs differently; the
	 * cast through EList<?> bypasses the generic type check.
	 */
	private <T extends Referrable>void add(EList<T> destinationList, T sourceItem)
	{
		if(sourceItem instanceof SocketConnectionBundle)
		{
			add((EList<SocketConnectionBundle>)(EList<?>)destinationList, (SocketConnectionBundle)sourceItem);
		}
		else
		{
			Log.get().Info("Copy of %s: %s", sourceItem.eClass(), sourceItem);
			destinationList.add(sourceItem);
		}
	}

	/**
	 * The first branch whose instanceof test passes wins, so more specific types must come before
	 * types that also match them: the listed Pdu subclasses are kept as-is, and only other Pdu
	 * kinds reach merge(Pdu). Kept types get no content merge; only
	 * EbUtil.replaceReferences(source, destination) is called.
	 */
	private <T extends Referrable> void merge(T destinationItem, T sourceItem){
		if(	   	destinationItem instanceof Unit
			|| destinationItem instanceof SwBaseType
			|| destinationItem instanceof ClientServerInterface
			|| destinationItem instanceof ImplementationDataType
			|| destinationItem instanceof CompuMethod
			|| destinationItem instanceof DataConstr
			|| destinationItem instanceof ApplicationPrimitiveDataType
			|| destinationItem instanceof ApplicationArrayDataType
			|| destinationItem instanceof ApplicationRecordDataType
			|| destinationItem instanceof ConstantSpecification
			|| destinationItem instanceof SystemSignal
			|| destinationItem instanceof SystemSignalGroup
			|| destinationItem instanceof NPdu
			|| destinationItem instanceof GeneralPurposePdu
			|| destinationItem instanceof NmPdu
			|| destinationItem instanceof SecuredIPdu
			|| destinationItem instanceof DcmIPdu
			|| destinationItem instanceof ContainerIPdu
			|| destinationItem instanceof ISignalGroup
			|| destinationItem instanceof SenderReceiverInterface
			|| destinationItem instanceof ModeSwitchInterface
			|| destinationItem instanceof NvDataInterface
			|| destinationItem instanceof ModeDeclarationGroup
			|| destinationItem instanceof PhysicalDimension
			|| destinationItem instanceof SoAdRoutingGroup		
		)
		{
			Log.get().Info("No merge (keep existing one only) for %s : %s", sourceItem.eClass(), destinationItem);
			EbUtil.replaceReferences(sourceItem, destinationItem);			
		}
		else if(destinationItem instanceof ARPackage)
		{
			// Each cast selects a type-specific public overload at compile time; those overloads
			// recurse into mergeLists for child lists.
			merge((ARPackage)destinationItem, (ARPackage)sourceItem);
		}
		else if(destinationItem instanceof CanCluster)
		{
			merge((CanCluster)destinationItem, (CanCluster)sourceItem);
		}
		else if(destinationItem instanceof CanTpConfig)
		{
			merge((CanTpConfig)destinationItem, (CanTpConfig)sourceItem);
		}
		else if(destinationItem instanceof CommConnectorPort)
		{
			merge((CommConnectorPort)destinationItem, (CommConnectorPort)sourceItem);
		}
		else if(destinationItem instanceof CompositionSwComponentType)
		{
			merge((CompositionSwComponentType)destinationItem, (CompositionSwComponentType)sourceItem);
		}
		else if(destinationItem instanceof ConsumedEventGroup)
		{
			merge((ConsumedEventGroup)destinationItem, (ConsumedEventGroup)sourceItem);
		}
		else if(destinationItem instanceof ConsumedServiceInstance)
		{
			merge((ConsumedServiceInstance)destinationItem, (ConsumedServiceInstance)sourceItem);
		}
		else if(destinationItem instanceof DataTransformationSet)
		{
			merge((DataTransformationSet)destinationItem, (DataTransformationSet)sourceItem);
		}
		else if(destinationItem instanceof DataTypeMappingSet)
		{
			merge((DataTypeMappingSet)destinationItem, (DataTypeMappingSet)sourceItem);
		}
		else if(destinationItem instanceof DoIpTpConfig)
		{
			merge((DoIpTpConfig)destinationItem, (DoIpTpConfig)sourceItem);
		}
		else if(destinationItem instanceof EcuInstance)
		{
			merge((EcuInstance)destinationItem, (EcuInstance)sourceItem);
		}
		else if(destinationItem instanceof EthernetCluster)
		{
			merge((EthernetCluster)destinationItem, (EthernetCluster)sourceItem);
		}
		else if(destinationItem instanceof EventHandler)
		{
			merge((EventHandler)destinationItem, (EventHandler)sourceItem);
		}
		else if(destinationItem instanceof FrameTriggering)
		{
			merge((FrameTriggering)destinationItem, (FrameTriggering)sourceItem);
		}
		else if(destinationItem instanceof GlobalTimeDomain)
		{
			merge((GlobalTimeDomain)destinationItem, (GlobalTimeDomain)sourceItem);
		}
		else if(destinationItem instanceof ISignalTriggering)
		{
			merge((ISignalTriggering)destinationItem, (ISignalTriggering)sourceItem);
		}
		else if(destinationItem instanceof NetworkEndpoint){
			merge((NetworkEndpoint)destinationItem, (NetworkEndpoint)sourceItem);
		}
		else if(destinationItem instanceof NmConfig){
			merge((NmConfig)destinationItem, (NmConfig)sourceItem);
		}
		else if(destinationItem instanceof Pdu){
			merge((Pdu)destinationItem, (Pdu)sourceItem);
		}
		else if(destinationItem instanceof PduTriggering)
		{
			merge((PduTriggering)destinationItem, (PduTriggering)sourceItem);
		}
		else if(destinationItem instanceof PhysicalChannel)
		{
			merge((PhysicalChannel)destinationItem, (PhysicalChannel)sourceItem);
		}
		else if(destinationItem instanceof PortPrototype)
		{
			merge((PortPrototype)destinationItem, (PortPrototype)sourceItem);
		}
		else if(destinationItem instanceof ProvidedServiceInstance)
		{
			merge((ProvidedServiceInstance)destinationItem, (ProvidedServiceInstance)sourceItem);
		}
		else if(destinationItem instanceof SecureCommunicationPropsSet)
		{
			merge((SecureCommunicationPropsSet)destinationItem, (SecureCommunicationPropsSet)sourceItem);
		}
		else if(destinationItem instanceof SocketAddress)
		{
			merge((SocketAddress)destinationItem, (SocketAddress)sourceItem);
		}
		else if(destinationItem instanceof SocketConnection){
			merge((SocketConnection)destinationItem, (SocketConnection)sourceItem);
		}
		else if(destinationItem instanceof SocketConnectionBundle)
		{
			merge((SocketConnectionBundle)destinationItem, (SocketConnectionBundle)sourceItem);
		}
		else if(destinationItem instanceof SomeipTpConfig)
		{
			merge((SomeipTpConfig)destinationItem, (SomeipTpConfig)sourceItem);
		}
		else if(destinationItem instanceof SomeipTpConnection)
		{
			merge((SomeipTpConnection)destinationItem, (SomeipTpConnection)sourceItem);
		}
		else if (destinationItem instanceof autosar40.system.System){
			merge((autosar40.system.System)destinationItem, (autosar40.system.System)sourceItem);
		}
		else if(destinationItem instanceof CanFrame)
		{
			merge((CanFrame)destinationItem, (CanFrame)sourceItem);
		}
		else if(destinationItem instanceof ISignal)
		{
			merge((ISignal)destinationItem, (ISignal)sourceItem);
		}
		else if(destinationItem instanceof ISignalIPduGroup) {
			merge((ISignalIPduGroup)destinationItem, (ISignalIPduGroup)sourceItem);
		}
		else if(destinationItem instanceof SwComponentPrototype) {
			merge((SwComponentPrototype)destinationItem, (SwComponentPrototype)sourceItem);
		}
		else if(destinationItem instanceof AssemblySwConnector) {
			merge((AssemblySwConnector)destinationItem, (AssemblySwConnector)sourceItem);
		}
		else if(destinationItem instanceof DelegationSwConnector) {
			merge((DelegationSwConnector)destinationItem, (DelegationSwConnector)sourceItem);
		}
		else if(destinationItem instanceof EndToEndProtectionSet) {
			merge((EndToEndProtectionSet)destinationItem, (EndToEndProtectionSet)sourceItem);
		}
		else if(destinationItem instanceof EndToEndProtection) {
			merge((EndToEndProtection)destinationItem, (EndToEndProtection)sourceItem);
		}
		else
		{
			// The source item of an unhandled class stays where it is, neither merged nor added,
			// and the class is listed for the error summary at the end of process.
			String elementClass = destinationItem.getClass().getSimpleName().replaceAll("Impl$", "");
			m_UnsupportedElements.add(elementClass);
			Log.get().Error("Unhandled merge of " + elementClass + ": " + EbUtil.getArPath(destinationItem));
		}
	}

	/**
	 * Subpackages are merged before elements, so the package tree exists before elements are
	 * matched inside it.
	 */
	public void merge(ARPackage destination, ARPackage source){
		Log.get().Info("Merging Package: " + EbUtil.getArPath(destination));
		mergeLists(destination.getArPackages(), source.getArPackages());
		mergeLists(destination.getElements(), source.getElements());
	}

	/**
	 * Only the first variant of each cluster is read, so a cluster without variants throws
	 * IndexOutOfBoundsException. Channels are matched by short name only, with no merge-ID
	 * fallback, and unmatched source channels are moved into the destination variant.
	 */
	public void merge(CanCluster destination, CanCluster source){
		Log.get().Info("Merge of " + destination.getClass().getSimpleName().replaceAll("Impl$", "") + ": " + EbUtil.getArPath(source) + " <-> " + EbUtil.getArPath(destination));
		
		CanClusterConditional destinationCluster  = destination.getCanClusterVariants().get(0);
		CanClusterConditional sourceCluster = source.getCanClusterVariants().get(0);
		
		Map<String, PhysicalChannel> destinationChannels = new LinkedHashMap<String, PhysicalChannel>();
		
		for(PhysicalChannel channel : destinationCluster.getPhysicalChannels()){
			destinationChannels.put(channel.getShortName(), channel);
		}
		
		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(PhysicalChannel sourceChannel : new ArrayList<PhysicalChannel>(sourceCluster.getPhysicalChannels())){
			PhysicalChannel destinationChannel = destinationChannels.get(sourceChannel.getShortName());
			
			if(destinationChannel != null){
				merge(destinationChannel, sourceChannel);
			}
			else{
				Log.get().Info("Copy of " + sourceChannel.getClass().getSimpleName().replaceAll("Impl$", "") + ": " + EbUtil.getArPath(sourceChannel));
				destinationCluster.getPhysicalChannels().add(sourceChannel);
			}
		}
	}
	
	/**
	 * No contents are merged; only EbUtil.replaceReferences(source, destination) is called.
	 */
	public void merge(CanTpConfig destination, CanTpConfig source){
		Log.get().Info("Merge of " + destination.getClass().getSimpleName().replaceAll("Impl$", "") + ": " + EbUtil.getArPath(source) + " <-> " + EbUtil.getArPath(destination));
		
		EbUtil.replaceReferences(source, destination);
	}
	
	public void merge(CommConnectorPort destination, CommConnectorPort source){
		// With differing directions both ports are kept: e.g. destination "P" with IN and source
		// "P" with OUT become "P_IN" and "P_OUT", and the source port is moved onto the
		// destination connector.
		if(destination.getCommunicationDirection() != source.getCommunicationDirection()){
			// Keep both ports with different communication directions, thus no merge
			destination.setShortName(destination.getShortName() + "_" + destination.getCommunicationDirection());
			source.setShortName(source.getShortName() + "_" + source.getCommunicationDirection());
			source.setCommunicationConnector(destination.getCommunicationConnector());
			
			Log.get().Info("Copy of %s : %s", source.getClass(), source);
		}
		else{
			Log.get().Info("Merge of " + destination.getClass().getSimpleName().replaceAll("Impl$", "") + ": " + EbUtil.getArPath(source) + " <-> " + EbUtil.getArPath(destination));
			EbUtil.replaceReferences(source, destination);
		}
	}
	
	/**
	 * Ports are always merged; components and connectors only when the Skip flags are false, and
	 * replaceReferences runs last in every case.
	 */
	public void merge(CompositionSwComponentType destination, CompositionSwComponentType source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeLists(destination.getPorts(), source.getPorts());
		if (!SkipSWCMerge.getValue())
		mergeLists(destination.getComponents(), source.getComponents());
		if (!SkipConnectorMerge.getValue())
		mergeLists(destination.getConnectors(), source.getConnectors());
		EbUtil.replaceReferences(source, destination);
	}

	public void merge(ConsumedEventGroup destination, ConsumedEventGroup source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);

		// Each DataMapping found by EbUtil.findAllReferences for the source group drops it from
		// its event groups, and a mapping left with no groups is deleted; replaceReferences runs
		// only after this cleanup.
		for (DataMapping mapping : (EbUtil.<DataMapping>findAllReferences(source, DataMapping.class))) {
			mapping.getEventGroups().remove(source);
			if (mapping.getEventGroups().isEmpty()) {
				EbUtil.delete(mapping);
			}
		}
		EbUtil.replaceReferences(source, destination);
	}
	
	/**
	 * Event groups are merged first, then data mappings lose the source instance, and postMerge
	 * moves its variant Sds to the destination, calls replaceReferences, renames the source and
	 * detaches it from its package.
	 */
	public void merge(ConsumedServiceInstance destination, ConsumedServiceInstance source){
		//ToDo: Do not consider the ShortName in order to merge the elements
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeLists(destination.getConsumedEventGroups(), source.getConsumedEventGroups());

		for (DataMapping mapping : (EbUtil.<DataMapping>findAllReferences(source, DataMapping.class))) {
			mapping.getServiceInstances().remove(source);
			if (mapping.getServiceInstances().isEmpty()) {
				EbUtil.delete(mapping);
			}
		}
		
		postMerge(destination, source);
	}

	public void merge(DataTransformationSet destination, DataTransformationSet source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.replaceReferences(source, destination);
	}

	/**
	 * Maps are keyed by the ApplicationDataType object, so a source map matches only when it
	 * references the very same object as a destination map; unmatched maps are moved into the
	 * destination set and matched ones are left in the source set.
	 */
	public void merge(DataTypeMappingSet destination, DataTypeMappingSet source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		// merge per application data type
		
		Map<ApplicationDataType, DataTypeMap> destinationMappings = new LinkedHashMap<ApplicationDataType, DataTypeMap>();
		
		for(DataTypeMap destinationMapping : destination.getDataTypeMaps()){
			destinationMappings.put(destinationMapping.getApplicationDataType(), destinationMapping);
		}
		
		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(DataTypeMap sourceMapping : new ArrayList<DataTypeMap>(source.getDataTypeMaps())){
			DataTypeMap destinationMapping = destinationMappings.get(sourceMapping.getApplicationDataType());
			if (destinationMapping == null) {
				sourceMapping.setDataTypeMappingSet(destination);
			} else {
				// Nothing to do, already having a mapping of the same application data type
			}
		}
	}

	public void merge(DoIpTpConfig destination, DoIpTpConfig source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.replaceReferences(source, destination);
	}
	
	public void merge(EcuInstance destination, EcuInstance source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		// Connectors are keyed by the AR path of the channel they are on, so source and
		// destination connectors on the same channel path are merged even with different names.
		Map<String, CommunicationConnector> destinationConnectors = new LinkedHashMap<String, CommunicationConnector>();
		
		for(CommunicationConnector connector : destination.getConnectors()){
			PhysicalChannel channel =  ( PhysicalChannel)EbUtil.getChannel(connector);
			Log.get().log(Log.LogType.Debug, "channel of connector: " + EbUtil.getArPath(channel));
			destinationConnectors.put(EbUtil.getArPath(channel), connector);
		}
	
		// merge ComIPduGroups (i.e. AssociatedComIPduGroupRef -> ISignalIPduGroup),
		// otherwise they will be added as duplicates with the same shortname resulting in invalid model
		Map<String, ISignalIPduGroup> destinationGroups = new LinkedHashMap<String, ISignalIPduGroup>(); 
		for (ISignalIPduGroup destinationGroup : destination.getAssociatedComIPduGroups()) {
			destinationGroups.put(EbUtil.getArPath(destinationGroup), destinationGroup);
		}
		// Groups are matched by AR path; a group whose path is already present is left out.
		for (ISignalIPduGroup sourceGroup : source.getAssociatedComIPduGroups()) {
			ISignalIPduGroup destinationGroup = destinationGroups.get(EbUtil.getArPath(sourceGroup));
			if (destinationGroup == null) {
				destination.getAssociatedComIPduGroups().add(sourceGroup);
			} else {
				// already merged
			}
		}
		
		
		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(CommunicationConnector sourceConnector : new ArrayList<CommunicationConnector>(source.getConnectors())){
			PhysicalChannel channel = EbUtil.<PhysicalChannel>getChannel(sourceConnector);
			CommunicationConnector destinationConnector = destinationConnectors.get(EbUtil.getArPath(channel));
			
			if(destinationConnector != null){
				merge(destinationConnector, sourceConnector);
			}
			else{
				// A connector on a channel the destination ECU does not use is added together with
				// its controller, so the destination ECU gets both.
				destination.getConnectors().add(sourceConnector);
				destination.getCommControllers().add(sourceConnector.getCommController());
			}
		}
	}

	public void merge(EthernetCluster destination, EthernetCluster source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		// Only the first cluster variant is merged; a cluster without variants throws
		// IndexOutOfBoundsException.
		EthernetClusterConditional destinationCluster = destination.getEthernetClusterVariants().get(0);
		EthernetClusterConditional sourceCluster = source.getEthernetClusterVariants().get(0);
				
		// Channels go through mergeLists, so matched ones reach merge(PhysicalChannel), which also
		// merges SoAdConfig and network endpoints for Ethernet channels.
		mergeLists(destinationCluster.getPhysicalChannels(), sourceCluster.getPhysicalChannels());
			
		sourceCluster.getMacMulticastGroups();
		
		EbUtil.replaceReferences(source, destination);
	}

	/**
	 * Same cleanup as for consumed event groups: mappings drop the source handler, emptied
	 * mappings are deleted, then replaceReferences runs.
	 */
	public void merge(EventHandler destination, EventHandler source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		
		for (DataMapping mapping : (EbUtil.<DataMapping>findAllReferences(source, DataMapping.class))) {
			mapping.getEventHandlers().remove(source);
			if (mapping.getEventHandlers().isEmpty()) {
				EbUtil.delete(mapping);
			}
		}
		EbUtil.replaceReferences(source, destination);
	}

	public void merge(FrameTriggering destination, FrameTriggering source){
		// Returns early when both sides are already the same object, e.g. when a triggering list
		// is reached twice during the recursion.
		if (destination == source) {
			Log.get().Info("Already merged " + destination.getClass().getSimpleName().replaceAll("Impl$", "") + ": " + EbUtil.getArPath(destination));
			return;
		}
		
		// The CAN frames are merged before the triggerings are compared or renamed, so the frame
		// merge sees the original names.
		if(destination instanceof CanFrameTriggering && source instanceof CanFrameTriggering) {
			merge((CanFrame)destination.getFrame(), (CanFrame)source.getFrame());
		}
		// The PDU triggerings are merged only when each side has exactly one; any other count only
		// logs a warning.
		if(destination.getPduTriggerings().size() == 1 && source.getPduTriggerings().size() == 1) {
			merge(((PduTriggeringRefConditional)destination.getPduTriggerings().get(0)).getPduTriggering(), ((PduTriggeringRefConditional)source.getPduTriggerings().get(0)).getPduTriggering());
		}
		else{
			Log.get().Warning("Unhandled pdu trigger merge for Frametrigger");
		}
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);

		// With differing port directions both triggerings are kept: the source loses its UUID,
		// both get direction suffixes and the source moves to the destination's channel; otherwise
		// replaceReferences runs.
		if (EbUtil.getPortDirection(destination) != EbUtil.getPortDirection(source)) {
			source.unsetUuid();
			destination.setShortName(destination.getShortName() + "_" + EbUtil.getPortDirection(destination));
			source.setShortName(source.getShortName() + "_" + EbUtil.getPortDirection(source));
			source.setPhysicalChannel(destination.getPhysicalChannel());
		} else {
			EbUtil.replaceReferences(source, destination);
		}
	}
	
	public void merge(GlobalTimeDomain destination, GlobalTimeDomain source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.replaceReferences(source, destination);
	}

	public void merge(ISignalTriggering destination, ISignalTriggering source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		
		// The source ports are detached first so that ports referenced only by the source
		// triggering no longer show up as referenced in the check below.
		List<ISignalPort> ports = new ArrayList<ISignalPort>(source.getISignalPorts());
		source.getISignalPorts().clear();
		
		// An empty destination takes over all source ports; otherwise a source port is deleted
		// when EbUtil.findAllReferences finds no ISignalTriggering for it, and ports still found
		// are left alone.
		if (destination.getISignalPorts().isEmpty()){
			destination.getISignalPorts().addAll(ports);
		}
		else {
			for (ISignalPort port : ports) {
				if (EbUtil.<ISignalTriggering>findAllReferences(port, ISignalTriggering.class).isEmpty()) {
					EbUtil.delete(port);
				}	
			}			
		}
		EbUtil.replaceReferences(source, destination);	
	}

	public void merge(NetworkEndpoint destination, NetworkEndpoint source){
		
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		
		// merge socket addresses
		Set<ApplicationEndpoint> destAppEndPoint = EbUtil.<ApplicationEndpoint>findAllReferences(destination, ApplicationEndpoint.class);
		// Socket addresses are reached through the application endpoints that
		// EbUtil.findAllReferences finds for each network endpoint.
		Set<ApplicationEndpoint> srcAppEndPoint = EbUtil.<ApplicationEndpoint>findAllReferences(source, ApplicationEndpoint.class); 
		/**
		 * Application End point can have only one socket address. 
		 * Therefore One Socket Address per destination and source.
		 * 
		 */
		Map<String, SocketAddress> destMap = new LinkedHashMap<String, SocketAddress>();
		Map<String, SocketAddress> destMapName = new LinkedHashMap<String, SocketAddress>();
		Map<String, SocketAddress> srcMap = new LinkedHashMap<String, SocketAddress>();
		
		for(ApplicationEndpoint appEndPoint : destAppEndPoint){
			SocketAddress destSocketAddress = appEndPoint.getSocketAddress();
			String id = getMergeId(destSocketAddress);
			
			// A second destination address with the same merge ID is recorded as an error and not
			// indexed, so the first one stays the merge target; destMapName still indexes every
			// address by short name.
			if(destMap.containsKey(id)){
				m_socketAddressErrors.put(destSocketAddress, String.format("'%s' and '%s'", EbUtil.getArPath(destMap.get(id)), EbUtil.getArPath(destSocketAddress)));
			}			
			else{
				destMap.put(id, destSocketAddress);
			}
			destMapName.put(destSocketAddress.getShortName(), destSocketAddress);
		}

		for(ApplicationEndpoint appEndPoint : srcAppEndPoint){
			SocketAddress srcSocketAddress = appEndPoint.getSocketAddress();
			String srcKey = getMergeId(srcSocketAddress);
			
			// A repeated merge ID in the source is not merged; if a destination address has the
			// same short name, the recorded error for that destination address is dropped and a
			// warning logged, otherwise the duplicate is recorded as an error.
			if(srcMap.containsKey(srcKey))
			{
				if(destMapName.containsKey(srcSocketAddress.getShortName()))
				{
					// workaround to handle differences between old and new models since they will be retrieved from 2 different outputs
					Log.get().Warning("Merge will happen by SHORT-NAME");					
					m_socketAddressErrors.remove(destMapName.get(srcSocketAddress.getShortName()));
				}
				else
				m_socketAddressErrors.put(srcSocketAddress, String.format("'%s' and '%s'", EbUtil.getArPath(srcMap.get(srcKey)), EbUtil.getArPath(srcSocketAddress)));
			}			
			else{
				srcMap.put(srcKey, srcSocketAddress);
				// Only the first source address per merge ID is merged, e.g. in Variant mode UDP
				// port 30490 on a local endpoint has ID "30490-LOCALIP" on both sides.
				if(destMap.containsKey(srcKey)) {
					merge(destMap.get(srcKey),srcSocketAddress);
				}
			}
		}
		
		EbUtil.replaceReferences(source, destination);
	}
	
	public void merge(NmConfig destination, NmConfig source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.replaceReferences(source, destination);
	}
	
	/**
	 * Returns early when both sides are already the same object.
	 */
	public void merge(Pdu destination, Pdu source){
		if (destination == source) {
			return;
		}
		// Differing directions keep both PDUs, e.g. destination "Msg" with OUT and source "Msg"
		// with IN become "Msg_OUT" and "Msg_IN". The source loses its UUID and moves into the
		// destination's package; matching directions go to postMerge instead.
		if (EbUtil.getPortDirection(destination) != EbUtil.getPortDirection(source)) {
			String srcOldName = source.getShortName(); 
			String srcNewName = srcOldName + "_" + EbUtil.getPortDirection(source);
			
			String dstOldName = destination.getShortName();
			String dstNewName = dstOldName + "_" + EbUtil.getPortDirection(destination);
			
			Log.get().Warning("Different port directions for : "+destination.getClass().getSimpleName().replaceAll("Impl$", ""));
			Log.get().Info("In file : '"+ new File(m_SourceResource.toString()).getName() + 
					", port direction of '"+ EbUtil.getArPath(source)+"' is : " + EbUtil.getPortDirection(source) + " -> " + srcNewName);		
			Log.get().Info("In file : '"+ new File(m_DestinationResource.toString()).getName() + 
					", port direction of '"+ EbUtil.getArPath(destination)+"' is : " + EbUtil.getPortDirection(destination) + " -> " + dstNewName);
			
			source.unsetUuid();
			destination.setShortName(dstNewName);
			source.setShortName(srcNewName);
			source.setARPackage(destination.getARPackage());
		} else {
			// not breaking a logical concept -> no error, Ecu link for pdu, triggering, connector etc to be exported from destination model only
			Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
			postMerge(destination, source);
		}
	}
	
	public void merge(PduTriggering destination, PduTriggering source){
		// Cases are checked in order: both null, the same object, then either side null, so each
		// later check may rely on the earlier ones having failed.
		if (destination == null && source == null) {
			// pdu triggering can be null for pdus which do not have any triggering
			return;
		}

		if (destination == source) {
			Log.get().Info("Already merged " + destination.getClass().getSimpleName().replaceAll("Impl$", ""));
			return;
		}

		if (source == null) {
			Log.get().Warning("no source PduTriggering for " + EbUtil.getArPath(destination));
			return;
		}

		if (destination == null) {
			Log.get().Warning("no destination PduTriggering for "+EbUtil.getArPath(source));
			return;
		}

		// The SOME/IP TP connections are collected before anything below changes the triggerings,
		// so the sets hold the connections found at this point.
		Set<SomeipTpConnection> sourceSomeipTpConns = EbUtil.<SomeipTpConnection>findAllReferences(source, SomeipTpConnection.class);
		Set<SomeipTpConnection> dstSomeipTpConns = EbUtil.<SomeipTpConnection>findAllReferences(destination, SomeipTpConnection.class);
		
		// Exactly one signal triggering on each side is merged directly; more than one on either
		// side is matched by short name; zero on one side, with at most one on the other, merges
		// nothing.
		if (destination.getISignalTriggerings().size() == 1 && source.getISignalTriggerings().size() == 1) {
			merge(destination.getISignalTriggerings().get(0).getISignalTriggering(), source.getISignalTriggerings().get(0).getISignalTriggering());
		} else if (destination.getISignalTriggerings().size() > 1 || source.getISignalTriggerings().size() > 1) {
			mergeISignalTriggerings(destination.getISignalTriggerings(), source.getISignalTriggerings());
			Log.get().Debug("More than one ISignalTriggering exist in : "+destination.getShortName()+" and/or, "+source.getShortName());
		}
		merge(destination.getIPdu(), source.getIPdu());
		
		// Todo: There are separate merge IDs for source and destination pduTriggering merge
		// merge some IP TP connections
		mergeSomeipTpConnections(dstSomeipTpConns, sourceSomeipTpConns);
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);

		// Differing directions keep both triggerings, renamed with direction suffixes and with the
		// source on the destination's channel; otherwise EbUtil.delete(source) is called before
		// replaceReferences.
		if (EbUtil.getPortDirection(destination) != EbUtil.getPortDirection(source)) {
			source.unsetUuid();
			destination.setShortName(destination.getShortName() + "_" + EbUtil.getPortDirection(destination));
			source.setShortName(source.getShortName() + "_" + EbUtil.getPortDirection(source));
			source.setPhysicalChannel(destination.getPhysicalChannel());
		} else {			
			//overwrite references from triggering to user
			EbUtil.delete(source);
			EbUtil.replaceReferences(source, destination);
		}
	}

	/**
	 * Frame triggerings are merged before PDU and signal triggerings; the frame merge already
	 * merges the PDU triggerings it carries, and the identity checks in those merges return early
	 * for pairs that are already the same object.
	 */
	public void merge(PhysicalChannel destination, PhysicalChannel source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeLists(destination.getFrameTriggerings(), source.getFrameTriggerings());
		mergeLists(destination.getPduTriggerings(), source.getPduTriggerings());
		mergeLists(destination.getISignalTriggerings(), source.getISignalTriggerings());
		
		if(destination instanceof EthernetPhysicalChannel) {
			// The cast selects the private EthernetPhysicalChannel overload, which merges
			// SoAdConfig and network endpoints.
			merge((EthernetPhysicalChannel)destination, (EthernetPhysicalChannel)source);
		}
		
		EbUtil.replaceReferences(source, destination);
	}

	public void merge(PortPrototype destination, PortPrototype source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.replaceReferences(source, destination);
	}
	
	/**
	 * Event handlers are merged first, and the source's application endpoint is cleared before the
	 * data mappings are cleaned and postMerge runs.
	 */
	public void merge(ProvidedServiceInstance destination, ProvidedServiceInstance source){
		//ToDo: Do not consider the ShortName in order to merge the elements
		
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeLists(destination.getEventHandlers(), source.getEventHandlers());
		source.setApplicationEndpoint(null);
		
		for (DataMapping mapping : (EbUtil.<DataMapping>findAllReferences(source, DataMapping.class))) {
			mapping.getServiceInstances().remove(source);
			if (mapping.getServiceInstances().isEmpty()) {
				EbUtil.delete(mapping);
			}
		}
		postMerge(destination, source);
	}

	public void merge(SecureCommunicationPropsSet destination, SecureCommunicationPropsSet source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.replaceReferences(source, destination);
	}
	

	public void merge(SocketAddress destination, SocketAddress source){
		// TODO: Ensure that all SD servers have the same ID

		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);

		// Returns early when both sides are already the same object.
		if (source == destination) {
			return;
		}
		
		Set<SocketConnectionBundle> destSocketConnBundle = EbUtil.<SocketConnectionBundle>findAllReferences(destination, SocketConnectionBundle.class);
		Set<SocketConnectionBundle> srcSocketConnBundle = EbUtil.<SocketConnectionBundle>findAllReferences(source, SocketConnectionBundle.class);

		// MergeId for SocketConnectionBundle does not exist
		if(destSocketConnBundle.size() == 1 && srcSocketConnBundle.size() == 1){
			Log.get().Info("Merging SocketConnectionBundle because of SocketAddress merge" );
			merge(destSocketConnBundle.iterator().next(), srcSocketConnBundle.iterator().next());
		}

		Set<SocketConnection> destSocketConns = EbUtil.<SocketConnection>findAllReferences(destination, SocketConnection.class);
		Set<SocketConnection> srcSocketConns = EbUtil.<SocketConnection>findAllReferences(source, SocketConnection.class);
		// Destination connections are keyed by their parent bundle; with several connections in
		// one bundle only the last one is kept.
		Map<SocketConnectionBundle, SocketConnection> destMap = new LinkedHashMap<SocketConnectionBundle, SocketConnection>();
		
		for( SocketConnection destSocketConn  : destSocketConns){
			SocketConnectionBundle destBundle = (SocketConnectionBundle)EbUtil.getParent(destSocketConn);
			destMap.put(destBundle, destSocketConn);
		}

		for(SocketConnection srcSocketConn : srcSocketConns){
			// A source connection is merged only when its parent is the very same bundle object as
			// a destination connection's parent; unmatched connections are left alone.
			SocketConnection destCon = destMap.get(EbUtil.getParent(srcSocketConn));
			if(destCon != null) {
				merge(destCon, srcSocketConn);
			}
		}
		
		// The application endpoints are merged before the source address is redirected, renamed
		// and detached.
		merge(destination.getApplicationEndpoint(), source.getApplicationEndpoint());

		EbUtil.replaceReferences(source, destination);
		// flagDeleted renames the source, e.g. "SA1" to "SA1_DELETED", so it does not clash with
		// the destination's short name.
		flagDeleted(source);

		// detach SocketAddress in source model from its SoAdConfig
		source.setSoAdConfig(null);
	}
	
	/**
	 * The PDU identifiers are merged by header ID before the source connection is deleted.
	 */
	public void merge(SocketConnection destination, SocketConnection source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeSocketPdus(destination.getPdus(), source.getPdus());
        EbUtil.delete(source);
	}
	
	/**
	 * PDU identifiers are merged by header ID, bundled connections by merge ID, and the source
	 * bundle is detached only after replaceReferences.
	 */
	public void merge(SocketConnectionBundle destination, SocketConnectionBundle source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeSocketPdus(destination.getPdus(), source.getPdus());
		mergeSocketConnections(destination.getBundledConnections(), source.getBundledConnections());
		
		EbUtil.replaceReferences(source, destination);
		
		// detach SocketConnectionBundle in source model from its SoAdConfig
		source.setSoAdConfig(null);
	}
	
	/**
	 * Connections are matched by the AR paths of their TP SDU and transport PDU.
	 */
	public void merge(SomeipTpConfig destination, SomeipTpConfig source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeSomeipTpConnections(destination.getTpConnections(), source.getTpConnections());
		EbUtil.replaceReferences(source, destination);
	}
	
	/**
	 * The destination connection is kept as is; only the source is deleted.
	 */
	public void merge(SomeipTpConnection destination, SomeipTpConnection source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		EbUtil.delete(source);
	}

	public void merge(EndToEndProtectionSet destination, EndToEndProtectionSet source) {
		// Returns early when both sides are already the same object; otherwise protections are
		// merged through mergeLists, which keeps the destination's copy for matches.
		if (source == destination) {
			return;
		}
		Log.get().Info("Merge of %s : %s <-> %s", destination.eClass(), destination, source);
		
		// just add all endToEnd protection settings to destination
		mergeLists(destination.getEndToEndProtections(), source.getEndToEndProtections());		
	}

	/**
	 * Also reached from the dispatcher for protections matched inside a set; the destination's
	 * settings are kept and only replaceReferences runs.
	 */
	public void merge(EndToEndProtection destination, EndToEndProtection source) {
		Log.get().Info("No merge (keep existing one only) for %s : %s", source.eClass(), destination);
		EbUtil.replaceReferences(source, destination);
	}

	public void merge(autosar40.system.System destination, autosar40.system.System source){
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);

		Set<String> destinationElements = new HashSet<String>();
		// Fibex references are compared by the AR path of the referenced element; source
		// references to elements the destination lacks are moved to the destination system.
		for(FibexElementRefConditional fibexRef : destination.getFibexElements()){
			destinationElements.add(EbUtil.getArPath(fibexRef.getFibexElement()));
		}

		for(FibexElementRefConditional fibexRef : new ArrayList<FibexElementRefConditional>(source.getFibexElements())){
			if(!destinationElements.contains(EbUtil.getArPath(fibexRef.getFibexElement()))){
				fibexRef.setSystem(destination);
			}
		}

		Map<String, SystemMapping> destinationMappings = new LinkedHashMap<String, SystemMapping>();

		for(SystemMapping mapping : destination.getMappings()){
			destinationMappings.put(mapping.getShortName(), mapping);
		}
		
		// Mappings are matched by short name; a source mapping without a destination counterpart
		// is not copied.
		for(SystemMapping sourceMapping : source.getMappings()){
			SystemMapping destinationMapping = destinationMappings.get(sourceMapping.getShortName());
			if(destinationMapping != null){
				merge(destinationMapping, sourceMapping);
			}
		}

		// Root compositions are merged only when each system has exactly one and the source
		// composition type is not an unresolved proxy.
		if(source.getRootSoftwareCompositions().size() == 1 && destination.getRootSoftwareCompositions().size() == 1) {
			RootSwCompositionPrototype sourceRootComposition = source.getRootSoftwareCompositions().get(0);
			
			CompositionSwComponentType sourceRootCompositionType = sourceRootComposition.getSoftwareComposition();
			
			if(!sourceRootCompositionType.eIsProxy()) {
				// When the types differ, the source composition is merged into the destination's
				// and then deleted; either way the source root prototype is redirected to the
				// destination's.
				if (destination.getRootSoftwareCompositions().get(0).getSoftwareComposition() != sourceRootCompositionType){
					merge(destination.getRootSoftwareCompositions().get(0).getSoftwareComposition(), sourceRootCompositionType);
					EbUtil.delete(sourceRootCompositionType);
				}
				else {
					Log.get().Debug("Root composition already Merged");
				}
				EbUtil.replaceReferences(sourceRootComposition, destination.getRootSoftwareCompositions().get(0));	
			}
		}

		EbUtil.replaceReferences(source, destination);
	}

	/**
	 * Same direction handling as merge(Pdu): differing directions give both frames suffixes, the
	 * source loses its UUID and moves into the destination's package; otherwise postMerge runs.
	 */
	public void merge(CanFrame destination, CanFrame source){
		if (destination == source) {
			return;
		}
		if (EbUtil.getPortDirection(destination) != EbUtil.getPortDirection(source)) {
			String srcOldName = source.getShortName(); 
			String srcNewName = srcOldName + "_" + EbUtil.getPortDirection(source);
			
			String dstOldName = destination.getShortName();
			String dstNewName = dstOldName + "_" + EbUtil.getPortDirection(destination);
			
			Log.get().Warning("Different port directions for : "+destination.getClass().getSimpleName().replaceAll("Impl$", ""));
			Log.get().Info("In file : '"+ new File(m_SourceResource.toString()).getName() + 
					", port direction of '"+ EbUtil.getArPath(source)+"' is : " + EbUtil.getPortDirection(source) + " -> " + srcNewName);		
			Log.get().Info("In file : '"+ new File(m_DestinationResource.toString()).getName() + 
					", port direction of '"+ EbUtil.getArPath(destination)+"' is : " + EbUtil.getPortDirection(destination) + " -> " + dstNewName);
			
			source.unsetUuid();
			destination.setShortName(dstNewName);
			source.setShortName(srcNewName);
			source.setARPackage(destination.getARPackage());
		} else {
			// not breaking a logical concept -> no error, Ecu link for pdu, triggering, connector etc to be exported from destination model only
			Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
			postMerge(destination, source);
		}
	}
	
	public void merge(SystemMapping destination, SystemMapping source){
		for(DataMapping destinationMapping : destination.getDataMappings()){
		}

		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(DataMapping dataMapping : new ArrayList<DataMapping>(source.getDataMappings())){
			dataMapping.setSystemMapping(destination);
		}

		EbUtil.replaceReferences(source, destination);
	}
	
	/**
	 * The port instances go through mergeLists, so matched ports reach merge(CommConnectorPort).
	 */
	public void merge(CommunicationConnector destination, CommunicationConnector source) {
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeLists(destination.getEcuCommPortInstances(), source.getEcuCommPortInstances());
		
		EbUtil.replaceReferences(source, destination);
	}
	
	/**
	 * Expects both channels to have a SoAdConfig, and merges it before the network endpoints, so
	 * bundles and socket addresses are merged before merge(NetworkEndpoint) matches addresses by
	 * merge ID.
	 */
	private void merge(EthernetPhysicalChannel destination, EthernetPhysicalChannel source) {
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		merge(destination.getSoAdConfig(), source.getSoAdConfig());
		mergeLists(destination.getNetworkEndpoints(), source.getNetworkEndpoints());
	}
	
	/**
	 * Bundles are merged before socket addresses; both go through mergeLists, so matched addresses
	 * reach merge(SocketAddress).
	 */
	public void merge(SoAdConfig destination, SoAdConfig source) {
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		mergeLists(destination.getConnectionBundles(), source.getConnectionBundles());
		mergeLists(destination.getSocketAddress(), source.getSocketAddress());
		
		EbUtil.replaceReferences(source, destination);
	}
	
	
	public void merge(SocketConnectionIpduIdentifier destination, SocketConnectionIpduIdentifier source) {
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);
		// Only the destination pdu triggering is referenced in a service Discovery -> hence
		// references to source have to be replaced by destination
		// in order to allow merge, both merge ids for pdu triggering has to be same 
		
		if ((destination.getPduTriggering()!= null) && (source.getPduTriggering()!= null)) {
			merge(destination.getPduTriggering(), source.getPduTriggering());
		} else if ((destination.getPduTriggering() == null)  && (source.getPduTriggering() == null)){
			Log.get().Info("No triggerings found for :"+EbUtil.getArPath(destination)+" and "+EbUtil.getArPath(source));
		} else {
			// check the input files, log
			Log.get().Error("Error in merging, please check the input files for "+destination.getClass().getSimpleName().replaceAll("Impl$", "")+": "+ EbUtil.getArPath(destination));
		}
	}
	
	/**
	 * Returns early when both sides are already the same object; service instances are merged
	 * through mergeLists and the source is renamed before replaceReferences.
	 */
	public void merge(ApplicationEndpoint destination, ApplicationEndpoint source) {
		Log.get().Info("Merge of %s: %s <-> %s", destination.eClass(), destination, source);

		if (source == destination) {
			return;
		}
		
		mergeLists(destination.getConsumedServiceInstances(), source.getConsumedServiceInstances());
		mergeLists(destination.getProvidedServiceInstances(), source.getProvidedServiceInstances());
		
		flagDeleted(source);
		EbUtil.replaceReferences(source, destination);      
	}
	
	public void merge(DelegationSwConnector destination, DelegationSwConnector source) {
		if (source == destination) {
			return;
		}
		Log.get().Info("Merge of %s : %s <-> %s", destination.eClass(), destination, source);
		// nothing to do, is already merged by processing the parent element CompositionSwComponentType
	}
			
	public void merge(AssemblySwConnector destination, AssemblySwConnector source) {
		if (source == destination) {
			return;
		}
		Log.get().Info("Merge of %s : %s <-> %s", destination.eClass(), destination, source);
		
		// checkSame always runs first and logs an error when the provider contexts' AR paths
		// differ; beyond that log, both return paths leave both connectors unchanged.
		if ((! checkSame(source.getProvider().getContextComponent(), destination.getProvider().getContextComponent())) &&
				EbUtil.compareARObjects(source.getProvider().getTargetPPort(), destination.getProvider().getTargetPPort()) &&
				EbUtil.compareARObjects(source.getRequester().getContextComponent(), destination.getRequester().getContextComponent()) &&
				(! EbUtil.compareARObjects(source.getRequester().getTargetRPort(), destination.getRequester().getTargetRPort()))) {
					return;
			}
	}
	
	/**
	 * Two objects count as the same when their AR paths are equal; a mismatch logs an error and
	 * returns false.
	 */
	private boolean checkSame(ARObject source, ARObject destination) {
		if (EbUtil.getArPath(source).equals(EbUtil.getArPath(destination))) return true;
		
		Log.get().Error("Reference Missmatch %s: %s<->%s ", source.eClass(), destination, source );
		return false;
	}

	public void merge(SwComponentPrototype destination, SwComponentPrototype source) {
		if (source == destination) {
			return;
		}
		Log.get().Info("Merge of %s : %s <-> %s", destination.eClass(), source, destination);
		
		// A differing type path is only logged; the source is still redirected to the destination.
		if (! EbUtil.getArPath(destination.getType()).equals(EbUtil.getArPath(source.getType()))) {
			// TODO: AR_PATH of destination vs source prototype are different:
			Log.get().Error("Different path for Type : %s<->%s", destination.getType(), source.getType());
		}
		
		EbUtil.replaceReferences(source, destination);		
	}

	public void merge(ISignalIPduGroup destination, ISignalIPduGroup source) {
		Log.get().Info("Merge of %s : %s <-> %s", destination.eClass(), source, destination);
		if (source == destination) {
			return;
		}
		// All source PDUs are appended to the destination group's list before the source group is
		// redirected.
		destination.getISignalIPdus().addAll(source.getISignalIPdus());
		EbUtil.replaceReferences(source, destination);		
	}

	public void merge(ISignal destination, ISignal source) {
		Log.get().Info("Merge of " + destination.getClass().getSimpleName().replaceAll("Impl$", "") + ": " + EbUtil.getArPath(source) + " <-> " + EbUtil.getArPath(destination));

		if (source == destination) {
			return;
		}
		// The destination's signal type wins; the source's type is copied only when the
		// destination has none and the source has one.
		if (!destination.isSetISignalType() && source.isSetISignalType()) {
			destination.setISignalType(source.getISignalType());
		}

		EbUtil.replaceReferences(source, destination);
	}
		
	// support methods
	public void mergeISignalTriggerings(Collection<ISignalTriggeringRefConditional> destinationTriggerings, Collection<ISignalTriggeringRefConditional> sourceTriggerings) {
		Map<String, ISignalTriggeringRefConditional> destTrigMap = new LinkedHashMap<String, ISignalTriggeringRefConditional>();
		
		for(ISignalTriggeringRefConditional dstTrig : destinationTriggerings) {
			destTrigMap.put(dstTrig.getISignalTriggering().getShortName(), dstTrig);
		}
		
		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(ISignalTriggeringRefConditional srcTrig : new ArrayList<ISignalTriggeringRefConditional>(sourceTriggerings)) {
			ISignalTriggeringRefConditional dstTrig = destTrigMap.get(srcTrig.getISignalTriggering().getShortName());
			
			if(dstTrig == null) {
				destinationTriggerings.add(srcTrig);
			}
			else{
				merge(dstTrig.getISignalTriggering(), srcTrig.getISignalTriggering());
			}
		}
	}
	
	/**
	 * PDU identifiers are keyed by getHeaderId; identifiers without a triggering all get the null
	 * key, so they match each other.
	 */
	public void mergeSocketPdus(EList<SocketConnectionIpduIdentifier> destinationPdus, EList<SocketConnectionIpduIdentifier> sourcePdus) {
		Map<Long, SocketConnectionIpduIdentifier> destMap = new LinkedHashMap<Long, SocketConnectionIpduIdentifier>();

		for(SocketConnectionIpduIdentifier destPdu : destinationPdus) {
			destMap.put(getHeaderId(destPdu), destPdu);
		}

		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(SocketConnectionIpduIdentifier srcPdu : new ArrayList<SocketConnectionIpduIdentifier>(sourcePdus))
		{
			Long srcHeaderId = getHeaderId(srcPdu);
			
			if(destMap.containsKey(srcHeaderId))
			{
				merge(destMap.get(srcHeaderId), srcPdu);
			}			
			else{
				destinationPdus.add(srcPdu);
			}
		}
	}
	
	public void mergeSomeipTpConnections(Collection<SomeipTpConnection> destinationConnections, Collection<SomeipTpConnection> sourceConnections) {
		Map<String, SomeipTpConnection> destTrigMap = new LinkedHashMap<String, SomeipTpConnection>();
		// merge some Ip TP connections
		for(SomeipTpConnection dstConn : destinationConnections) {
			// The key concatenates the two AR paths, so a connection matches only when both its TP
			// SDU and transport PDU paths match.
			destTrigMap.put(EbUtil.getArPath(dstConn.getTpSdu())+EbUtil.getArPath(dstConn.getTransportPdu()), dstConn) ;
		}
		
		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(SomeipTpConnection srcConn : new ArrayList<SomeipTpConnection>(sourceConnections)) {
			SomeipTpConnection dstConn = destTrigMap.get(EbUtil.getArPath(srcConn.getTpSdu())+EbUtil.getArPath(srcConn.getTransportPdu()));
			
			if(dstConn != null) {
				merge(dstConn, srcConn );
			} else {
				destinationConnections.add(srcConn);
			}
		}
	}
	
	/**
	 * Connections are keyed by the SocketConnection merge ID; matched ones go through
	 * merge(SocketConnection), which deletes the source.
	 */
	public void mergeSocketConnections(EList<SocketConnection> destinationConnections, EList<SocketConnection> sourceConnections) {
		Map<String, SocketConnection> destMap = new LinkedHashMap<String, SocketConnection>();
		
		for(SocketConnection conn : destinationConnections) {
			destMap.put(getMergeId(conn), conn);
		}

		// create a shallow copy of list to avoid concurrent list modification during iteration
		for(SocketConnection sourceConn : new ArrayList<SocketConnection>(sourceConnections)) {
			SocketConnection destCon = destMap.get(getMergeId(sourceConn));
			
			if(destCon != null) {
				merge(destCon, sourceConn);
			}
			else{
				destinationConnections.add(sourceConn);
			}
		}
	}

	private void add(EList<SocketConnectionBundle> destinationList, SocketConnectionBundle sourceItem)
	{
		Log.get().Info("Copy of %s : '%s'", sourceItem.eClass(), sourceItem);
		destinationList.add(sourceItem);
	}	
	
	/**
	 * True when some IPv4 address is not a fixed address without a netmask and
	 * EbUtil.findAllReferences finds an EthernetCommunicationConnector for the endpoint; non-IPv4
	 * addresses are skipped, and no address gives false.
	 */
	private boolean isLocalNetworkEndPoint(NetworkEndpoint networkEndPoint) {

		EList<NetworkEndpointAddress> networkEndPointAddress = networkEndPoint.getNetworkEndpointAddress();
		
		for(NetworkEndpointAddress address : networkEndPointAddress) {
			if(address instanceof Ipv4Configuration) {
				Ipv4Configuration ipv4address = (Ipv4Configuration)address;
				if(!ipv4address.isSetNetworkMask() && ipv4address.getIpv4AddressSource() == Ipv4AddressSourceEnum.FIXED) {
					continue;
				}
				else if (EbUtil.<EthernetCommunicationConnector>findAllReferences(networkEndPoint, EthernetCommunicationConnector.class).isEmpty()) {
					continue;
				}
				else {
					return true;
				}
			}
		} 
		return false;
	}
	
	/**
	 * An ID from admin data wins; otherwise a connection with either runtime address configuration
	 * set to SD uses its short label, and any other uses the merge ID of its client port.
	 */
	private String getMergeId(SocketConnection socketConnection){
		String mergerId = getMergeId(socketConnection.getAdminData());
		if (mergerId != null) {
			// merge id given in admin data
			return mergerId;
		}
		
		if((socketConnection.isSetRuntimeIpAddressConfiguration() && socketConnection.getRuntimeIpAddressConfiguration() == RuntimeAddressConfigurationEnum.SD) ||
				(socketConnection.isSetRuntimePortConfiguration() && socketConnection.getRuntimePortConfiguration() == RuntimeAddressConfigurationEnum.SD)){
		   return socketConnection.getShortLabel();
		}
		else{
			return getMergeId(socketConnection.getClientPort());
		}
	}
	
	/**
	 * Returns the ID Sd value from the MergeId SDG, or null when there is no admin data or no such
	 * SDG.
	 */
	private String getMergeId(AdminData adminData) {
		if (adminData != null) {
			Sdg sdg = EbUtil.<Sdg>getSdg(adminData, "MergeId");
			if (sdg != null) {
				return EbUtil.<Sd>getSd(sdg, "ID").getValue();
			}
		}
		return null;
	}

	private String getMergeId(Referrable referrable) {
		// using short name is chicken-or-egg conflict - it will only work if named the same from the beginning
		// using AUTOSAR ARPath is better but then we get the issue with automatic identifiers given during export
		// -> hence using admin data is the only robust solution
		// TODO: add some optional support for current fallback behavior (for existing / verified model file) 
		
		if (referrable instanceof Identifiable) {
			Identifiable identifiable = (Identifiable)referrable;
			String mergerId = getMergeId(identifiable.getAdminData());
			if (mergerId != null) {
				return mergerId;
			}	       
		}

			// Without an admin-data ID and outside Variant mode the short name is used; in Variant
			// mode IDs are derived from ports, endpoints and service IDs.
			if(MergeMode.getValue() == Main.RootConfiguration.MergeModeEnum.Variant){
				if(referrable instanceof SocketAddress){
					Long portId = getPortNumber(((SocketAddress) referrable).getApplicationEndpoint());
					
					if(portId == null){
						Log.get().Error("SocketAddress port is not available. Please add admindata with a unique merge ID to prevent merge issues: " + EbUtil.getArPath(referrable));
					}
					else if (portId == 65536 || portId == -65536) {
						Log.get().Warning("SocketAddress has dynamic port. Please add admindata with a unique merge ID to prevent merge issues: " + EbUtil.getArPath(referrable));
					}
					String returnString= "";
					String networkEndPointMergeId = getMergeId(((SocketAddress) referrable).getApplicationEndpoint().getNetworkEndpoint());
					
					// E.g. TCP port 30501 on a non-local endpoint named "EP1" gives "-30501EP1"; a
					// missing port gives "null" followed by the endpoint ID.
					returnString= String.valueOf(portId) + networkEndPointMergeId;
					
					return returnString;
				}
				
				if(referrable instanceof NetworkEndpoint){
					// A local endpoint gets "-LOCALIP"; any other network endpoint falls through
					// to its short name.
					if(isLocalNetworkEndPoint((NetworkEndpoint)referrable)) {
						return "-LOCALIP";
					}	
				} 
				
				else{
					if(referrable instanceof ProvidedServiceInstance){					
						// E.g. service ID 4660 on a local endpoint gives "4660--LOCALIP"; a
						// consumed instance of it gets "CSI-4660--LOCALIP", and an event handler
						// of that consumed instance gets "EVH-CSI-4660--LOCALIP".
						return String.valueOf(((ProvidedServiceInstance) referrable).getServiceIdentifier()) + "-"+ getMergeId(((ProvidedServiceInstance) referrable).getApplicationEndpoint().getNetworkEndpoint());
					}
					else if(referrable instanceof ConsumedServiceInstance){
						return "CSI-"+getMergeId(((ConsumedServiceInstance) referrable).getProvidedServiceInstance());					
					}
					else if(referrable instanceof EventHandler){
						// Uses only the first consumed event group; a handler without one throws
						// IndexOutOfBoundsException.
						return "EVH-"+getMergeId(((ConsumedEventGroup) ((EventHandler) referrable).getConsumedEventGroups().get(0)).getConsumedServiceInstance());						
					}			
				}
			}
		
		
		return referrable.getShortName();
	}
	
	/**
	 * Encodes the transport in the sign: UDP port 30501 gives 30501 and TCP port 30501 gives
	 * -30501. Dynamic ports give ±65536, one above the largest 16-bit port number, and no TP
	 * configuration or no port setting gives null.
	 */
	private Long getPortNumber(ApplicationEndpoint appEndPoint){
		TransportProtocolConfiguration tpConfig = appEndPoint.getTpConfiguration();
		if(tpConfig instanceof UdpTp){
			if(((UdpTp)tpConfig).getUdpTpPort().isSetPortNumber()){
				return ((UdpTp)tpConfig).getUdpTpPort().getPortNumber();
			}
			else if(((UdpTp)tpConfig).getUdpTpPort().isSetDynamicallyAssigned()){
				return 65536L;
			}
		} 		
		if(tpConfig instanceof TcpTp){
			if(((TcpTp)tpConfig).getTcpTpPort().isSetPortNumber()){
				return -1 * ((TcpTp)tpConfig).getTcpTpPort().getPortNumber();
			}
			else if(((TcpTp)tpConfig).getTcpTpPort().isSetDynamicallyAssigned()){
				return -65536L;
			}
		}	
		return null;  
	}
	
	private Long getHeaderId(SocketConnectionIpduIdentifier pdu) {
		// HeaderId is optional in AUTOSAR and valid value 0 or above 
		// Hence initialize with invalid long value
		Long mult = 1L;
		// A PDU identifier without a triggering returns null.
		if (pdu.getPduTriggering()!=null) {
			// 0x1_0000_0000 is 4294967296, one above the largest unsigned 32-bit value; an
			// outgoing PDU negates the key, e.g. header 5 gives 5 for IN and -5 for OUT, and an
			// unset header with OUT gives -4294967296, while header 0 gives 0 in both directions.
			Long headerId = 0x1_0000_0000l;
			if (pdu.isSetHeaderId()) {
				headerId = pdu.getHeaderId();
			}
			
			CommunicationDirectionType portDirection = EbUtil.getPortDirection(pdu.getPduTriggering());
			if (portDirection == CommunicationDirectionType.OUT) {
				mult = -1l;
			}
			
			return headerId*mult;
		}
		else {
			return null;
		}
	}

	/**
	 * Order matters: replaceReferences runs before the source is renamed and detached, so the
	 * references found by AR path still match the source.
	 */
	private void updateReferences(Identifiable destination, Identifiable source) {
		// delete all existing (conditional) references so that newly crated references to destination will not be overwritten
		if(source instanceof FibexElement){
			for(FibexElementRefConditional ref : (EbUtil.<FibexElementRefConditional>findAllReferences(source, FibexElementRefConditional.class))){
				EbUtil.delete(ref);
			}
		}

		EbUtil.replaceReferences(source, destination);

		flagDeleted(source);

		// detach the source element from its package
		if (source instanceof PackageableElement) {
			((PackageableElement)source).setARPackage(null);
		}	
	}
	
	/**
	 * E.g. "Pdu1" becomes "Pdu1_DELETED"; applying it twice appends the suffix twice.
	 */
	private void flagDeleted(Identifiable element) {
		// rename old element to avoid duplicate shortnames
		element.setShortName(element.getShortName() + "_DELETED");
	}

	/**
	 * Admin data is moved before updateReferences renames and detaches the source.
	 */
	private void postMerge(Identifiable destination, Identifiable source) {
		updateMergeAdminData(destination, source);
		updateReferences(destination, source);
	}
	
	/**
	 * Both VariantSource SDGs are created if missing, and each source Sd is moved into the
	 * destination's group, e.g. destination [EcuA] plus source [EcuB] gives [EcuA, EcuB], which
	 * the report lists as two variants.
	 */
	public void updateMergeAdminData(Identifiable destination, Identifiable source) {
		Sdg destSdg = EbUtil.getOrCreateSDG(destination, VARIANT_SDG);
		Sdg sourceSdg = EbUtil.getOrCreateSDG(source, VARIANT_SDG);
		
		List<Sd> sourceSds = EbUtil.getSds(sourceSdg);	
		
		// Iterates over a copy because setSdgContents takes each Sd out of the source list being
		// walked.
		for(Sd sd : new ArrayList<Sd>(sourceSds)) {
			sd.setSdgContents(destSdg.getSdgContentsType());
		}
		
		// TODO: handle duplicates
		if (EbUtil.getSds(destSdg).size() > 3) {
			Log.get().Debug("too many merges " + EbUtil.getArPath(source) + "->" +  EbUtil.getArPath(destination));
		}
	}
}
