// Stand-in for the AUTOSAR metamodel library: common base of all concrete model classes (XImpl).
package autosar40.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public abstract class Autosar40Object extends MinimalEObjectImpl.Container {
    /** Answers the EClass that Autosar40Package built for this class's model interface. */
    @Override
    public EClass eClass() {
        // Generated EMF classes answer a fixed class through eStaticClass(); this looks the class
        // up from the model interface the class implements, and throws IllegalStateException if
        // none is listed.
        return Autosar40Package.eINSTANCE.eClassOf(getClass());
    }
}
