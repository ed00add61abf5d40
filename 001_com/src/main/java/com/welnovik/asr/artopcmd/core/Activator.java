package com.welnovik.asr.artopcmd.core;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * TEMP (H4): smallest activator for the plug-in host; the owner's version replaces it. Keeps the
 * context so that SystemModelBase can read entries of this plug-in.
 */
public class Activator implements BundleActivator {
    public static BundleContext context;

    @Override
    public void start(BundleContext bundleContext) throws Exception {
        context = bundleContext;
    }

    @Override
    public void stop(BundleContext bundleContext) throws Exception {
        context = null;
    }
}
