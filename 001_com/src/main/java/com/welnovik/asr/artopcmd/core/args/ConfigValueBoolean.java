/*
 * A primitive flag value that parses text leniently and takes its default from annotations.
 */
package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueBooleanDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;

public class ConfigValueBoolean extends ConfigValuePrimitive<Boolean>
{
	@Override
	protected Boolean load(String stringValue) {
		// Null, empty, "yes", "true" (any case) and "1" give true, so a bare flag with no text
		// reads as set; "no", "0" or anything else gives false.
		return stringValue == null || stringValue.isEmpty() || stringValue.equalsIgnoreCase("yes") || stringValue.equalsIgnoreCase("true") || stringValue.equalsIgnoreCase("1");
	}
	
	@Override
	protected String getType() {
		return "Boolean";
	}

	@Override
	protected Boolean doGetDefault() {
		// The type-specific annotation wins over the general ConfigValueDefault; with neither
		// there is no default.
		ConfigValueBooleanDefault annotation = getAnnotation(ConfigValueBooleanDefault.class);
		if (annotation != null) {
			return annotation.defaultValue();
		}
		ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);
		if (annotationV2 != null) {
			return annotationV2._boolean();
		}
		return null;
	}
}
