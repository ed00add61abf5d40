package com.welnovik.asr.artopcmd.common.util.xls.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
// for Xls in/out; Is column intended to allow empty cells?
public @interface XlsAllowEmpty
{

  // Defaults to true, so a bare annotation marks the column as allowing empty cells.
  public boolean allowEmpty() default true;
}
