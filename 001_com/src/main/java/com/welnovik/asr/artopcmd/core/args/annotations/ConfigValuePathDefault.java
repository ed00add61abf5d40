package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define the default String value of a primitive Path argument. This is independent by the
 * {@link ConfigValuePrimitiveType} and can be use with other string annotations together.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValuePathDefault {

    /**
     * The default Path value of the primitive Path argument
     *
     * @return the default Path value
     */
    String defaultValue();
}
