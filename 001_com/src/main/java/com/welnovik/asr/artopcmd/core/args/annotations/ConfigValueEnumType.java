package com.welnovik.asr.artopcmd.core.args.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a field, which holds the enum type, where we can collect available values. You can define the value of
 * an field by using {@link ConfigValueDefault} or directly in field. This is only needed if the
 * {@link ConfigValueEnumString} annotation is not used. For example:
 * <pre> {@code
 *
 * public static class TmpArgs {
 *
 *    @ConfigValueEnumType(type = BeverageEnum.class)
 *    protected BeverageEnum beverage = BeverageEnum.Cola;
 *
 *    public void setBeverage(BeverageEnum beverage) {
 *        this.beverage = beverage;
 *   }
 *
 *    public BeverageEnum getBeverage() {
 *        return this.beverage;
 *    }
 * } }</pre>
 *
 * @see ConfigValueEnumString
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Documented
public @interface ConfigValueEnumType {
    // Class whose enum constants give the allowed values. The field's initial value in the
    // declaration serves as the default when no ConfigValueDefault is given.
    Class<?> type();
}
