package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field annotation, that defines the minimum and maximum allowed values.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueLongRange {

    /**
     * The minimum allowed value of the long argument
     *
     * @return minimum allowed value.
     */
    long min();

    /**
     * The maximum allowed value of the long argument and must be bigger than the minimum value
     *
     * @return maximum allowed value.
     */
    long max();

}
