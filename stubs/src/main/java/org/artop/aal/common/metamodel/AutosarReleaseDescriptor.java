package org.artop.aal.common.metamodel;

// TEMP (H1 owns this file): smallest form H2's ARXML code compiles against.
public class AutosarReleaseDescriptor {
    public AutosarReleaseDescriptor(String name, String schemaFile) {
    }
}
