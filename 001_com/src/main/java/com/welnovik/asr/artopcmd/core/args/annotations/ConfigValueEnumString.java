package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Enum annotation to restrict the primitive String argument to matching values of the enum list. If no enum list is
 * defined, the {@link ConfigValueEnumType} must be set. The default value of the argument cannot be defined via
 * annotation, but it can be set directly into arguments object.
 *
 * @see ConfigValueEnumType
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueEnumString {
    // Allowed values a String argument may take. The TYPE and FIELD targets are declared, so this
    // annotation can be placed directly on a field.
    String[] EnumValues();
}
