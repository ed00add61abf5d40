// Stand-in for the AUTOSAR metamodel library: converter for AUTOSAR 4.3.0 resources.
package org.artop.aal.autosar40.converters.adapters;

import autosar40.util.Autosar40ReleaseDescriptor;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public class Converter430Adapter extends AbstractConverter40Adapter {
    private static final IMetaModelDescriptor RELEASE = new Autosar40ReleaseDescriptor("4.3.0");

    @Override
    public IMetaModelDescriptor getResourceVersionDescriptor() {
        return RELEASE;
    }
}
