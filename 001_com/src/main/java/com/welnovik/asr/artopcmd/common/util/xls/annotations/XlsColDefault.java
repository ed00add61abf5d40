/*
 * Declares per-type default values that a field or type may carry at runtime, one member per value
 * kind: text, int, long, double, boolean and a string list.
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
// for Xls out
public @interface XlsColDefault
{

  public String _string() default "";

  public int _int() default 0;

  public long _long() default 0;

  public double _double() default 0;

  public boolean _boolean() default false;

  public String[] _list() default {};
}
