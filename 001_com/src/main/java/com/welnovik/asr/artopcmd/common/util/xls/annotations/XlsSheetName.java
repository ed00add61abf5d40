/*
 * Attaches a sheet name to a field or type; because it is repeatable, several uses on one element
 * are gathered into an XlsSheetNames container.
 */
package com.welnovik.asr.artopcmd.common.util.xls.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// for Xls in/out
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
@Repeatable(XlsSheetNames.class)
public @interface XlsSheetName
{

  public String name();
}
