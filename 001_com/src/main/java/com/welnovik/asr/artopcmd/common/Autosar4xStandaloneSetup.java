/*
 * Registers the AUTOSAR 4.0 resource factory and release descriptor for command-line use. A fluent
 * builder collects both: setup creates the object, release and factory store the two parts, and
 * register publishes them to the global EMF and Sphinx registries. init runs this whole chain with
 * the AUTOSAR 4.0 package, descriptor and factory.
 */
package com.welnovik.asr.artopcmd.common;

import autosar40.util.Autosar40Package;
import autosar40.util.Autosar40ReleaseDescriptor;
import autosar40.util.Autosar40ResourceFactoryImpl;

import org.artop.aal.common.resource.impl.AutosarResourceFactoryImpl;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;
import org.eclipse.sphinx.emf.metamodel.MetaModelDescriptorRegistry;

/**
 *  Set's up standalone (command line) environment for AUTOSAR 4.x files
 */
public class Autosar4xStandaloneSetup
{
	private AutosarResourceFactoryImpl resourceFactory;
	private IMetaModelDescriptor releaseDescriptor;
	public Autosar4xStandaloneSetup( EPackage arPackage )
	{
	}
	
	public static void init()
	{
		Autosar4xStandaloneSetup.setup(Autosar40Package.eINSTANCE)
		.release( Autosar40ReleaseDescriptor.INSTANCE)
		.factory( new Autosar40ResourceFactoryImpl())
		.register();
	}

	
	
	/**
	 * Call factory and release before register, which reads both fields.
	 */
	public Autosar4xStandaloneSetup factory(AutosarResourceFactoryImpl resourceFactory)
	{
		this.resourceFactory = resourceFactory;
		return this;
	}
	
	public Autosar4xStandaloneSetup release(IMetaModelDescriptor releaseDescriptor)
	{
		this.releaseDescriptor = releaseDescriptor;
		return this;
	}
	
	public static Autosar4xStandaloneSetup setup( EPackage arPackage )
	{
		return new Autosar4xStandaloneSetup(arPackage);
	}
	
	public void register()
	{
		// Maps the arxml extension in the global EMF registry, so resource sets that use it load
		// such files through the stored factory; a later register call replaces this mapping.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put( "arxml", resourceFactory);
		MetaModelDescriptorRegistry.INSTANCE.addDescriptor(releaseDescriptor);
	}
}
