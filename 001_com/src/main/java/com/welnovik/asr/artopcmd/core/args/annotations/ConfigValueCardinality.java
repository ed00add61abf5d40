package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a list argument to define a cardinality.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueCardinality {

    /**
     * lowerBound of allowed elements in list must be equal or less then the amount of elements.
     *
     * @return lower bound in list
     */
    int lowerBound() default 0;

    /**
     * upperBound of allowed elements in list must be equal or greater than the amount of elements.
     *
     * @return upper bound in list
     */
    int upperBound() default -1;
}
