// Stand-in for the AUTOSAR metamodel library: model type TraceableText.
package autosar40.genericstructure.generaltemplateclasses.documentation.blockelements.requirementstracing;

import autosar40.util.Feature;
import autosar40.util.Ref;
import org.eclipse.emf.common.util.EList;

public interface TraceableText extends Traceable {
    @Ref default EList<Traceable> getTraces() { return Feature.get(this, "traces"); }
}
