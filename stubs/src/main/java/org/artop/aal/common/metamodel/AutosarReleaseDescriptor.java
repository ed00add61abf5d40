// Stand-in for the AUTOSAR metamodel library: one AUTOSAR release (revision) of a metamodel namespace.
package org.artop.aal.common.metamodel;

import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public class AutosarReleaseDescriptor implements IMetaModelDescriptor {
    private final String identifier;
    private final String namespace;
    private final String revision;

    /** @param revision the release, e.g. "4.2.2" or "4.46" */
    public AutosarReleaseDescriptor(String identifier, String namespace, String revision) {
        this.identifier = identifier;
        this.namespace = namespace;
        this.revision = revision;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getName() {
        return "AUTOSAR " + revision;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public String getRevision() {
        return revision;
    }

    @Override
    public String toString() {
        return getName();
    }
}
