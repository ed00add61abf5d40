// TEMP (H4 owns this): stand-in for the Equinox framework start, only as far as the OS generator start needs it.
package org.eclipse.equinox.launcher;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public final class PluginHost {

    private static final Map<String, Bundle> BUNDLES = new LinkedHashMap<>();
    private static final List<Object[]> STARTED = new ArrayList<>();
    private static IExtensionRegistry registry;
    private static Object token;

    private PluginHost() {
    }

    public static synchronized void start() throws Exception {
        if (registry != null) {
            return;
        }
        token = new Object();
        registry = RegistryFactory.createRegistry(null, token, null);
        final IExtensionRegistry reg = registry;
        RegistryFactory.setDefaultRegistryProvider(() -> reg);
        ClassLoader loader = PluginHost.class.getClassLoader();
        List<Object[]> activators = new ArrayList<>();
        for (Enumeration<URL> e = loader.getResources("plugin.xml"); e.hasMoreElements();) {
            URL pluginXml = e.nextElement();
            String root = pluginXml.toString().substring(0, pluginXml.toString().length() - "plugin.xml".length());
            if (!root.startsWith("file:")) {
                continue; // TEMP: plug-in folders only, not library jars
            }
            URL manifestUrl = new URL(root + "META-INF/MANIFEST.MF");
            Manifest manifest;
            try (InputStream in = manifestUrl.openStream()) {
                manifest = new Manifest(in);
            } catch (Exception notAPlugin) {
                continue;
            }
            String name = manifest.getMainAttributes().getValue("Bundle-SymbolicName").split(";")[0].trim();
            Bundle bundle = bundle(name, root, manifest);
            BUNDLES.put(name, bundle);
            try (InputStream in = pluginXml.openStream()) {
                registry.addContribution(in, ContributorFactorySimple.createContributor(name), false, name, null, token);
            }
            String activator = manifest.getMainAttributes().getValue("Bundle-Activator");
            if (activator != null) {
                activators.add(new Object[] { activator.trim(), bundle });
            }
        }
        for (Object[] a : activators) {
            BundleActivator act = (BundleActivator) loader.loadClass((String) a[0]).getDeclaredConstructor().newInstance();
            BundleContext ctx = context((Bundle) a[1]);
            act.start(ctx);
            STARTED.add(new Object[] { act, ctx });
        }
    }

    public static synchronized void stop() throws Exception {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ((BundleActivator) STARTED.get(i)[0]).stop((BundleContext) STARTED.get(i)[1]);
        }
        STARTED.clear();
        BUNDLES.clear();
        if (registry != null) {
            registry.stop(token);
            registry = null;
            org.eclipse.core.internal.registry.RegistryProviderFactory.releaseDefault();
        }
    }

    public static synchronized Bundle getBundle(String symbolicName) {
        return BUNDLES.get(symbolicName);
    }

    private static Bundle bundle(String name, String root, Manifest manifest) {
        return (Bundle) Proxy.newProxyInstance(PluginHost.class.getClassLoader(), new Class<?>[] { Bundle.class },
                (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getSymbolicName":
                        return name;
                    case "getEntry": {
                        URL url = new URL(root + ((String) args[0]).replaceFirst("^/", ""));
                        try (InputStream in = url.openStream()) {
                            return url;
                        } catch (Exception missing) {
                            return null;
                        }
                    }
                    case "getHeaders": {
                        java.util.Hashtable<String, String> h = new java.util.Hashtable<>();
                        manifest.getMainAttributes().forEach((k, v) -> h.put(k.toString(), v.toString()));
                        return h;
                    }
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    case "toString":
                        return name;
                    default:
                        throw new UnsupportedOperationException(method.getName());
                    }
                });
    }

    private static BundleContext context(Bundle bundle) {
        return (BundleContext) Proxy.newProxyInstance(PluginHost.class.getClassLoader(),
                new Class<?>[] { BundleContext.class }, (proxy, method, args) -> {
                    if (method.getName().equals("getBundle") && (args == null || args.length == 0)) {
                        return bundle;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }
}
