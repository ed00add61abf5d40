package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation, for none enum field which holds radical values like String, Integer, Boolean, etc. You can define the
 * default value of an field by using {@link ConfigValueDefault} or directly in field. For example:
 * <pre> {@code
 *
 * public static class ExampleArgs {
 *
 *    @ConfigValuePrimitiveType(type=String.class)
 *    protected String stringValue = "myDefault";
 *
 *    public void setStringValue(String stringValue) {
 *        this.stringValue = stringValue;
 *   }
 *
 *    public String getStringValue() {
 *        return this.stringValue;
 *    }
 * } }</pre>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValuePrimitiveType {
    // Class of the value the field holds, such as String or Integer. The field's initial value
    // acts as the default unless ConfigValueDefault or a typed default annotation supplies one.
    Class<?> type();
}
