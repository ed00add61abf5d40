// Stand-in for an OSGi bundle context: answers the bundle it was made for.
package org.eclipse.equinox.launcher;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Dictionary;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleListener;
import org.osgi.framework.Filter;
import org.osgi.framework.FrameworkListener;
import org.osgi.framework.ServiceFactory;
import org.osgi.framework.ServiceListener;
import org.osgi.framework.ServiceObjects;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

class PluginBundleContext implements BundleContext {
    private final Bundle bundle;

    PluginBundleContext(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    // Not needed by the project: the framework's services are not stood in for.
    @Override public String getProperty(String key) { throw new UnsupportedOperationException(); }
    @Override public Bundle installBundle(String location, InputStream input) { throw new UnsupportedOperationException(); }
    @Override public Bundle installBundle(String location) { throw new UnsupportedOperationException(); }
    /**
     * Looking up a bundle by id throws in this stub even though PluginBundle ids are assigned,
     * whereas OSGi returns the installed bundle with that id, or null.
     */
    @Override public Bundle getBundle(long id) { throw new UnsupportedOperationException(); }
    @Override public Bundle[] getBundles() { throw new UnsupportedOperationException(); }
    @Override public void addServiceListener(ServiceListener listener, String filter) { throw new UnsupportedOperationException(); }
    @Override public void addServiceListener(ServiceListener listener) { throw new UnsupportedOperationException(); }
    @Override public void removeServiceListener(ServiceListener listener) { throw new UnsupportedOperationException(); }
    @Override public void addBundleListener(BundleListener listener) { throw new UnsupportedOperationException(); }
    @Override public void removeBundleListener(BundleListener listener) { throw new UnsupportedOperationException(); }
    @Override public void addFrameworkListener(FrameworkListener listener) { throw new UnsupportedOperationException(); }
    @Override public void removeFrameworkListener(FrameworkListener listener) { throw new UnsupportedOperationException(); }
    @Override public ServiceRegistration<?> registerService(String[] clazzes, Object service, Dictionary<String, ?> properties) { throw new UnsupportedOperationException(); }
    @Override public ServiceRegistration<?> registerService(String clazz, Object service, Dictionary<String, ?> properties) { throw new UnsupportedOperationException(); }
    @Override public <S> ServiceRegistration<S> registerService(Class<S> clazz, S service, Dictionary<String, ?> properties) { throw new UnsupportedOperationException(); }
    @Override public <S> ServiceRegistration<S> registerService(Class<S> clazz, ServiceFactory<S> factory, Dictionary<String, ?> properties) { throw new UnsupportedOperationException(); }
    @Override public ServiceReference<?>[] getServiceReferences(String clazz, String filter) { throw new UnsupportedOperationException(); }
    @Override public ServiceReference<?>[] getAllServiceReferences(String clazz, String filter) { throw new UnsupportedOperationException(); }
    @Override public ServiceReference<?> getServiceReference(String clazz) { throw new UnsupportedOperationException(); }
    @Override public <S> ServiceReference<S> getServiceReference(Class<S> clazz) { throw new UnsupportedOperationException(); }
    @Override public <S> Collection<ServiceReference<S>> getServiceReferences(Class<S> clazz, String filter) { throw new UnsupportedOperationException(); }
    @Override public <S> S getService(ServiceReference<S> reference) { throw new UnsupportedOperationException(); }
    @Override public boolean ungetService(ServiceReference<?> reference) { throw new UnsupportedOperationException(); }
    @Override public <S> ServiceObjects<S> getServiceObjects(ServiceReference<S> reference) { throw new UnsupportedOperationException(); }
    @Override public File getDataFile(String filename) { throw new UnsupportedOperationException(); }
    @Override public Filter createFilter(String filter) { throw new UnsupportedOperationException(); }
    /**
     * Looking up a bundle by location throws in this stub, whereas OSGi returns the installed
     * bundle at that location, or null.
     */
    @Override public Bundle getBundle(String location) { throw new UnsupportedOperationException(); }
}
