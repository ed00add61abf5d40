package com.welnovik.asr.artopcmd.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Annotation class to mark a method or field as deprecated.
 * This class can be used to warn users with a message if they are using this method incorrectly
 */
@Documented
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.TYPE_USE})
public @interface DeprecatedMessage {
	// Text shown to the user when the marked element is used.
	String message();
}
