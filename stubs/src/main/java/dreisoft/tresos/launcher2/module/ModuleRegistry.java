// Stand-in for the configuration studio's module registry: one registration per loaded plug-in (module id = the
// plug-in's symbolic name, software version = its Bundle-Version, and its bundle).
package dreisoft.tresos.launcher2.module;

import java.util.LinkedHashMap;
import java.util.Map;

import org.osgi.framework.Bundle;

public class ModuleRegistry {

    private static final Map<String, ModuleRegistry> REGISTRATIONS = new LinkedHashMap<>();

    private final ModuleVersion softwareVersion;
    private final Bundle bundle;

    private ModuleRegistry(ModuleVersion softwareVersion, Bundle bundle) {
        this.softwareVersion = softwareVersion;
        this.bundle = bundle;
    }

    /** Called by the studio start for every loaded plug-in. */
    public static synchronized void register(String moduleId, ModuleVersion version, Bundle bundle) {
        REGISTRATIONS.put(moduleId, new ModuleRegistry(version, bundle));
    }

    /** Called by the studio start before it registers the modules of a run. */
    public static synchronized void clear() {
        REGISTRATIONS.clear();
    }

    public static synchronized String[] getModuleIds() {
        return REGISTRATIONS.keySet().toArray(new String[0]);
    }

    public static synchronized ModuleRegistry getModuleRegistration(String moduleId) {
        return REGISTRATIONS.get(moduleId);
    }

    public ModuleVersion getSoftwareVersion() {
        return softwareVersion;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
