/*
 * Creates a new output ARXML file and maps software components to one ECU inside it. The first
 * System and the first EcuInstance are taken from the model's elements. A SystemMapping is built
 * with a single SwcToEcuMapping, and the mapping's system is a new System object that copies the
 * found system's short name and sits in the output package. Each component of the first root
 * composition then becomes one component instance reference on that mapping, and each one counts
 * as a patch.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.system.RootSwCompositionPrototype;
import autosar40.system.SystemMapping;
import autosar40.system.fibex.fibexcore.coretopology.EcuInstance;
import autosar40.system.swmapping.SwcToEcuMapping;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.factory.ComponentInSystemInstanceRefFactory;
import com.welnovik.asr.artopcmd.common.factory.SwcToEcuMappingFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemFactory;
import com.welnovik.asr.artopcmd.common.factory.SystemMappingFactory;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;

@PatchIsHidden
public class PatchCreateSwcToEcuMappings extends PatchBase
{
    public void apply(SystemModel model)
    {
        // Every element created below lives in this resource, because the output package is
        // obtained against it.
        Resource outResource = model.createArxml("out/AutoSwcMappings.arxml", getLongName());

        // One element list serves both lookups below, so the model is scanned only once.
        List<ARObject> elements = model.getElementsByType(ARObject.class);

        Collection<autosar40.system.System> systemCol = EbUtil.filterElements(elements, autosar40.system.System.class);
        // Only the first System is used, and any other systems in the model get no mapping.
        autosar40.system.System system = EbUtil.getFirst(systemCol);

        Collection<EcuInstance> ecuCol = EbUtil.filterElements(elements, EcuInstance.class);
        // The first ECU instance receives every component; other ECU instances stay unmapped.
        EcuInstance ecu = EbUtil.getFirst(ecuCol);

        // get or create a package in parallel to collection of system
        ARPackage arPackage = model.getOrCreatePackage(system.getARPackage(), outResource);

        // The mapping's System is not the found one but a new object with the same short name,
        // created in the output package.
        SystemMapping systemMapping =
                new SystemMappingFactory().ShortName("AutoSwcMappings").System(new SystemFactory().ShortName(system.getShortName()).ARPackage(arPackage).create()).create();

        // A single SwcToEcuMapping holds all components, and it shares its short name with the
        // SystemMapping.
        SwcToEcuMapping swcToEcu = new SwcToEcuMappingFactory().ShortName("AutoSwcMappings").EcuInstance(ecu).SystemMapping(systemMapping).create();

        // The try-with-resources block closes the log section after the loop, even if mapping
        // throws.
        try (Log logEcu = Log.get().StartSection("Create mappings for ecu '%s'", ecu))
        {
            RootSwCompositionPrototype rootComposition = EbUtil.getFirst(system.getRootSoftwareCompositions());

            for (SwComponentPrototype component : rootComposition.getSoftwareComposition().getComponents())
            {
                Log.get().Info("Mapping '%s'", component);

                // Each reference uses the root composition as context, so three components give
                // three references and add 3 to the patch count.
                swcToEcu.getComponents().add(
                        new ComponentInSystemInstanceRefFactory().
                                ContextComposition(rootComposition).
                                TargetComponent(component).
                                create());
                incPatchCount();
            }
        }
    }
}
