// Stand-in for the AUTOSAR metamodel library: model type DocumentationBlock.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing.TraceableText;
import autosar40.util.Feature;
import org.eclipse.emf.common.util.EList;

public interface DocumentationBlock extends ARObject {
    default EList<TraceableText> getTraces() { return Feature.get(this, "traces"); }
}
