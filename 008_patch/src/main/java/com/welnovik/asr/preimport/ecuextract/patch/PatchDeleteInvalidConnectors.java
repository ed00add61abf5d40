/*
 * Removes connectors with broken port references from every composition returned by model(). A
 * delegation connector goes when its inner port reference is invalid or its outer port is missing
 * or a proxy. An assembly connector goes when its provider or requester reference is invalid.
 * Other connector kinds are kept. The check helpers return true for invalid, and each connector is
 * deleted and counted at most once.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.swcomponent.composition.AssemblySwConnector;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwConnector;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.ArrayList;

public class PatchDeleteInvalidConnectors extends PatchBase {

    public void apply(SystemModel systemModel) {
        for (CompositionSwComponentType composition : model().getElementsByType(CompositionSwComponentType.class)) {
            // A copy is iterated because deletions change the connector list of the composition.
            for (SwConnector connector : new ArrayList<SwConnector>(composition.getConnectors())) {

                if (connector instanceof DelegationSwConnector) {
                    processDelegationSwConnector((DelegationSwConnector) connector);
                }
                else if (connector instanceof AssemblySwConnector) {
                    processAssemblySwConnector((AssemblySwConnector) connector);
                }
            }
        }
    }

    private void processDelegationSwConnector(DelegationSwConnector connector) {
        PortInCompositionTypeInstanceRef innerPort = connector.getInnerPort();

        // The outer port is only checked when the inner reference is valid; either failure deletes
        // the connector.
        if (checkPortInstance(innerPort)) {
            Log.get().log(Log.LogType.Info, "deleting invalid connector " + EbUtil.getArPath(connector));
            EbUtil.delete(connector);
            incPatchCount();
        }
        else if (connector.getOuterPort() == null || connector.getOuterPort().eIsProxy()) {
            Log.get().log(Log.LogType.Info, "deleting invalid connector " + EbUtil.getArPath(connector));
            EbUtil.delete(connector);
            incPatchCount();
        }
    }

    /**
     * The requester is checked only when the provider is valid, so a connector broken at both ends
     * is deleted and counted once.
     */
    private void processAssemblySwConnector(AssemblySwConnector connector) {
        if (checkPortInstance(connector.getProvider())) {
            Log.get().log(Log.LogType.Info, "deleting invalid connector " + EbUtil.getArPath(connector));
            EbUtil.delete(connector);
            incPatchCount();
        }
        else if (checkPortInstance(connector.getRequester())) {
            Log.get().log(Log.LogType.Info, "deleting invalid connector " + EbUtil.getArPath(connector));
            EbUtil.delete(connector);
            incPatchCount();
        }
    }

    /**
     * True means invalid: null, an R or P reference failing its check, or any other reference
     * type. E.g. an RPort reference whose context component is a proxy returns true.
     */
    private boolean checkPortInstance(PortInCompositionTypeInstanceRef portInstance) {
        if (portInstance == null) {
            return true;
        }

        if (portInstance instanceof RPortInCompositionInstanceRef) {
            return checkRPortInstance((RPortInCompositionInstanceRef) portInstance);
        }

        if (portInstance instanceof PPortInCompositionInstanceRef) {
            return checkPPortInstance((PPortInCompositionInstanceRef) portInstance);
        }

        return true;
    }

    /**
     * Invalid when the target R port or the context component is null or an unresolved proxy;
     * false only when both resolve.
     */
    private boolean checkRPortInstance(RPortInCompositionInstanceRef portInstance) {
        if (portInstance.getTargetRPort() == null || portInstance.getTargetRPort().eIsProxy()) {
            return true;
        }

        if (portInstance.getContextComponent() == null || portInstance.getContextComponent().eIsProxy()) {
            return true;
        }

        return false;
    }

    /**
     * Same rule for the target P port and the context component.
     */
    private boolean checkPPortInstance(PPortInCompositionInstanceRef portInstance) {
        if (portInstance.getTargetPPort() == null || portInstance.getTargetPPort().eIsProxy()) {
            return true;
        }

        if (portInstance.getContextComponent() == null || portInstance.getContextComponent().eIsProxy()) {
            return true;
        }

        return false;
    }
}
