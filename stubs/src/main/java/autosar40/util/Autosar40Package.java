package autosar40.util;

import org.eclipse.emf.ecore.EPackage;

// TEMP (H1 owns this file): smallest form H2's ARXML code compiles against.
public interface Autosar40Package extends EPackage {
    String eNS_URI = "http://autosar.org/schema/r4.0";
    Autosar40Package eINSTANCE = null;
}
