package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define the default double value of a primitive Double argument. It must be use together with
 * {@link ConfigValuePrimitiveType}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueDoubleDefault {

    /**
     * The default double value of the primitive Double argument
     *
     * @return the default double value
     */
    double defaultValue();
}
