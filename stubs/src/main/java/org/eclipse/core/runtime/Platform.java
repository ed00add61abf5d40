// TEMP (H4 owns this): stand-in for the Eclipse Platform, answering from the plug-in host.
package org.eclipse.core.runtime;

import org.eclipse.equinox.launcher.PluginHost;
import org.osgi.framework.Bundle;

public final class Platform {

    private Platform() {
    }

    public static Bundle getBundle(String symbolicName) {
        return PluginHost.getBundle(symbolicName);
    }

    public static IExtensionRegistry getExtensionRegistry() {
        return RegistryFactory.getRegistry();
    }
}
