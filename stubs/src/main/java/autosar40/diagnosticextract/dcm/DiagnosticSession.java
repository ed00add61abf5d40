// Stand-in for the AUTOSAR metamodel library: model type DiagnosticSession.
package autosar40.diagnosticextract.dcm;

import autosar40.diagnosticextract.commondiagnostics.DiagnosticCommonElement;
import autosar40.util.Feature;

public interface DiagnosticSession extends DiagnosticCommonElement {
    default void setId(Long value) { Feature.set(this, "id", value); }
    default void setJumpToBootLoader(DiagnosticJumpToBootLoaderEnum value) { Feature.set(this, "jumpToBootLoader", value); }
    default void setP2ServerMax(Double value) { Feature.set(this, "p2ServerMax", value); }
    default void setP2StarServerMax(Double value) { Feature.set(this, "p2StarServerMax", value); }
}
