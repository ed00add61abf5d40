package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define that the given Path argument must exists.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValuePathCheckExists {

    // Defaults to true, so the bare annotation is enough to require that the path already exists.
    boolean checkExists() default true;
}
