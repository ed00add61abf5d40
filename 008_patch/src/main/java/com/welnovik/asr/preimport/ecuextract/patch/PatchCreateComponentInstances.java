/*
 * Instantiates every non-composition software component type that no SwComponentPrototype
 * references yet. Each new prototype goes into the first fragment of the system's root composition
 * and is mapped to one ECU. It uses the System and EcuInstance picked by EbUtil.getFirst from all
 * model elements, and creates one SystemMapping and one SwcToEcuMapping up front that all new
 * instances share. Each created instance adds one to the patch count.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.components.SwComponentType;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.swmapping.SwcToEcuMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ComponentInSystemInstanceRefFactory;
import com.welnovik.asr.artopcmd.common.factory.SwComponentPrototypeFactory;
import com.welnovik.asr.artopcmd.common.factory.SwcToEcuMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemMappingFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;

@PatchIsHidden
public class PatchCreateComponentInstances extends PatchBase {

    @Override
    public void apply(SystemModel sm) {
        Resource resource = sm.getArxmlFiles().get(0).resource;

        // get all system information
        List<ARObject> allObjects = sm.getElementsByType(ARObject.class);
        Collection<autosar40.system.System> systems = EbUtil.filterElements(allObjects, autosar40.system.System.class);
        autosar40.system.System sys = EbUtil.getFirst(systems);

        Collection<EcuInstance> ecuInstances = EbUtil.filterElements(allObjects, EcuInstance.class);
        EcuInstance ecu = EbUtil.getFirst(ecuInstances);

        RootSwCompositionPrototype rootSwCompositionPrototype = EbUtil.getFirst(sys.getRootSoftwareCompositions());
        CompositionSwComponentType rootSwComposition = rootSwCompositionPrototype.getSoftwareComposition();

        List<CompositionSwComponentType> fragments = EbUtil.getAllFragments(rootSwComposition);
        CompositionSwComponentType composition = EbUtil.getFirst(fragments);

        // Both mappings are built before the loop and unconditionally, so they exist even when no
        // type needs an instance; every added instance ref goes into this single SwcToEcuMapping
        // for ecu.
        SystemMapping systemMapping = new SystemMappingFactory().ShortName("CalculatedComponetInstances").System(sys).create();
        SwcToEcuMapping swcmapping = new SwcToEcuMappingFactory().ShortName("CalculatedComponetInstances").EcuInstance(ecu)
                .SystemMapping(systemMapping).create();

        Log.get().Info("Adding to toplevel composition '%s'", composition);
        for (SwComponentType type : EbUtil.filter(allObjects, SwComponentType.class)) {
            // Compositions are left alone; only the remaining component types receive instances.
            if (type instanceof CompositionSwComponentType)
                continue;
            // Any existing prototype of the type counts as an instance, so a type already used
            // anywhere is skipped; this also keeps a later run over the patched model from adding
            // a second instance.
            Collection<SwComponentPrototype> references = EbUtil.findAllReferences(type, SwComponentPrototype.class);
            if (!references.isEmpty())
                continue;
            Log.get().Info("Creating instance of '%s'", type);
            SwComponentPrototype prototype = new SwComponentPrototypeFactory().CompositionSwComponentType(composition).Type(type).create();
            // The instance ref takes the root composition prototype as context and the new
            // prototype as target, which ties the instance to the ECU through the shared mapping.
            swcmapping.getComponents().add(
                    new ComponentInSystemInstanceRefFactory().ContextComposition(rootSwCompositionPrototype).TargetComponent(prototype)
                            .create());

            incPatchCount();
        }
    }
}
