/*
 * Common base for the reflectively built objects of a spreadsheet reader, which form a parent
 * chain, for example a column whose parent is an XlsRow. Each object knows its parent and the
 * parent's field that holds it. Logging and annotation lookup go through these two links, and
 * newSubclass creates the objects by reflection.
 */
package com.welnovik.asr.artopcmd.common.util.xls;

import eb.tresos.generic.Log;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public abstract class XlsBase<P extends XlsBase<?>> {

	abstract boolean validate();

	P parent;
	Field field;

	XlsBase() {
		super();
	}

	/**
	 * Delegates up the parent chain, so an object whose parent is null cannot use this
	 * implementation.
	 */
	Log Log() {
		return parent.Log();
	}

	@SuppressWarnings("unchecked")
	void init(P parent, Field field) {
		try {
			this.parent = parent;
			if (field != null) {
				field.setAccessible(true);
				this.field = field;
				// Writes this object into the parent's field so the parent can reach it;
				// setAccessible allows non-public fields to be set.
				field.set(parent, this);
			}

		} catch (IllegalArgumentException | IllegalAccessException e) {
			throw new RuntimeException("failed instanciate subclass", e);
		}
	}

	<T extends Annotation> T getAnnotation(Class<T> type) {
		// An annotation on the field overrides one on the object's class.
		if (field != null) {
			T annotation = field.getAnnotation(type);
			if (annotation != null) {
				return annotation;
			}
		}

		return getClass().getAnnotation(type);
	}

	@SuppressWarnings("unchecked")
	static protected <T extends XlsBase> T newSubclass(XlsBase parent, Class<T> subClass) {
		try {
			Constructor<?>[] declaredConstructors = subClass.getDeclaredConstructors();
			// only the first declared constructor is used
			for (Constructor<?> constructor : declaredConstructors) {
				constructor.setAccessible(true);

				if (constructor.getParameters().length == 0) {
					return (T) constructor.newInstance();
				} else {
					// A constructor with parameters gets the parent as its only argument; any
					// other parameter count makes newInstance throw IllegalArgumentException,
					// which is wrapped below.
					return (T) constructor.newInstance(parent);
				}
			}
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException e) {
			throw new RuntimeException("failed instanciate subclass", e);
		}
		// Reached only when the class declares no constructors.
		throw new RuntimeException("failed instanciate subclass");
	}

}
