package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define the default integer value of a primitive Integer. It must be use together with
 * {@link ConfigValuePrimitiveType}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueIntegerDefault {

    /**
     * The default Integer value of the primitive Integer argument
     *
     * @return the default Integer value
     */
    int defaultValue();
}
