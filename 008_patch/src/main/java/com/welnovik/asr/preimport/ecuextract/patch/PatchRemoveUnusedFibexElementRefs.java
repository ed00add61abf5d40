/*
 * Removes each of the system's FibexElement references whose target is a
 * SecureCommunicationPropsSet that no SecuredIPdu refers to, and logs and counts every removal;
 * references to any other kind of element are kept.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.SecureCommunicationPropsSet;
import autosar40.system.fibex.fibexcore.corecommunication.SecuredIPdu;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.ArrayList;

@PatchIsHidden
public class PatchRemoveUnusedFibexElementRefs extends PatchBase {

	/*
	 * (non-Javadoc)
	 * @see com.welnovik.asr.preimport.ecuextract.core.PatchBase#apply(com.welnovik.asr.
	 * preimport.ecuextract.core.SystemModel.SystemModel)
	 */
	@Override
	public void apply( SystemModel model ) {

		autosar40.system.System system = model.getSystem();

		// Iterates over a copy, because deleting a reference changes the system's list during the
		// loop.
		for (FibexElementRefConditional fibexElementRefConditional : new ArrayList<>(
				system.getFibexElements())) {

			FibexElement element = fibexElementRefConditional.getFibexElement();

			if (element instanceof SecureCommunicationPropsSet) {
				// The set counts as used as soon as one SecuredIPdu references it.
				if (EbUtil.findAllReferences(element, SecuredIPdu.class).isEmpty()) {

					incPatchCount();
					Log.get().Info(
							"Removing unused FibexElementRef for : " + element.getShortName());
					EbUtil.delete(fibexElementRefConditional);
				}

			}

		}
	}
}
