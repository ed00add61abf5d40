package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define the default long value of a primitive long argument. It must be use together with
 * {@link ConfigValuePrimitiveType}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueLongDefault {

    /**
     * The default long value of the primitive long argument
     *
     * @return the default long value
     */
    long defaultValue();
}
