/*
 * Declares lookups over a generator run's configuration project: its module configurations, plus a
 * module's software version or OSGi bundle from the project or registry.
 */
package com.welnovik.asr.projecthandling.configproject;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.os.generator.ModuleSoftwareVersion;

import java.util.List;

import org.osgi.framework.Bundle;

public interface IConfigProject {

	List<IGConfModule> getModuleConfigs();

	ModuleSoftwareVersion getModuleSwVersionFromProject(String moduleName);
	
	ModuleSoftwareVersion getModuleSwVersionFromRegistry(String moduleName);
	
	Bundle getBundleFromProject(String moduleName);
}
