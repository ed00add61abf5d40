// Stand-in for the configuration studio's module version (major.minor.patch of a module's software).
package dreisoft.tresos.launcher2.module;

public class ModuleVersion {

    private final int major;
    private final int minor;
    private final int patch;

    public ModuleVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /** Parses "1.2.3" (further parts such as a qualifier are ignored; missing parts are 0). */
    public static ModuleVersion parse(String version) {
        int[] v = new int[3];
        String[] parts = version == null ? new String[0] : version.trim().split("\\.");
        for (int i = 0; i < 3 && i < parts.length; i++) {
            try {
                v[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                v[i] = 0;
            }
        }
        return new ModuleVersion(v[0], v[1], v[2]);
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getPatch() {
        return patch;
    }
}
