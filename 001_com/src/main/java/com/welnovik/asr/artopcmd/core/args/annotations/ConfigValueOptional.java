package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define a program's parameter as optional. Optional in this context means that only a value for this
 * parameter is optional but not the parameter itself. Thus, parsing the command line arguments will not fail when a
 * required value is not set. In this case the default value of the parameter will be used. If no default value is
 * defined, the value is set to null.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueOptional {
    // Defaults to true, so placing the bare annotation marks the value optional. A missing value
    // then falls back to the default, or to null when none is defined.
    boolean isOptional() default true;
}
