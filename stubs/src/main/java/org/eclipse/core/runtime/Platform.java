package org.eclipse.core.runtime;

// Stand-in for the Eclipse platform. TEMP (H3): only what the tests call; H4 writes it.
public final class Platform {
    public static IExtensionRegistry getExtensionRegistry() {
        return RegistryFactory.getRegistry();
    }
}
