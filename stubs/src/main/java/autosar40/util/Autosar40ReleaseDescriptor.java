// Stand-in for the AUTOSAR metamodel library: the AUTOSAR 4.x metamodel as a whole (namespace r4.0).
package autosar40.util;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;

public class Autosar40ReleaseDescriptor extends AutosarReleaseDescriptor {
    public static final Autosar40ReleaseDescriptor INSTANCE = new Autosar40ReleaseDescriptor("4.0");

    /** A revision of the 4.x metamodel, e.g. "4.2.2" or "4.46". */
    public Autosar40ReleaseDescriptor(String revision) {
        super("org.artop.aal.autosar40." + revision, Autosar40Package.NS_URI, revision);
    }
}
