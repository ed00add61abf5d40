/*
 * Removes every sender-receiver interface that has no typed data element, together with all ports
 * that refer to it, and counts each removal as one patch. Before an interface is judged,
 * checkInterface may repair it by moving an element's implementation data type out of its
 * SwDataDefProps variant into its type reference. That repair also counts as a patch and keeps the
 * interface. apply walks all interfaces of the model once, and checkInterface runs on each of them
 * before any deletion.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.portinterface.SenderReceiverInterface;
import autosar40.system.datamapping.SenderReceiverToSignalMapping;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class PatchSignalInterfaces extends PatchBase {

	Map<SystemSignal, ISignal> signalMap = new HashMap<SystemSignal, ISignal>();
	Map<SystemSignalGroup, Set<List<SwComponentPrototype>>> signalGroupsToRemap = new HashMap<SystemSignalGroup, Set<List<SwComponentPrototype>>>();

	@Override
	public void apply(SystemModel model) {
		Log.get().log(Log.LogType.Info, " checking signal interfaces");

		for (SenderReceiverInterface signalInterface : model.<SenderReceiverInterface>getElementsByType(SenderReceiverInterface.class)) {
			if (!checkInterface(signalInterface)) {
				Log.get().Warning("Deleteing interface without type(s): %s", signalInterface);

				// The referring ports are gathered while the interface is still in the model,
				// before it is deleted.
				Set<PortPrototype> ports = EbUtil.findAllReferences(signalInterface,PortPrototype.class);

				// first delete interface
				EbUtil.delete(signalInterface);

				// than ports
				for (PortPrototype port : ports) {
					EbUtil.deleteObject(port);
				}

				// One patch is counted per removed interface, however many ports went with it.
				incPatchCount();
			}
		}
	}

	/**
	 * Returns true as soon as one data element has a type or gets one moved over from its first
	 * variant with an implementation data type; an empty interface, or one where no element has or
	 * gets a type, gives false.
	 */
	private boolean checkInterface(SenderReceiverInterface signalInterface) {
		if (signalInterface.getDataElements().isEmpty()) {
			return false;
		}

		for (VariableDataPrototype element : signalInterface.getDataElements()) {
			// The first typed element ends the check, so later elements are neither inspected nor
			// repaired.
			if (element.getType() != null) {
				return true;
			}

			// An element with neither a type nor SwDataDefProps cannot be repaired and is passed
			// over.
			if (element.getSwDataDefProps() == null) {
				continue;
			}

			// Only the first variant with an implementation data type is used. For example, an
			// untyped element whose second variant holds type T gets T as its type, that variant's
			// reference is cleared, and the interface is kept.
			for (SwDataDefPropsConditional variant : element.getSwDataDefProps().getSwDataDefPropsVariants()) {
				if (variant.getImplementationDataType() != null) {
					Log.get().Info("Move type ref from 'SwDataDefProps' to 'TypeRef' for '%s'", element);
					incPatchCount();

					// move to TypeRef
					element.setType(variant.getImplementationDataType());
					// Clearing the variant leaves the type referenced in one place only, the
					// element's type reference.
					variant.setImplementationDataType(null);
					return true;
				}
			}
		}

		return false;
	}

	private void patchPrimitivSignal(SystemSignal sysSignal, SenderReceiverToSignalMapping signalMapping, SystemModel model) {
		ISignal iSignal = signalMap.get(sysSignal);

		signalMapping.getDataElement().getTargetDataPrototype();
	}

	private void patchGroupSignal(SystemSignalGroup systemSignalGroup, SystemSignal sysSignal, SenderReceiverToSignalMapping signalMapping, SystemModel model) {
		Log.get().Warning("Group signal with primitv Mapping:" + EcoreUtil.getURI(sysSignal).fragment());

		PortPrototype port = signalMapping.getDataElement().getContextPort();
		EList<SwComponentPrototype> contextComponents = signalMapping.getDataElement().getContextComponents();
		Set<List<SwComponentPrototype>> componentInstances = EbUtil.getInnerComponents(contextComponents, port);

		if (signalGroupsToRemap.containsKey(systemSignalGroup)) {
			signalGroupsToRemap.get(systemSignalGroup).addAll(componentInstances);
		} else {
			signalGroupsToRemap.put(systemSignalGroup, componentInstances);
		}

		SenderReceiverInterface signalInterface = (SenderReceiverInterface) EbUtil.getPortInterface(port, SenderReceiverInterface.class);

		// first delete port
		EbUtil.deleteObject(port);

		// than interface
		if (signalInterface != null) {
			EbUtil.delete(signalInterface);
		}

		EbUtil.delete(signalMapping);

		incPatchCount();
	}
}
