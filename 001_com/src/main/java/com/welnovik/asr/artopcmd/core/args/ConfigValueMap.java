package com.welnovik.asr.artopcmd.core.args;

import com.welnovik.asr.artopcmd.core.args.annotations.ConfigValueMapKey;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This class extends ConfigValueList to be a map. This means that the inner elements are accessible by a key
 * that is the value of the field of the element annotated with ConfigValueMapKey
 *
 * @param <C> the type of list items
 * @param <K> the type of the key
 * @param <T> the actual key value in the config value
 */
public class ConfigValueMap<C extends ConfigValueRecord, K extends ConfigValuePrimitive<T>, T>
		extends ConfigValueList<C> {
	Map<T, C> asMap;
	Field key;

	@Override
	protected String getType() {
		return "Map";
	}

	@Override
	public void init() {
		super.init();

		for (Field field : childSchema.getDeclaredFields()) {
			// The first field annotated as key becomes the key; if no field has the annotation,
			// key stays null and getMap fails.
			if (getAnnotation(field, ConfigValueMapKey.class) != null) {
				key = field;
				key.setAccessible(true);
				break;
			}
		}
	}

	/**
	 * This is the primary method to access this map its returns a map representation of the inner values
	 * 
	 * @return inner records of this map in map form
	 */
	@SuppressWarnings("unchecked")
	public Map<T, C> getMap() {
		if (asMap == null) {
			// A LinkedHashMap keeps the load order, and a duplicate key keeps its first position
			// but takes the later record.
			asMap = new LinkedHashMap<>();

			for (C item : getAll()) {
				try {
					K keyValue = (K) key.get(item);
					// The map is built once; records added afterwards are not in it.
					asMap.put(keyValue.getValue(), item);
				} catch (IllegalArgumentException | IllegalAccessException e) {
					throw new RuntimeException("internal error in configuration handling", e);
				}
			}
		}
		return asMap;
	}

	/**
	 * Returns one item of the inner record for the key of the input.
	 * 
	 * @param key the key that is looked up in the inner map
	 */
	public C get(T key) {
		return getMap().get(key);
	}
}
