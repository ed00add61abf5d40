/*
 * Answers questions about the modules of the tresos configuration project that a code generator
 * run belongs to: its module configurations, a module's software version, and the OSGi bundle that
 * provides a module. The generator context is kept from construction, and the project lookups read
 * its "project" variable. They then match the first module id the context gives for a name against
 * that project's module handles. The registry lookups instead scan all registered module ids for
 * ones that begin with the module name plus a prefix cut from the OS plugin's symbolic name.
 */
package com.welnovik.asr.projecthandling.configproject;

import com.welnovik.asr.errorhandling.errorlog.LogManager;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.ModuleSoftwareVersion;
import com.welnovik.asr.os.generator.OsActivator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.generator.api.generator.CodeGeneratorContext;
import dreisoft.tresos.launcher2.module.ModuleHandle;
import dreisoft.tresos.launcher2.module.ModuleRegistry;
import dreisoft.tresos.launcher2.module.ModuleVersion;
import dreisoft.tresos.launcher2.project.ProjectManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.osgi.framework.Bundle;

public class ConfigProject implements IConfigProject{

	/**
	 * Starts with the single configuration passed to the constructor; getModuleConfigs hands out
	 * this list itself, so any change a caller makes is seen by this object too.
	 */
	private List<IGConfModule> m_moduleConfigurations = new ArrayList<IGConfModule>();
	private DCtxt m_GenDContext = null;
	private CodeGeneratorContext m_codeGeneratorContext = null;
	
	public ConfigProject(CodeGeneratorContext cGenContext, IGConfModule modConfig) {
		m_GenDContext = cGenContext.getDCtxtVariable();
		m_moduleConfigurations.add(modConfig);
		m_codeGeneratorContext = cGenContext;
	}
	
	public List<IGConfModule> getModuleConfigs(){
				return m_moduleConfigurations;
		
	}

	@Override
    public ModuleSoftwareVersion getModuleSwVersionFromProject(String moduleName) {
        ModuleSoftwareVersion moduleSoftwareVersion = null;

        // Only the first id in the set is used, so with several ids the choice follows the set's
        // iteration order; null is returned when the name has no id or no project module has that
        // id.
        Set<String> moduleIds = m_codeGeneratorContext.getModuleIds(moduleName);
        if (!moduleIds.isEmpty()) {
            String moduleId = moduleIds.iterator().next();

            String projectName = (String) m_codeGeneratorContext.getVariables().get("project");
            Iterator<ModuleHandle> it = ProjectManager.getConfigurationProject(projectName).getModules().iterator();

            while (it.hasNext()) {
                ModuleHandle entry = it.next();
                if (entry.getId().equals(moduleId)) {
                    ModuleVersion moduleVersion = entry.getSoftwareVersion();
                    moduleSoftwareVersion = new ModuleSoftwareVersion(moduleVersion.getMajor(), moduleVersion.getMinor(), moduleVersion.getPatch());
                    break;
                }
            }
        }
        return moduleSoftwareVersion;
    }

	@Override
    public ModuleSoftwareVersion getModuleSwVersionFromRegistry(String moduleName) {
        ModuleSoftwareVersion moduleSoftwareVersion = null;

        String mkPluginVerPrefix = getMicroOsNameWithVersionPrefix();
        String[] moduleIds = ModuleRegistry.getModuleIds();
        for (String moduleId : moduleIds) {
            if (moduleId.startsWith(moduleName + mkPluginVerPrefix)) {
                ModuleRegistry moduleRegistration = ModuleRegistry.getModuleRegistration(moduleId);
                ModuleVersion moduleVersion = moduleRegistration.getSoftwareVersion();
                moduleSoftwareVersion = new ModuleSoftwareVersion(moduleVersion.getMajor(), moduleVersion.getMinor(), moduleVersion.getPatch());

                String version = moduleSoftwareVersion.getMajor() + "." + moduleSoftwareVersion.getMinor();
                LogManager.get().info(moduleName + " module is not configured in this project. As fallback we assume and generate for version " + version
                        + ". If that version is not correct, make sure to configure the correct " + moduleName + " module in the project module configuration.");
                break;
            }
        }
        return moduleSoftwareVersion;
    }

	@Override
	public Bundle getBundleFromProject(String moduleName) {
        Bundle ret = null;

        Set<String> moduleIds = m_codeGeneratorContext.getModuleIds(moduleName);
        if (!moduleIds.isEmpty()) {
            String moduleId = moduleIds.iterator().next();

            String projectName = (String) m_codeGeneratorContext.getVariables().get("project");
            Iterator<ModuleHandle> it = ProjectManager.getConfigurationProject(projectName).getModules().iterator();

            while (it.hasNext()) {
                ModuleHandle entry = it.next();
                if (entry.getId().equals(moduleId)) {
                    ret = entry.getModule().getBundle();
                    break;
                }
            }
        }

        // The registry is searched only when the project gave no bundle, unlike
        // getModuleSwVersionFromProject, which never falls back.
        if (ret == null) {
            for (String moduleId : ModuleRegistry.getModuleIds()) {
                String mkPluginVerPrefix = getMicroOsNameWithVersionPrefix();
                if (moduleId.startsWith(moduleName + mkPluginVerPrefix)) {
                    ModuleRegistry moduleRegistration = ModuleRegistry.getModuleRegistration(moduleId);
                    ret = moduleRegistration.getBundle();
                    break;
                }
            }
        }
        return ret;
    }
	
	/**
	 * Cuts the characters from index 2 up to the first "M" of the symbolic name; for example
	 * "ab_OsMain" has its first "M" at 5, giving "_Os". A name without "M", or whose first "M"
	 * lies before index 2, makes substring throw StringIndexOutOfBoundsException.
	 */
	private static String getMicroOsNameWithVersionPrefix() {
		String osPluginVer = OsActivator.getSymbolicName();
		String mkName = osPluginVer.substring(2, osPluginVer.indexOf("M"));
		return mkName;
	}

	
}
