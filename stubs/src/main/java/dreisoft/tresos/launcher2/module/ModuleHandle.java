// Stand-in for the configuration studio's handle of a module configured in a project.
package dreisoft.tresos.launcher2.module;

public class ModuleHandle {

    private final String id;

    public ModuleHandle(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public ModuleVersion getSoftwareVersion() {
        return getModule().getSoftwareVersion();
    }

    public ModuleRegistry getModule() {
        return ModuleRegistry.getModuleRegistration(id);
    }
}
