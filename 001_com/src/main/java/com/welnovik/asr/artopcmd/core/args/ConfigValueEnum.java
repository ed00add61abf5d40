/*
 * A primitive value holding one constant of an enum type. Text is matched case-insensitively
 * against each constant's name or toString. The enum class comes from an annotation or from the
 * subclass's generic type argument. Defaults may be a string or may be taken over from another
 * enum node found by a relative path.
 */
package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.common.Log;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueDefault;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueEnumType;
import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueStringDefault;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;

public class ConfigValueEnum<T extends Enum<T>> extends ConfigValuePrimitive<T>
{
	@Override
	protected T load(String stringValue) {
		return getEnumValue(stringValue);
	}
	
	@Override
	protected String getType() {
		return "Enum " + Arrays.toString(getEnumClass().getEnumConstants());
	}

	@Override
	protected T doGetDefault() {
		ConfigValueStringDefault annotation = getAnnotation(ConfigValueStringDefault.class);
		if(annotation != null) {
			return getEnumValue(annotation.defaultValue());
		}
		ConfigValueDefault annotationV2 = getAnnotation(ConfigValueDefault.class);
		if(annotationV2 != null) {
			// A non-empty _inherrit names another node relative to this one, such as "../mode",
			// whose default is used instead. That node must be a ConfigValueEnum of the same enum
			// type.
			if (!annotationV2._inherrit().isEmpty())
			{
				ConfigValueEnum<T> inherrit = (ConfigValueEnum<T>) getFromPath(annotationV2._inherrit());
				return inherrit.doGetDefault();
			}
			return getEnumValue(annotationV2._string());
		}
		return null;
	}
	
	private T getEnumValue(String stringValue) {
		Class<T> enumClass = getEnumClass();
		for(T val : enumClass.getEnumConstants()) {
			// The first constant matching by name() or toString(), ignoring case, wins, so "debug"
			// finds DEBUG; no match logs the allowed constants and returns null.
			if(val.name().equalsIgnoreCase(stringValue) || val.toString().equalsIgnoreCase(stringValue)) {
				return val;
			}
		}
		Log.get().Error("%s : '%s' is not in range %s", getPath(), stringValue, Arrays.toString(enumClass.getEnumConstants()));
		return null;
	}

	private Class<T> getEnumClass()  {	
		// Without the annotation the type argument is read from the direct superclass. That works
		// only for a subclass that fixes T, such as one extending ConfigValueEnum<Mode>.
		ConfigValueEnumType annotation = getAnnotation(ConfigValueEnumType.class);
		if (annotation != null) {
			return (Class<T>) annotation.type();
		}		
		return (Class<T>) ((ParameterizedType)getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
