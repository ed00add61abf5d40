/*
 * Represents a configuration module. On top of the shared container behaviour it adds the module's
 * AR package and its implementation configuration variant, both read from the model handler. It
 * also narrows the definition to IGDefModule.
 */
package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfModule;
import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;

import java.util.List;

public class GConfModule extends AbstractConfigurationContainer implements IGConfModule {

	// Constructor
	public GConfModule(IInternalObject<?> internalInstance) {
		super(internalInstance);
	}

	@Override
	public List<IGConfContainer> getContainers() {
		return getModelHandler().getContainers(SortUtils::sortContainers);
	}

	@Override
	public IARPackage getARPackage() {
		return getModelHandler().getARPackage();
	}

	@Override
	public EGDefEcucConfigurationVariantEnum getImplementationConfigVariant() {
		return getModelHandler().getImplementationConfigVariant();
	}

	@Override
	public void setImplementationConfigVariant(EGDefEcucConfigurationVariantEnum value) throws ReadOnlyException {
		// The variant changes only after checkPermission(canSet()) passes, so a read-only module
		// throws ReadOnlyException and keeps its variant.
		checkPermission(canSet());
		getModelHandler().setImplementationConfigVariant(value);
	}

	// Overridden Methods
	@Override
	public IGDefModule getDefinition() {
		// The cast expects the handler to return an IGDefModule as a module's definition.
		return (IGDefModule) super.getDefinition();
	}

}
