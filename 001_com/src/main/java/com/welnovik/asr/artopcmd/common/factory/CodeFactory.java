/*
 * Builds a code descriptor for an implementation by linking it to the implementation and
 * collecting artifact descriptors, either as ready objects or as factories that produce them. The
 * derived short name is the constant "CodeDescriptor".
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.implementation.Code;
import autosar40.commonstructure.implementation.Implementation;
import autosar40.genericstructure.generaltemplateclasses.engineeringobject.AutosarEngineeringObject;

import java.util.ArrayList;
import java.util.List;

public class CodeFactory extends IdentifiableFactory<CodeFactory, Code> {

	/**
	 * Default is a single static instance preconfigured with the SRC descriptor factory. Chained
	 * calls on it modify that one shared instance for all code that uses Default.
	 */
	public static CodeFactory Default = new CodeFactory()
			.ArtifactDescriptor(AutosarEngineeringObjectFactory.SRC);

	protected List<AutosarEngineeringObject> ArtifactDescriptors = new ArrayList<AutosarEngineeringObject>();
	protected List<AutosarEngineeringObjectFactory> ArtifactDescriptorsFactory = new ArrayList<AutosarEngineeringObjectFactory>();
	protected Implementation Implementation;
	@Override
	protected void doCreate(Code Element) {
		if (Implementation != null)
			Element.setImplementation(Implementation);
		// Ready-made descriptors are appended first, in call order.
		Element.getArtifactDescriptors().addAll(ArtifactDescriptors);
		// Factory descriptors are produced fresh on every doCreate call and placed after the
		// ready-made ones, so each Code gets its own new objects from them.
		for(AutosarEngineeringObjectFactory fac: ArtifactDescriptorsFactory){
			Element.getArtifactDescriptors().add(fac.create());
		}
	}

	public CodeFactory Implementation(Implementation Implementation) {
		this.Implementation = Implementation;
		return this;
	}
	
	public CodeFactory ArtifactDescriptor(AutosarEngineeringObject ArtifactDescriptor) {
		this.ArtifactDescriptors.add(ArtifactDescriptor);
		return this;
	}
	
	public CodeFactory ArtifactDescriptor(AutosarEngineeringObjectFactory AutosarEngineeringObjectFactory) {
		this.ArtifactDescriptorsFactory.add(AutosarEngineeringObjectFactory);
		return this;
	}
	
	@Override
	public String autocalculateShortName() {
		return "CodeDescriptor";
	}

}
