/*
 * Builds, for one contributed extension, the patch instances it declares and records whether all
 * of them could be created. Each registerPatch child names a class in its Patchclass attribute;
 * the constructor creates an instance of it, parents both the patch and its argument record to the
 * Patches list, and keys it by simple class name. A missing attribute or a CoreException marks the
 * provider invalid without stopping the remaining children.
 */
package com.welnovik.asr.preimport.ecuextract.core;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArtopToolsVersionInfoImpl;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class PatchProvider extends ArtopToolsVersionInfoImpl
{
    private Map<String, PatchBase> m_AvailablePatches = new LinkedHashMap<String, PatchBase>();

    public Map<String, PatchBase> getPatches()
    {
        return this.m_AvailablePatches;
    }

    boolean valid = true;

    public boolean isValid()
    {
        return valid;
    }

    public PatchProvider(IConfigurationElement extension, Main.RootConfiguration.Patches patches)
    {
        super(extension);

        // The log section is the resource of the try, so it is closed when the loop finishes or
        // throws.
        try (Log log = Log.get().StartSection("Registering patch provider %s", this.getVersionInfo()))
        {
            // Processes all configured ArTop patches.
            for(IConfigurationElement registerPatch : extension.getChildren("registerPatch"))
            {
                String className = registerPatch.getAttribute("Patchclass");

                if(registerPatch.getAttribute("Patchclass") == null)
                {
                    Log.get().Error("The Patch class is empty.");
                    valid = false;
                }

                try
                {
                    PatchBase patch = (PatchBase)registerPatch.createExecutableExtension("Patchclass");
                    patch.setParent(patches);
                    patch.getPatchArguments().setParent(patches);
                    // A later child with the same simple class name replaces the earlier entry.
                    this.m_AvailablePatches.put(patch.getClass().getSimpleName(), patch);
                }
                catch (CoreException ex)
                {
                    valid = false;
                    Log.get().Error("Failed to initialize patch '%s'", className);
                }
            }
        }
    }
}
