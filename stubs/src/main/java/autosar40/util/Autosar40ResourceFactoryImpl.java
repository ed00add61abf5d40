// TEMP (H2 owns this file): stand-in for the AUTOSAR metamodel library's ARXML resource factory.
package autosar40.util;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.common.resource.impl.AutosarResourceFactoryImpl;

public class Autosar40ResourceFactoryImpl extends AutosarResourceFactoryImpl {
    public static final AutosarReleaseDescriptor AUTOSAR_4_0_1_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.0.1");
    public static final AutosarReleaseDescriptor AUTOSAR_4_0_2_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.0.2");
    public static final AutosarReleaseDescriptor AUTOSAR_4_0_3_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.0.3");
    public static final AutosarReleaseDescriptor AUTOSAR_4_1_1_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.1.1");
    public static final AutosarReleaseDescriptor AUTOSAR_4_1_2_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.1.2");
    public static final AutosarReleaseDescriptor AUTOSAR_4_2_1_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.2.1");
    public static final AutosarReleaseDescriptor AUTOSAR_4_2_2_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.2.2");
    public static final AutosarReleaseDescriptor AUTOSAR_4_3_0_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.3.0");
    public static final AutosarReleaseDescriptor AUTOSAR_4_42_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.42");
    public static final AutosarReleaseDescriptor AUTOSAR_4_43_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.43");
    public static final AutosarReleaseDescriptor AUTOSAR_4_44_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.44");
    public static final AutosarReleaseDescriptor AUTOSAR_4_45_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.45");
    public static final AutosarReleaseDescriptor AUTOSAR_4_46_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.46");
    public static final AutosarReleaseDescriptor AUTOSAR_4_47_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.47");
    public static final AutosarReleaseDescriptor AUTOSAR_4_48_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.48");
    public static final AutosarReleaseDescriptor AUTOSAR_4_49_RESOURCE_DESCRIPTOR = new Autosar40ReleaseDescriptor("4.49");
}
