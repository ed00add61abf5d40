package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.communication.NonqueuedSenderComSpec;
import autosar40.swcomponent.communication.PPortComSpec;
import autosar40.swcomponent.components.PPortPrototype;

import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

/**
 * Reads each nonqueued sender init value and discards it; the model is left unchanged.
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

					nonqueuedSenderComSpec.getInitValue();
				}
			}
		}
	}
}
