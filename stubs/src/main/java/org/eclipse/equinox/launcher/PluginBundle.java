// Stand-in for an OSGi bundle: a plug-in's class-path root (folder or jar) as an unpacked plug-in.
package org.eclipse.equinox.launcher;

import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class PluginBundle implements Bundle {
    private static final Map<String, PluginBundle> bundles = new LinkedHashMap<>();

    private final String symbolicName;
    private final URL root;
    private final long id;
    private final BundleContext context;

    PluginBundle(String symbolicName, URL root, long id) {
        this.symbolicName = symbolicName;
        this.root = root;
        this.id = id;
        this.context = new PluginBundleContext(this);
    }

    /** The plug-in started under this symbolic name, or null. */
    public static Bundle get(String symbolicName) {
        return bundles.get(symbolicName);
    }

    static void add(PluginBundle bundle) {
        // A later plug-in with the same symbolic name replaces the earlier one in this stub,
        // whereas OSGi can keep several versions of a bundle installed side by side.
        bundles.put(bundle.symbolicName, bundle);
    }

    static void clear() {
        bundles.clear();
    }

    @Override
    public URL getEntry(String path) {
        try {
            URL url = new URL(root, path.startsWith("/") ? path.substring(1) : path);
            try (InputStream in = url.openStream()) {
                return url;
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getSymbolicName() {
        return symbolicName;
    }

    @Override
    public BundleContext getBundleContext() {
        return context;
    }

    @Override
    public int getState() {
        // Every bundle in this stub reports ACTIVE whatever its activator did, whereas an OSGi
        // bundle moves through states such as INSTALLED, RESOLVED and STARTING.
        return ACTIVE;
    }

    @Override
    public long getBundleId() {
        return id;
    }

    @Override
    public int compareTo(Bundle o) {
        return Long.compare(id, o.getBundleId());
    }

    @Override
    public String toString() {
        return symbolicName + " [" + root + "]";
    }

    // Not needed by the project: the framework's other services are not stood in for.
    @Override public void start(int options) { throw new UnsupportedOperationException(); }
    @Override public void start() { throw new UnsupportedOperationException(); }
    @Override public void stop(int options) { throw new UnsupportedOperationException(); }
    @Override public void stop() { throw new UnsupportedOperationException(); }
    @Override public void update(InputStream input) { throw new UnsupportedOperationException(); }
    @Override public void update() { throw new UnsupportedOperationException(); }
    @Override public void uninstall() { throw new UnsupportedOperationException(); }
    @Override public java.util.Dictionary<String, String> getHeaders() { throw new UnsupportedOperationException(); }
    @Override public String getLocation() { throw new UnsupportedOperationException(); }
    @Override public org.osgi.framework.ServiceReference<?>[] getRegisteredServices() { throw new UnsupportedOperationException(); }
    @Override public org.osgi.framework.ServiceReference<?>[] getServicesInUse() { throw new UnsupportedOperationException(); }
    @Override public boolean hasPermission(Object permission) { throw new UnsupportedOperationException(); }
    @Override public URL getResource(String name) { throw new UnsupportedOperationException(); }
    @Override public java.util.Dictionary<String, String> getHeaders(String locale) { throw new UnsupportedOperationException(); }
    @Override public Class<?> loadClass(String name) { throw new UnsupportedOperationException(); }
    @Override public java.util.Enumeration<URL> getResources(String name) { throw new UnsupportedOperationException(); }
    @Override public java.util.Enumeration<String> getEntryPaths(String path) { throw new UnsupportedOperationException(); }
    @Override public long getLastModified() { throw new UnsupportedOperationException(); }
    @Override public java.util.Enumeration<URL> findEntries(String path, String filePattern, boolean recurse) { throw new UnsupportedOperationException(); }
    @Override public Map<java.security.cert.X509Certificate, java.util.List<java.security.cert.X509Certificate>> getSignerCertificates(int signersType) { throw new UnsupportedOperationException(); }
    @Override public org.osgi.framework.Version getVersion() { throw new UnsupportedOperationException(); }
    @Override public <A> A adapt(Class<A> type) { throw new UnsupportedOperationException(); }
    @Override public java.io.File getDataFile(String filename) { throw new UnsupportedOperationException(); }
}
