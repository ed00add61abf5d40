package com.welnovik.asr.artopcmd.core;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator of the ArtopCmd core bundle. The context gives access to the bundle's own files,
 * e.g. the XSLT resources read by SystemModelBase.
 */
public class Activator implements BundleActivator {

	public static BundleContext context;

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		// Static so code without a bundle reference can reach it; it is null before start and
		// after stop, so readers must expect null.
		context = bundleContext;
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
		context = null;
	}
}
