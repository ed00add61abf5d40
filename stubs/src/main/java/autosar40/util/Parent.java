// Stand-in for the AUTOSAR metamodel library: marks a container (child-to-parent) accessor; value = the parent's list.
package autosar40.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Parent {
    /** Name of the containment list feature on the parent that holds this object. */
    String value();
}
