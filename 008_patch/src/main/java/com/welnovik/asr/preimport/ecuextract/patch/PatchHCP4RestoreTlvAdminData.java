/*
 * Copies selected special data groups from a separately configured ARXML file into the matching
 * elements of the system model. apply loads that file into its own resource set, walks every
 * ARObject in it and passes SOMEIPTransformationISignalProps and Identifiable elements to the
 * copyAdminData overloads. Each overload collects the source SDGs with getSdgs and finds the
 * destination with getDest by the same URI fragment. It then hands both to the three-argument
 * copyAdminData, which removes the destination's SDGs of the same kinds before adding the source
 * ones. A missing destination is logged and counted as an error, and each updated element adds one
 * to the patch count.
 */
package com.welnovik.asr.preimport.ecuextract.patch;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.system.transformer.SOMEIPTransformationISignalProps;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.common.StandaloneAutosarResourceSetImpl;
import com.welnovik.asr.artopcmd.common.factory.AdminDataFactory;
import com.welnovik.asr.artopcmd.core.args.ConfigValuePath;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValuePathCheckExists;
import com.welnovik.asr.preimport.ecuextract.core.PatchBase;
import com.welnovik.asr.preimport.ecuextract.core.PatchConfigurationBase;
import com.welnovik.asr.preimport.ecuextract.core.SystemModel.SystemModel;
import com.welnovik.asr.preimport.ecuextract.core.annotation.PatchIsHidden;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;

@PatchIsHidden
@Deprecated
public class PatchHCP4RestoreTlvAdminData extends PatchBase
{
    private class Configuration extends PatchConfigurationBase
    {
        @ConfigValuePathCheckExists
        private class TlvArxml extends ConfigValuePath {};
        TlvArxml TlvArxml;
    };
    Configuration Configuration = new Configuration();

    /**
     * One of the three SDG gid values that getSdgs selects; the other two are written inline
     * there.
     */
    private static final String TLV_SDG = "TlvDataIdDefinition";


    @Override
    public void apply(SystemModel model)
    {
        StandaloneAutosarResourceSetImpl resourceSet = new StandaloneAutosarResourceSetImpl();
        // The adapter is attached before the file is loaded, so it also adapts the objects of the
        // resource loaded below.
        resourceSet.eAdapters().add(new ECrossReferenceAdapter());

        Log.get().Info("Loading arxml: '%s'", Configuration.TlvArxml.getValue());
        Resource resource = resourceSet.getResource(URI.createFileURI(Configuration.TlvArxml.getValue().getAbsolutePath()), true);

        for (ARObject element : EbUtil.getElementsByType(resource, ARObject.class))
        {
            // This type is tested before the generic Identifiable case, and the cast decides which
            // copyAdminData overload receives it.
            if (element instanceof SOMEIPTransformationISignalProps)
            {
                copyAdminData((SOMEIPTransformationISignalProps)element);
            }
            else if (element instanceof Identifiable)
            {
                copyAdminData((Identifiable)element);
            }
        }
    }

    private void copyAdminData(Describable element)
    {
        // Only elements whose own AdminData holds at least one selected SDG are looked up; all
        // others are skipped without a log or a count.
        List<Sdg> sdgs = getSdgs(element.getAdminData());
        if (!sdgs.isEmpty())
        {
            Describable dest = (Describable)getDest(element,Describable.class);
            if (dest != null)
            {
                copyAdminData(sdgs, AdminDataFactory.getOrCreateAdminData(dest), dest);
            }
            else
            {
                Log.get().Error("Object not found in destination: " + EbUtil.getArPath(element));
                incErrorCount();
            }
        }
    }

    private void copyAdminData(Identifiable element)
    {
        List<Sdg> sdgs = getSdgs(element.getAdminData());
        if (!sdgs.isEmpty())
        {
            Identifiable dest = (Identifiable)getDest(element,Identifiable.class);
            if (dest != null)
            {
                copyAdminData(sdgs, AdminDataFactory.getOrCreateAdminData(dest), dest);
            }
            else
            {
                Log.get().Error("Object not found in destination: " + EbUtil.getArPath(element));
                incErrorCount();
            }
        }
    }

    /**
     * Replaces the selected SDGs of destAdminData with sdgs, while SDGs with other gids stay in
     * place; element is used only in the log messages.
     */
    private void copyAdminData(List<Sdg> sdgs, AdminData destAdminData, ARObject element)
    {
        List<Sdg> oldSdgs = getSdgs(destAdminData);
        if (!oldSdgs.isEmpty())
        {
            Log.get().Warning("Element already has AdminData. Clearing it: " + EbUtil.getArPath(element));

            // oldSdgs is a separate list built by getSdgs, so deleting its entries does not modify
            // the list being iterated.
            for (Sdg oldSdg : oldSdgs)
            {
                EbUtil.delete(oldSdg);
            }
        }
        EList<Sdg> dest = destAdminData.getSdgs();
        // For example, a destination holding one TlvDataIdDefinition SDG and one unrelated SDG
        // ends up with the unrelated SDG plus every selected SDG from the source.
        dest.addAll(sdgs);

        Log.get().Info("Updating TLV admindata of '" + EbUtil.getArPath(element) + "'");
        
        incPatchCount();
    }

    // Looks up the element with the same URI fragment in the system model
    private <T extends ARObject> T getDest(T sourceElement, Class<T> type)
    {
        // The source fragment is resolved against the system model's resource, so a match requires
        // both models to give corresponding elements the same fragment; a null result is treated
        // by the callers as not found.
        String path = EcoreUtil.getURI(sourceElement).fragment();
        return (T)m_Model.getResource().getEObject(path);
    }

    /**
     * Returns a new list, empty for null AdminData, holding in their original order the SDGs whose
     * gid is one of the three selected values; a null gid matches none of them.
     */
    public List<Sdg> getSdgs(AdminData adminData)
    {
        List<Sdg> sdgs = new ArrayList<>();
        if (adminData != null)
        {
            for (Sdg sdg : adminData.getSdgs())
            {
                String gid = sdg.getGid();
                if ("StructureProperties".equals(gid) || "StructureElementProperties".equals(gid) || TLV_SDG.equals(gid))
                {
                    sdgs.add(sdg);
                }
            }
        }
        return sdgs;
    }

}
