// Stand-in for the AUTOSAR metamodel library: the schema's element name of a feature, where it is not the one
// ArxmlMetaData derives from the accessor's name (NAME, NAME-REF, NAME-TREF for a type, SINGULAR-REFS,
// NAME-IREF / SINGULAR-IREFS for an instance reference).
package autosar40.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XmlName {
    /** The element of the feature as the schema spells it (a list's wrapper, e.g. SOCKET-ADDRESSS); "" for a list whose items stand without wrapper. */
    String value();

    /** For a list: the element name of each item (else the wrapper's singular for references and values, the item's type for objects). */
    String item() default "";

    /** The value stands inside its feature's element as an element named after its type (the schema's type of the feature is abstract). */
    boolean typed() default false;

    /** The feature's element stands before the class's other own features (the schema's order is not the alphabetical one, e.g. an instance reference's outer context). */
    boolean first() default false;
}
