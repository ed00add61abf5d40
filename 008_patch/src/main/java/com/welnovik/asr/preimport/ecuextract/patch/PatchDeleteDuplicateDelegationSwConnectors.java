/*
 * Deletes delegation connectors that repeat an earlier one in model order. Two connectors count as
 * duplicates when they have the same outer port and their inner port references name the same
 * context component and target port. apply shares one map from outer port to the inner references
 * seen so far, so the first connector of each group stays and later ones are deleted.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PatchDeleteDuplicateDelegationSwConnectors extends PatchBase
{

	public void apply(SystemModel systemModel)
	{
		// Insertion-ordered map filled as the loop goes; it lives only for this call.
		Map<PortPrototype, Set<PortInCompositionTypeInstanceRef>> portPrototypes = new LinkedHashMap<>();

		for (DelegationSwConnector delegationSwConnector : systemModel
				.getElementsByType(DelegationSwConnector.class))
		{
			if (isDelegationSwConnectorDuplicate(delegationSwConnector, portPrototypes))
			{
				Log.get().Info("Deleting duplicate delegation connector : '" + EbUtil.getArPath(delegationSwConnector)
						+ "'");
				EbUtil.delete(delegationSwConnector);
				incPatchCount();
			}
		}
	}

	/**
	 * Returns true for a duplicate; otherwise it records the inner reference under the outer port.
	 * E.g. C1 and C2 both delegate outer port P to port Q of component X: C1 creates the entry for
	 * P and stays, while C2 matches and is deleted.
	 */
	private boolean isDelegationSwConnectorDuplicate(DelegationSwConnector delegationSwConnector,
			Map<PortPrototype, Set<PortInCompositionTypeInstanceRef>> portPrototypes)
	{
		PortPrototype                 outerPort      = delegationSwConnector
				.getOuterPort();
		PortInCompositionTypeInstanceRef innerPort       = delegationSwConnector
				.getInnerPort();
		Set<PortInCompositionTypeInstanceRef> innerPorts    = portPrototypes
				.get(outerPort);

		if (innerPorts == null)
		{
			innerPorts = new LinkedHashSet<>();

			portPrototypes.put(outerPort, innerPorts);
			innerPorts.add(innerPort);

			return false;
		}

		// References are compared by context component and target port, not as objects.
		for (PortInCompositionTypeInstanceRef existingInnerPort : innerPorts)
		{
			if (existingInnerPort instanceof PPortInCompositionInstanceRef)
			{
				if (((PPortInCompositionInstanceRef) existingInnerPort).getContextComponent()
						.equals(((PPortInCompositionInstanceRef) innerPort).getContextComponent()) &&
						((PPortInCompositionInstanceRef) existingInnerPort).getTargetPPort()
								.equals(((PPortInCompositionInstanceRef) innerPort).getTargetPPort()))
				{
					return true;
				}
			}
			else if (existingInnerPort instanceof RPortInCompositionInstanceRef &&
					((RPortInCompositionInstanceRef) existingInnerPort).getContextComponent()
							.equals(((RPortInCompositionInstanceRef) innerPort).getContextComponent()) &&
					((RPortInCompositionInstanceRef) existingInnerPort).getTargetRPort()
							.equals(((RPortInCompositionInstanceRef) innerPort).getTargetRPort()))
			{
				return true;
			}
		}

		// A new inner reference is stored so later connectors on the same outer port can match it.
		innerPorts.add(innerPort);

		return false;
	}

}
