/*
 * Turns each ISignalIPdu that maps only plain ISignals into one that also maps a signal group. The
 * PDU must not be named in the configured skip list and must not already hold a group mapping. For
 * such a PDU, apply builds a SystemSignalGroup and an ISignalGroup holding all of the PDU's
 * signals, plus a port on the PDU's connector and a triggering on the channel of the first
 * signal's first triggering. It references that triggering from the PDU's first PduTriggering, and
 * only then adds a group mapping to the PDU. The nested Configuration supplies skip names and
 * regex name replacements; legacy command-line arguments are folded into it during validation,
 * before apply runs.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.system.fibex.fibexcore.corecommunication.CommunicationDirectionType;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPdu;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalPort;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalToIPduMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.PduTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.TransferPropertyEnum;
import autosar40.system.fibex.fibexcore.coretopology.CommunicationConnector;
import autosar40.system.fibex.fibexcore.coretopology.PhysicalChannel;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.SystemSignalGroupFactory;
import com.welnovik.asr.artopcmd.core.ArgumentParser;
import com.welnovik.asr.artopcmd.core.args.ConfigValueList;
import com.welnovik.asr.artopcmd.core.args.ConfigValueRecord;
import com.welnovik.asr.artopcmd.core.args.ConfigValueString;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;
import com.welnovik.asr.preimport.ecuextract.core.Main;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PatchSignalsToGroups extends PatchBase {
	
	/**
	 * Holds the PDU short names to skip and an ordered list of regex name replacements for the
	 * generated group names.
	 */
	private class Configuration extends PatchConfigurationBase {
		private class SkipPdus extends ConfigValueList<SkipPdus.Pdu> {
			private class Pdu extends ConfigValueString {
				
			}
		}

		SkipPdus SkipPdus;
		
		private class NameReplacements extends ConfigValueList<NameReplacements.NameReplacement> {
			private class NameReplacement extends ConfigValueRecord {
				private class Pattern extends ConfigValueString {
					
				}
				
				@ConfigValueStringDefault(defaultValue = "")
				private class Replacement extends ConfigValueString {
					
				}

				private Pattern Pattern;
				private Replacement Replacement;
				
				/**
				 * String.replaceAll treats Pattern as a regex and Replacement as a replacement
				 * string, so "$1" group references work. The default empty Replacement deletes
				 * every match.
				 */
				private String apply(String string) {
					return string.replaceAll(Pattern.getValue(),
							Replacement.getValue());
				}
			}
		}

		NameReplacements NameReplacements;
		
		/**
		 * Replacements run in list order, each on the previous result. For example, pattern
		 * "_Pdu$" with an empty replacement turns "SG_Door_Pdu" into "SG_Door".
		 */
		private String applyReplacements(String string){
			for(NameReplacements.NameReplacement replacement:NameReplacements.getAll()){
				string = replacement.apply(string);
			}
			
			return string;
		}

		@Override
		protected boolean doValidate() {
			boolean valid = true;
			
			
			// Each legacy argument is rewritten to a configuration path and loaded. Only an empty
			// remainder counts as fully consumed; a null remainder or leftover text marks
			// validation as failed, but the loop still tries every argument.
			for(String arg:Main.instance.Arguments.getAll("-SignalsToGroupsNameReplacement").values()){
				String remaining = loadCommandLine(PatchSignalsToGroups.this.processLegacyArg(arg));
				
				if(remaining!=null && remaining.isEmpty())
					continue;	//successfully loaded
				
				valid=false;
			}
			
			
			// Because of the short-circuit, the base validation runs only when all legacy
			// arguments loaded.
			return valid&&super.doValidate();
		}
		
		/**
		 * Collecting the names into a set collapses duplicates and gives hash lookups for the
		 * per-PDU check in apply.
		 */
		public Collection<String> getSkipPdus(){
			Set<String> skipPdus = new HashSet<String>();
			
			for(Configuration.SkipPdus.Pdu pdu:SkipPdus.getAll()){
				skipPdus.add(pdu.getValue());
			}
			
			return skipPdus;
		}
	}

	Configuration Configuration = new Configuration();

	@Override
	public String processLegacyArg(ArgumentParser.Arg arg) {
		// Arguments named NameReplacement become configuration paths; all others go to the base
		// handling.
		if(arg.checkName("NameReplacement")){
			return processLegacyArg(arg.value);
		}
		
		return super.processLegacyArg(arg);
	}

	/**
	 * Text before the first ';' is the pattern, the next segment is the replacement, and any later
	 * segments are dropped. For example, "Pdu$;X" gives
	 * "/NameReplacements/NameReplacement[Pattern=Pdu$;Replacement=X]", while "Pdu$" alone gives an
	 * empty replacement.
	 */
	private String processLegacyArg(String arg) {
		String[] segs = arg.split(";");
		
		String pattern = segs[0];
		String replacement = "";
		if(segs.length>1)
			replacement = segs[1];
		
		return String.format("/NameReplacements/NameReplacement[Pattern=%s;Replacement=%s]", pattern,replacement);
	}

	public void apply(SystemModel model) {
		Log.get().log(Log.LogType.Info,
				"checking for signals to change to signalgroups");

		List<ISignalIPdu> iPdus = model.getElementsByType(ISignalIPdu.class);
		
		// Keyed by replaced name and local to this call, so PDUs whose names replace to the same
		// value share one SystemSignalGroup. Its system signals come from the first of those PDUs
		// only.
		Map<String, SystemSignalGroup> systemSignalGroups = new HashMap<String,SystemSignalGroup>();
		
		Collection<String> skipPdus= Configuration.getSkipPdus();
		
		for (ISignalIPdu iPdu : iPdus) {
			if(skipPdus.contains(iPdu.getShortName())){
				Log.get().log(Log.LogType.Info,
						"Skipping Pdu \"" + EbUtil.getArPath(iPdu));
				continue;
			}
			
			if (!checkSignalGroup(iPdu)) {

				Log.get().log(
						Log.LogType.Info,
						"Pdu \"" + EbUtil.getArPath(iPdu)
								+ "\" is not containing SignalGroup. Patching");
				// If an I-PDU maps only I-Signals, the I-PDU should be assigned a TransferProperty
				// which is determined by looking into the I-PDU and finding out the TransferProperty
				// of all its mapped I-Signals. If all I-Signals have the same value, the I-PDU
				// should take over that TransferProperty. 
				
				Set<TransferPropertyEnum> transferProperties=getTransferProperties(iPdu);
				// PENDING is ignored when looking for a conflict. For example, {PENDING,
				// TRIGGERED} gives TRIGGERED, an empty set gives PENDING, and two distinct
				// non-PENDING values abort this PDU.
				transferProperties.remove(TransferPropertyEnum.PENDING);
				
				TransferPropertyEnum transferProperty;

				if (transferProperties.size() == 0) {
					transferProperty=TransferPropertyEnum.PENDING;
				} else if (transferProperties.size() == 1) {
					transferProperty=transferProperties.iterator().next();
				} else {
					Log.get().log(
							Log.LogType.Error,
							"More than one transfer property. can not patch this signals");
					incErrorCount();
					// The PDU is left unchanged and counted as an error.
					continue;
				}
				
				// Only the first PduTriggering and the first ISignal's first ISignalTriggering are
				// used; a PDU with no mappings or no triggering is skipped.
				if (iPdu.getISignalToPduMappings().isEmpty()) {
					Log.get().log(Log.LogType.Info,
							"Pdu \"" + EbUtil.getArPath(iPdu) + "\" has no signal mappings. Skipping");
					continue;
				}
				
				Iterator<? extends PduTriggering> pduTriggerings = EbUtil.findAllReferences(iPdu,PduTriggering.class).iterator();
				
				// The emptiness check above guarantees that index 0 exists here and in the
				// byte-order copy below.
				ISignal firstSignal = iPdu.getISignalToPduMappings().get(0).getISignal();
				
				Iterator<? extends ISignalTriggering> signalTriggerings = EbUtil.findAllReferences(firstSignal,ISignalTriggering.class).iterator();
				
				if (!pduTriggerings.hasNext() || !signalTriggerings.hasNext()) {
					Log.get().log(Log.LogType.Info,
							"Pdu \"" + EbUtil.getArPath(iPdu) + "\" has no triggering. Skipping");
					continue;
				}
				
				// Counted once per PDU that passed every skip check.
				incPatchCount();
				
				PduTriggering pduTriggering = pduTriggerings.next();
				
				ISignalTriggering firstTriggering=signalTriggerings.next();
				
				CommunicationConnector connector = EbUtil.getConnector(iPdu);
				CommunicationDirectionType direction = EbUtil.getCommunicationDirection(iPdu);
				Double timeout = EbUtil.getPduTimeout(iPdu);
				
				PhysicalChannel channel = firstTriggering.getPhysicalChannel();
				
				ARPackage iSignalPackage = firstSignal.getARPackage();
				// The new SystemSignalGroup goes to the package of the first signal's
				// SystemSignal, and the ISignalGroup goes to the first ISignal's package.
				ARPackage sysSignalPackage = firstSignal.getSystemSignal().getARPackage();
				
				String signalGroupName = "SG_"+iPdu.getShortName();
				
				// The ISignalGroup keeps the unreplaced "SG_" name, while the system group,
				// mapping, port and triggering use the replaced name; port and triggering keep the
				// unreplaced one where the channel already has a triggering of the replaced name.
				String signalGroupNameLong=signalGroupName;
				signalGroupName=Configuration.applyReplacements(signalGroupName);
				String portTriggeringName=signalGroupName;
				// For example, if "SG_Door" is replaced to "SG_D" and the channel already has
				// "ST_SG_D", the port and triggering become "SP_SG_Door" and "ST_SG_Door".
				for (ISignalTriggering existing : channel.getISignalTriggerings()) {
					if (existing.getShortName().equals("ST_"+signalGroupName)) {
						portTriggeringName=signalGroupNameLong;
					}
				}

				Log.get().log(Log.LogType.Info,"New signal group name: " + signalGroupName);

				SystemSignalGroup sysSignalGroup = systemSignalGroups.get(signalGroupName);
				
				
				if(sysSignalGroup==null){
					// create new systemsignal group
					sysSignalGroup = 
							new SystemSignalGroupFactory()
						.ShortName(signalGroupName)
						.ARPackage(sysSignalPackage)
						.create();
					
					systemSignalGroups.put(signalGroupName,sysSignalGroup);

					// add system signals to signal group
					for (ISignalToIPduMapping mapping : iPdu
							.getISignalToPduMappings()) {
						ISignal iSignal = mapping.getISignal();

						SystemSignal systemSignal = iSignal.getSystemSignal();
						sysSignalGroup.getSystemSignals()
								.add(EbUtil.unwrapSplitableObject(systemSignal));
					}
				}else{
					Log.get().log(Log.LogType.Debug, "reusing existing SystemSignalGroup");
				}

				// An I-Signal Group maps to zero or one System-Signal-Group.
				
				// create new isignalgroup
				ISignalGroup iSignalGroup = Autosar40Factory.eINSTANCE
						.createISignalGroup();
				iSignalGroup.unsetUuid();
				
				iSignalGroup.setShortName(signalGroupNameLong);
				model.addToSystem(iSignalPackage, iSignalGroup);

				iSignalGroup.setSystemSignalGroup(sysSignalGroup);

				ISignalToIPduMapping signalGroupMapping = Autosar40Factory.eINSTANCE
						.createISignalToIPduMapping();
				signalGroupMapping.unsetUuid();


				signalGroupMapping.setShortName(signalGroupName);
				// The group mapping starts at bit 0 and copies the packing byte order of the PDU's
				// first existing mapping.
				signalGroupMapping.setStartPosition(0);
				signalGroupMapping.setISignalGroup(iSignalGroup);
				signalGroupMapping.setPackingByteOrder(iPdu
						.getISignalToPduMappings().get(0).getPackingByteOrder());
				signalGroupMapping.setTransferProperty(transferProperty);

				// add new isignalgroup port
				ISignalPort signalGroupPort = Autosar40Factory.eINSTANCE
						.createISignalPort();
				signalGroupPort.unsetUuid();

				signalGroupPort.setShortName("SP_"+portTriggeringName);
				signalGroupPort.setCommunicationDirection(direction);
				connector.getEcuCommPortInstances().add(
						EbUtil.unwrapSplitableObject(signalGroupPort));
				
				// A null or zero timeout leaves the port's timeout unset.
				if(timeout!=null && !timeout.equals(0.0)){
					signalGroupPort.setTimeout(timeout);
				}

				

				// add new isignal triggering (connected to physical channel)
				ISignalTriggering triggering = Autosar40Factory.eINSTANCE
						.createISignalTriggering();
				triggering.unsetUuid();

				triggering.setShortName("ST_"+portTriggeringName);
				channel.getISignalTriggerings().add(
						EbUtil.unwrapSplitableObject(triggering));

				triggering.setISignalGroup(iSignalGroup);
				triggering.getISignalPorts().add(
						EbUtil.unwrapSplitableObject(signalGroupPort));

				// reference new isignal triggering in pdu triggering
				ISignalTriggeringRefConditional refCond = Autosar40Factory.eINSTANCE.createISignalTriggeringRefConditional();
				refCond.setISignalTriggering(triggering);
				// Links the new triggering into the PDU's first PduTriggering only.
				pduTriggering.getISignalTriggerings().add(EbUtil.unwrapSplitableObject(refCond));

				// add all existing ISignals to the new group
				for (ISignalToIPduMapping mapping : iPdu
						.getISignalToPduMappings()) {
					ISignal iSignal = mapping.getISignal();

					iSignalGroup.getISignals().add(
							EbUtil.unwrapSplitableObject(iSignal));
				}


				// finally: add the signal group mapping to the pdu
				iPdu.getISignalToPduMappings().add(
						EbUtil.unwrapSplitableObject(signalGroupMapping));

			} else {
				// PDUs that already map a group are left as they are.
				Log.get().log(
						Log.LogType.Debug,
						"Pdu " + EbUtil.getArPath(iPdu)
								+ "is containing SignalGroup.");
			}

		}

	}

	public Set<TransferPropertyEnum> getTransferProperties(ISignalIPdu iPdu){
		// LinkedHashSet keeps first-seen order and drops repeats; mappings without a transfer
		// property add nothing.
		Set<TransferPropertyEnum> transferProperties = new LinkedHashSet<TransferPropertyEnum>();
		for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
			if (mapping.getTransferProperty() != null) {
				transferProperties.add(mapping.getTransferProperty());
			}
		}
		return transferProperties;
	}

	private boolean checkSignalGroup(ISignalIPdu iPdu) {
		// Any mapping with a group marks the PDU as already grouped. A PDU with no mappings gives
		// false and is then skipped by apply's no-mappings check.
		for (ISignalToIPduMapping mapping : iPdu.getISignalToPduMappings()) {
			if (mapping.getISignalGroup() != null) {
				return true;
			}
		}

		return false;
	}

}
