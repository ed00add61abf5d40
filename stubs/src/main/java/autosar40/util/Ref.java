// Stand-in for the AUTOSAR metamodel library: marks an accessor whose feature is a cross-reference (not containment).
package autosar40.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Ref {
}
