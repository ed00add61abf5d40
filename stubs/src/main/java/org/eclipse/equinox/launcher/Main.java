// Stand-in for the Equinox launcher: starts the plug-in host and runs the registered application.
package org.eclipse.equinox.launcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.osgi.framework.Bundle;

public class Main {
    private static final String APPLICATIONS = "org.eclipse.core.runtime.applications";

    /** Starts the plug-ins, runs the application with the command-line arguments, stops the plug-ins. */
    public static void main(String[] args) throws Exception {
        PluginHost.start();
        Object result;
        try {
            result = run(args);
        } finally {
            PluginHost.stop();
        }
        if (result instanceof Integer && (Integer) result != 0) {
            System.exit((Integer) result);
        }
    }

    /** The application named by the system property eclipse.application, else the one visible application. */
    private static Object run(String[] args) throws Exception {
        // Only the system property names the application here; the Equinox launcher also accepts
        // the -application option.
        String wanted = System.getProperty("eclipse.application");
        List<IConfigurationElement> candidates = new ArrayList<>();
        for (IExtension extension : RegistryFactory.getRegistry().getExtensionPoint(APPLICATIONS).getExtensions()) {
            for (IConfigurationElement application : extension.getConfigurationElements()) {
                boolean visible = !"false".equals(application.getAttribute("visible"));
                if (wanted != null ? wanted.equals(extension.getUniqueIdentifier()) : visible) {
                    candidates.add(application);
                }
            }
        }
        if (candidates.size() != 1) {
            throw new IllegalStateException("Expected one application" + (wanted != null ? " '" + wanted + "'" : "")
                    + " under " + APPLICATIONS + ", found " + candidates.size());
        }
        IConfigurationElement run = candidates.get(0).getChildren("run")[0];
        IApplication application = (IApplication) run.createExecutableExtension("class");
        return application.start(new Context(args));
    }

    /** The application context as Equinox hands it over: the arguments under APPLICATION_ARGS. */
    private static final class Context implements IApplicationContext {
        private final Map<String, Object> arguments = new HashMap<>();

        Context(String[] args) {
            // Every command-line argument reaches the application in this stub, whereas Equinox
            // keeps out of the application arguments the options it consumes itself, such as
            // -application.
            arguments.put(APPLICATION_ARGS, args);
        }

        @Override public Map getArguments() { return arguments; }
        @Override public void applicationRunning() { }
        @Override public String getBrandingApplication() { return null; }
        @Override public String getBrandingName() { return null; }
        @Override public String getBrandingDescription() { return null; }
        @Override public String getBrandingId() { return null; }
        @Override public String getBrandingProperty(String key) { return null; }
        @Override public Bundle getBrandingBundle() { return null; }
        @Override public void setResult(Object result, IApplication application) { }
    }
}
