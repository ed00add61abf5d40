// Stand-in for the Equinox framework start: hosts the plug-ins found on the class path without OSGi.
package org.eclipse.equinox.launcher;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.BundleActivator;

public final class PluginHost {
    private static final Object TOKEN = new Object();
    private static IExtensionRegistry registry;
    private static boolean providerSet;
    private static final List<BundleActivator> started = new ArrayList<>();
    private static final List<PluginBundle> startedBundles = new ArrayList<>();

    private PluginHost() {
    }

    /** Finds every classpath root holding plugin.xml + META-INF/MANIFEST.MF, contributes each plugin.xml to a real
     *  registry (RegistryFactory.createRegistry + addContribution) under its Bundle-SymbolicName, makes it the default
     *  registry, and starts each Bundle-Activator with a BundleContext whose bundle answers getEntry from that root. */
    public static void start() throws Exception {
        registry = RegistryFactory.createRegistry(null, TOKEN, TOKEN);
        if (!providerSet) {
            // The default provider can be set once per JVM; it always answers the registry of the latest start.
            RegistryFactory.setDefaultRegistryProvider(() -> registry);
            providerSet = true;
        }
        PluginBundle.clear();
        List<PluginBundle> bundles = new ArrayList<>();
        Enumeration<URL> pluginXmls = PluginHost.class.getClassLoader().getResources("plugin.xml");
        // Plug-ins are added and activators started in class-path order, not by dependency or
        // start level as in OSGi, so an activator runs before those of later roots.
        for (URL pluginXml : Collections.list(pluginXmls)) {
            String s = pluginXml.toString();
            URL root = new URL(s.substring(0, s.length() - "plugin.xml".length()));
            Manifest manifest = readManifest(new URL(root, "META-INF/MANIFEST.MF"));
            String symbolicName = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
            if (symbolicName == null) {
                continue;
            }
            symbolicName = symbolicName.split(";")[0].trim();
            PluginBundle bundle = new PluginBundle(symbolicName, root, bundles.size() + 1);
            try (InputStream in = pluginXml.openStream()) {
                registry.addContribution(in, ContributorFactorySimple.createContributor(symbolicName), false,
                        pluginXml.toString(), null, TOKEN);
            }
            PluginBundle.add(bundle);
            bundles.add(bundle);
            String activator = manifest.getMainAttributes().getValue("Bundle-Activator");
            // The Eclipse libraries on the class path (org.eclipse.*) set themselves up outside OSGi and this host
            // does the framework's part, so only the activators of the project's own plug-ins are started.
            if (activator != null && !symbolicName.startsWith("org.eclipse.")) {
                BundleActivator a = (BundleActivator) Class.forName(activator.trim()).getDeclaredConstructor().newInstance();
                a.start(bundle.getBundleContext());
                started.add(a);
                startedBundles.add(bundle);
            }
        }
    }

    /** Stops the started activators in reverse order. */
    public static void stop() throws Exception {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).stop(startedBundles.get(i).getBundleContext());
        }
        started.clear();
        startedBundles.clear();
    }

    private static Manifest readManifest(URL url) {
        try (InputStream in = url.openStream()) {
            return new Manifest(in);
        } catch (Exception e) {
            return null;
        }
    }
}
