// Stand-in for the AUTOSAR project nature of the metamodel library's workspace support: a project with this nature
// holds an AUTOSAR model (see org.eclipse.sphinx.emf.model.ModelDescriptorRegistry).
package org.artop.aal.workspace.natures;

public final class AutosarNature {
    public static final String ID = "org.artop.aal.workspace.natures.autosar";

    private AutosarNature() {
    }
}
