package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define check, if the given and existing Path can be written. If the given Path is not existing, this
 * annotation will not check the write access (Use {@link ConfigValuePathCheckExists} if Path must exists).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValuePathCheckCanWrite {

    // Defaults to true. The write check is applied only to a path that already exists; combine it
    // with ConfigValuePathCheckExists to reject missing paths as well.
    boolean checkCanWrite() default true;
}
