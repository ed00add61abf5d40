package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to define the default boolean value of a primitive boolean argument. It must be use together with
 * {@link ConfigValuePrimitiveType}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueBooleanDefault {

    /**
     * The default boolean value of the primitive boolean argument
     *
     * @return the default boolean value
     */
    boolean defaultValue();
}
