package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.components.PPortPrototype;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Copies the init value of each nonqueued sender com spec to every nonqueued receiver com spec of
 * the same data element that has no init value yet.
 */
@PatchIsHidden
public class PatchPortInitValues extends PatchBase {

	/*
	 * (non-Javadoc)
	 * @see com.welnovik.asr.preimport.ecuextract.core.PatchBase#apply(com.welnovik.asr.
	 * preimport.ecuextract.core.SystemModel.SystemModel)
	 */
	@Override
	public void apply(SystemModel model) {

		// The false argument is passed through to the lookup, with its meaning defined there.
		for (PPortPrototype port : model().getElementsByType(PPortPrototype.class, false)) {

			for (PPortComSpec comSpec : port.getProvidedComSpecs()) {

				if (comSpec instanceof NonqueuedSenderComSpec) {

					NonqueuedSenderComSpec nonqueuedSenderComSpec =
							(NonqueuedSenderComSpec) comSpec;

					ValueSpecification initValue = nonqueuedSenderComSpec.getInitValue();
					if (initValue == null) {
						continue;
					}
					for (NonqueuedReceiverComSpec receiverComSpec : EbUtil.findAllReferences(
							nonqueuedSenderComSpec.getDataElement(), NonqueuedReceiverComSpec.class)) {
						if (receiverComSpec.getInitValue() == null) {
							// A copy, as an EMF object has only one container.
							receiverComSpec.setInitValue(EcoreUtil.copy(initValue));
							incPatchCount();
						}
					}
				}
			}
		}
	}
}
