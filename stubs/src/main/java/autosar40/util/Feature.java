// Stand-in for the AUTOSAR metamodel library: reflective access by feature name behind the model accessors.
package autosar40.util;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class Feature {
    private Feature() {
    }

    private static EStructuralFeature of(EObject o, String name) {
        EStructuralFeature f = o.eClass().getEStructuralFeature(name);
        if (f == null) {
            throw new IllegalArgumentException(o.eClass().getName() + " has no feature " + name);
        }
        return f;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(EObject o, String name) {
        return (T) o.eGet(of(o, name));
    }

    public static void set(EObject o, String name, Object value) {
        o.eSet(of(o, name), value);
    }

    public static boolean isSet(EObject o, String name) {
        return o.eIsSet(of(o, name));
    }

    public static void unset(EObject o, String name) {
        o.eUnset(of(o, name));
    }
}
