// Stand-in for the AUTOSAR metamodel library: converter for AUTOSAR 4.2.2 resources.
package org.artop.aal.autosar40.converters.adapters;

import autosar40.util.Autosar40ReleaseDescriptor;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public class Converter422Adapter extends AbstractConverter40Adapter {
    private static final IMetaModelDescriptor RELEASE = new Autosar40ReleaseDescriptor("4.2.2");

    @Override
    public IMetaModelDescriptor getResourceVersionDescriptor() {
        return RELEASE;
    }
}
