package com.welnovik.asr.os.generator;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Activator of the OS generator bundle. The symbolic name has the form "Os&lt;name&gt;M&lt;major&gt;I&lt;minor&gt;R&lt;revision&gt;";
 * the part between "Os" and "M" names the OS build, which companion modules (e.g. the microkernel) share.
 */
public class OsActivator implements BundleActivator {

    /** The symbolic name given in the bundle manifest. */
    public static final String PLUGIN_ID = "Os_Gen_M6I0R0";

    /**
     * Starting from PLUGIN_ID means getSymbolicName answers even before start and after stop.
     */
    private static String s_symbolicName = PLUGIN_ID;

    @Override
    public void start(BundleContext context) throws Exception {
        // The installed bundle's own name replaces the constant, and Version looks up the bundle
        // by it to read the Bundle-Version.
        s_symbolicName = context.getBundle().getSymbolicName();
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        s_symbolicName = PLUGIN_ID;
    }

    /**
     * @return the symbolic name of the started OS generator bundle
     */
    public static String getSymbolicName() {
        return s_symbolicName;
    }
}
