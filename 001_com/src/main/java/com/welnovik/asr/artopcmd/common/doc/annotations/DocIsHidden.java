/*
 * Marker annotation for types, kept at runtime so that code can detect it through reflection. It
 * has no members.
 */
package com.welnovik.asr.artopcmd.common.doc.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
@Documented
public @interface DocIsHidden
{

}
