/*
 * Registers converters declared by an Eclipse extension element. For each "registerConverter"
 * child it creates the class named by ConverterClass, gives it the shared SystemModel, and stores
 * it in a static map keyed by its lower-cased file argument. A failure is logged and marks the
 * provider invalid, but the loop goes on with the next child.
 */
package com.welnovik.asr.oem.systemcreator.core.converter;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.ArtopToolsVersionInfoImpl;
import com.welnovik.asr.oem.systemcreator.core.SystemModel.SystemModel;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;

public class ConversionProvider extends ArtopToolsVersionInfoImpl {
    /**
     * Static, so every provider fills the same map. LinkedHashMap keeps registration order, and a
     * duplicate key replaces the earlier converter.
     */
    private static Map<String, Converter> converters = new LinkedHashMap<>();
    boolean valid = true;

    ConversionProvider(IConfigurationElement extension, SystemModel model) {
        super(extension);

        try (Log log = Log.get().StartSection("Registering conversion provider %s", getVersionInfo())) {
            for (IConfigurationElement registerPatch : extension.getChildren("registerConverter")) {
                String className = registerPatch.getAttribute("ConverterClass");

                // A missing class name only flags the provider invalid; the creation attempt below
                // still runs.
                if (className == null) {
                    Log.get().Error("The Patch class is empty.");
                    valid = false;
                }

                try {
                    Converter converter = (Converter) registerPatch.createExecutableExtension("ConverterClass");
                    converter.m_Model = model;
                    converters.put(converter.getFileArgument().toLowerCase(), converter);
                } catch (CoreException e) {
                    valid = false;
                    Log.get().Error("Failed to initialize converter '%s'", className);
                    Log.get().exception(e);
                }
            }
        }
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * Returns the shared static map itself, so it holds converters from every provider built so
     * far.
     */
    public Map<? extends String, ? extends Converter> getConverter() {
        return converters;
    }

}
