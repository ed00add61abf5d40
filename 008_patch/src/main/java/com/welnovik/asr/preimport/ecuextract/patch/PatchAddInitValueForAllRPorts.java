/*
 * Spreads init values between nonqueued receiver com specs that receive the same data element.
 * apply visits each RPortPrototype from the model. For each of the port's
 * NonqueuedReceiverComSpecs that has an init value, it searches all NonqueuedReceiverComSpecs
 * referencing the same data element and gives the first one without an init value a copy. Each
 * source fills at most one other com spec per run. A com spec filled earlier can itself act as a
 * source when its port is visited later.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.commonstructure.constants.ValueSpecification;
import autosar40.swcomponent.communication.NonqueuedReceiverComSpec;
import autosar40.swcomponent.communication.RPortComSpec;
import autosar40.swcomponent.components.RPortPrototype;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;

import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * For every nonqueued receiver com spec of an RPort that has an init value, a copy of this
 * init value is added to one other nonqueued receiver com spec of the same data element that
 * has no init value yet.
 */
public class PatchAddInitValueForAllRPorts extends PatchBase {

    @Override
    public void apply(SystemModel model) {

        List<RPortPrototype> rPortPrototypes = model.getElementsByType(RPortPrototype.class);
        for (RPortPrototype rPortPrototype : rPortPrototypes) {
            addInitValueToUninitializedRPorts(rPortPrototype);
        }

    }

    public void addInitValueToUninitializedRPorts(RPortPrototype rPortPrototype) {
        for (RPortComSpec rPortComSpec : rPortPrototype.getRequiredComSpecs()) {
            if (rPortComSpec instanceof NonqueuedReceiverComSpec) {
                NonqueuedReceiverComSpec rPortNonqueuedReceiverComSpec = (NonqueuedReceiverComSpec)rPortComSpec;
                ValueSpecification initValue = rPortNonqueuedReceiverComSpec.getInitValue();
                if (initValue != null) {
                    // The search also finds the source itself, but it is passed over because its
                    // init value is non-null. The set's iteration order decides which
                    // uninitialised com spec is chosen.
                    Set<NonqueuedReceiverComSpec> references = EbUtil.findAllReferences(rPortNonqueuedReceiverComSpec.getDataElement(), NonqueuedReceiverComSpec.class);
                    for (NonqueuedReceiverComSpec nonqueuedReceiverComSpec : references) {
                        ValueSpecification existingInitValue = nonqueuedReceiverComSpec.getInitValue();
                        if (existingInitValue == null) {
                            // EcoreUtil.copy makes a separate deep copy, so the target does not
                            // share the source's init value object.
                            nonqueuedReceiverComSpec.setInitValue(EcoreUtil.copy(initValue));
                            incPatchCount();
                            break;
                        }
                   }
                }
            }
        }

    }
}
