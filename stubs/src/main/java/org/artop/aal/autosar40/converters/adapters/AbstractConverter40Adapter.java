// Stand-in for the AUTOSAR metamodel library: converter between the 4.x metamodel and one 4.x release on load/save.
package org.artop.aal.autosar40.converters.adapters;

import org.artop.aal.converters.ErrorLogReportGenerator;
import org.artop.aal.converters.IReportGenerator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

public abstract class AbstractConverter40Adapter {
    /** The release that resources are converted to/from. */
    public abstract IMetaModelDescriptor getResourceVersionDescriptor();

    /** Where messages of converting the given resource go. */
    protected IReportGenerator getReportGenerator(URI source) {
        return new ErrorLogReportGenerator();
    }
}
