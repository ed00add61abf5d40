/*
 * Gives a field or type a column name at runtime; name has no default, so every use must supply
 * it.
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
// for Xls in/out
public @interface XlsColName
{

  public String name();
}
