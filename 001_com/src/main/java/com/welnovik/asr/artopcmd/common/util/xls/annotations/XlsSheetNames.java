/*
 * Holds repeated XlsSheetName annotations in its value array, kept at runtime so that reflection
 * can read them all.
 */
package com.welnovik.asr.artopcmd.common.util.xls.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// for Xls in/out
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface XlsSheetNames
{

  public XlsSheetName[] value();
}
