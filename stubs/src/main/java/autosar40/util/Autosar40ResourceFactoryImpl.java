// Stand-in for the AUTOSAR metamodel library: the factory of AUTOSAR 4.x ARXML resources and the
// release descriptors of the 4.x releases a file can be saved in.
package autosar40.util;

import java.util.HashMap;
import java.util.Map;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.common.resource.impl.AutosarResourceFactoryImpl;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;

public class Autosar40ResourceFactoryImpl extends AutosarResourceFactoryImpl {
    private static final Map<Object, String> SCHEMA_FILES = new HashMap<>();

    public static final AutosarReleaseDescriptor AUTOSAR_4_0_1_RESOURCE_DESCRIPTOR = release("4.0.1", "AUTOSAR_4-0-1.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_0_2_RESOURCE_DESCRIPTOR = release("4.0.2", "AUTOSAR_4-0-2.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_0_3_RESOURCE_DESCRIPTOR = release("4.0.3", "AUTOSAR_4-0-3.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_1_1_RESOURCE_DESCRIPTOR = release("4.1.1", "AUTOSAR_4-1-1.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_1_2_RESOURCE_DESCRIPTOR = release("4.1.2", "AUTOSAR_4-1-2.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_1_3_RESOURCE_DESCRIPTOR = release("4.1.3", "AUTOSAR_4-1-3.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_2_1_RESOURCE_DESCRIPTOR = release("4.2.1", "AUTOSAR_4-2-1.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_2_2_RESOURCE_DESCRIPTOR = release("4.2.2", "AUTOSAR_4-2-2.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_3_0_RESOURCE_DESCRIPTOR = release("4.3.0", "AUTOSAR_4-3-0.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_42_RESOURCE_DESCRIPTOR = release("4.42", "AUTOSAR_00042.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_43_RESOURCE_DESCRIPTOR = release("4.43", "AUTOSAR_00043.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_44_RESOURCE_DESCRIPTOR = release("4.44", "AUTOSAR_00044.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_45_RESOURCE_DESCRIPTOR = release("4.45", "AUTOSAR_00045.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_46_RESOURCE_DESCRIPTOR = release("4.46", "AUTOSAR_00046.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_47_RESOURCE_DESCRIPTOR = release("4.47", "AUTOSAR_00047.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_48_RESOURCE_DESCRIPTOR = release("4.48", "AUTOSAR_00048.xsd");
    public static final AutosarReleaseDescriptor AUTOSAR_4_49_RESOURCE_DESCRIPTOR = release("4.49", "AUTOSAR_00049.xsd");

    private static AutosarReleaseDescriptor release(String name, String schemaFile) {
        AutosarReleaseDescriptor d = new Autosar40ReleaseDescriptor(name);
        SCHEMA_FILES.put(d, schemaFile);
        return d;
    }

    /** Schema file of one of the releases above, or null. */
    static String schemaFile(Object releaseDescriptor) {
        return SCHEMA_FILES.get(releaseDescriptor);
    }

    @Override
    public Resource createResource(URI uri) {
        return new Autosar40ResourceImpl(uri);
    }
}
