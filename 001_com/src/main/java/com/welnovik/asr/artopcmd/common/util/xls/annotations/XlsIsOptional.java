package com.welnovik.asr.artopcmd.common.util.xls.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
// for Xls in/out; Is column intended to be optional?
public @interface XlsIsOptional
{

  // Defaults to true, so a bare annotation marks the column as optional.
  public boolean isOptional() default true;
}
