// Stand-in for org.eclipse.core.runtime.Platform (outside OSGi): the registry and the plug-ins of the plug-in host.
package org.eclipse.core.runtime;

import org.eclipse.equinox.launcher.PluginBundle;
import org.osgi.framework.Bundle;

public final class Platform {
    private Platform() {
    }

    /** The default registry, i.e. the one the plug-in host filled. */
    public static IExtensionRegistry getExtensionRegistry() {
        return RegistryFactory.getRegistry();
    }

    /** The plug-in started under this symbolic name, or null. */
    public static Bundle getBundle(String symbolicName) {
        return PluginBundle.get(symbolicName);
    }
}
