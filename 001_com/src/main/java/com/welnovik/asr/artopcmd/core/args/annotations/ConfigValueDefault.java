package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for default values for primitive and List values. The type must be mach with the
 * {@link ConfigValuePrimitiveType} or {@link ConfigValueEnumType} for correct results.
 *
 * @see ConfigValueIntegerDefault
 * @see ConfigValueLongDefault
 * @see ConfigValueDoubleDefault
 * @see ConfigValueBooleanDefault
 * @see ConfigValueStringDefault
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueDefault {

    // Annotation members cannot default to null, so empty strings, zeros, false and an empty array
    // are the unset defaults. Only the member matching the field's declared type is meaningful.
    String _string() default "";

    int _int() default 0;

    long _long() default 0;

    double _double() default 0;

    boolean _boolean() default false;

    String[] _list() default {};

    // Defaults to an empty string like the other members; the name is kept as it stands because
    // callers read the member by this exact name.
    String _inherrit() default "";

}
