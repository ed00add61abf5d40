/*
 * Base for factories of FibexElement types: after the inherited creation it registers the new
 * element with a System by wrapping it in a FibexElementRefConditional. When no System was given,
 * an error is logged unless validation was turned off through validateSystem(false). getSystem
 * finds the System an existing element is registered with, and Copy uses it so a copied element is
 * registered with the same System.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.FibexElement;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.util.Autosar40Factory;

import com.welnovik.asr.artopcmd.common.EbUtil;
import com.welnovik.asr.artopcmd.common.Log;

@SuppressWarnings({ "unchecked", "rawtypes" })
public abstract class FibexElementFactory<T extends FibexElementFactory, O extends FibexElement>
		extends PackageableElementFactory<T, O> {

	protected autosar40.system.System System;
	protected boolean ValidateSystem = true;

	public T System(autosar40.system.System System) {
		this.System = System;
		return (T) this;
	}

	public T validateSystem(boolean validateSystem) {
		this.ValidateSystem = validateSystem;
		return (T) this;
	}

	@Override
	protected O internalCreate() {
		O Element = super.internalCreate();
		if (System != null) {
			FibexElementRefConditional refCond = Autosar40Factory.eINSTANCE.createFibexElementRefConditional();
			refCond.setFibexElement(Element);
			// The reference is added to the System returned by EbUtil.unwrapSplitableObject, not
			// to the given System directly.
			EbUtil.unwrapSplitableObject(System).getFibexElements().add(refCond);
		} else if (ValidateSystem) {
			Log.get().DebugError(Integer.valueOf(6), "Used FibexElement factory without assigning a System for : %s",
					EbUtil.getClassType(Element));
		}
		return Element;
	}

	@Override
	public T Copy(O element) {
		System(getSystem(element));
		return super.Copy(element);
	}

	public static autosar40.system.System getSystem(FibexElement element) {
		// Returns the container of the first FibexElementRefConditional found for the element,
		// cast to System, or null when there is none; any further references are ignored.
		for (FibexElementRefConditional ref : EbUtil.findAllReferences(element, FibexElementRefConditional.class)) {
			return (autosar40.system.System) ref.eContainer();
		}
		return null;
	}

}
