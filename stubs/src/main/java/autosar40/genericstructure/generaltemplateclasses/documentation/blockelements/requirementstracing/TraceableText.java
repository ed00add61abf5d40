// Stand-in for the AUTOSAR metamodel library: model type TraceableText.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface TraceableText extends ARObject {
    default EList<Traceable> getTraces() { return Feature.get(this, "traces"); }
}
