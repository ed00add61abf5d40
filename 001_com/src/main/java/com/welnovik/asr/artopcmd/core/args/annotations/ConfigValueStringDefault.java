package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define the default String value of a primitive String argument. It must be use together with
 * {@link ConfigValuePrimitiveType}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueStringDefault {

    /**
     * The default String value of the primitive String argument
     *
     * @return the default String value
     */
    String defaultValue();
}
