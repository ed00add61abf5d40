package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An Annotation to define the key type of a HashMap entry. Always use {@link ConfigValueMapKey} together with
 * {@link ConfigValuePrimitiveType} or {@link ConfigValueEnumType} to specify the value type of the Map.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueMapKey {

}
