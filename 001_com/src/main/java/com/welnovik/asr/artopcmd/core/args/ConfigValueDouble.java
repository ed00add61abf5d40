/*
 * A primitive decimal value parsed with Double.parseDouble. When set, it is checked against an
 * optional inclusive range annotation, and its default comes from annotations.
 */
package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDoubleDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDoubleRange;

public class ConfigValueDouble extends ConfigValuePrimitive<Double> {
	@Override
	protected Double load(String stringValue) {
        try {
            return Double.parseDouble(stringValue);
        } catch (NumberFormatException e) {
           // The error is logged here, and the null return is how callers see that the text was
           // not a number.
           Log.get().Error("Invaid Double value for the element :'%s'", stringValue);
        }
        // null signals an invalid value
        return null;
	}
	
	@Override
	protected String getType() {
		return "Double";
	}

	@Override
	protected boolean doValidate() {
		// The range check runs only when a value is set, so an unset value with no default still
		// passes.
		return super.doValidate() && (!isSet() || rangeCheck());
	}
	
	private boolean rangeCheck() {
		ConfigValueDoubleRange doubleRange = getAnnotation(ConfigValueDoubleRange.class); 
		if (doubleRange != null) {
			// Bounds are inclusive: with min 0 and max 1, 1.0 passes and 1.5 fails.
			if (getValue() > doubleRange.max() || getValue() < doubleRange.min()) {
				Log.get().Error("Invalid range (" + getValue() + ") in the given argument " + getXpath() + " . The range must be between " 
						+ doubleRange.min()
						+ " and " + doubleRange.max());
				return false;
			}
		}
		return true;
	}

	@Override
		protected Double doGetDefault() {
			// The type-specific default annotation wins over the general ConfigValueDefault; with
			// neither the result is null.
			ConfigValueDoubleDefault annotation = getAnnotation(ConfigValueDoubleDefault.class);
			if (annotation != null) {
				return annotation.defaultValue();
			}
			ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);
			if (annotationV2 != null) {
				return annotationV2._double();
			}
			return null;
		}
}
