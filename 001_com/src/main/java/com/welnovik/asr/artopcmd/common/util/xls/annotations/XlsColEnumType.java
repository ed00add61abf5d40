/*
 * Records at runtime the class that a field or type names as its enum type, through the single
 * required type member.
 */
package com.welnovik.asr.artopcmd.common.util.xls.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
// for Xls in
public @interface XlsColEnumType
{

  public Class<?> type();
}
