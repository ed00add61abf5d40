/*
 * Base step for factories of Describable elements: internalCreate lets the inherited chain build
 * the element first, then attaches AdminData when one was supplied.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Describable;

public abstract class DescribableFactory<T extends DescribableFactory, O extends Describable> extends ARObjectFactory<T, O> {
	
	protected AdminData AdminData;
	
    /**
     * Returns this cast to T so that chained setters stay on the concrete subclass.
     */
    public T AdminData(AdminData AdminData){
    	this.AdminData = AdminData;
    	return (T)this;
    }

	
	@SuppressWarnings("unchecked")
	@Override
	protected O internalCreate() {
		
		O Element = super.internalCreate();
		
		if (AdminData != null){
			Element.setAdminData(AdminData);
		}
		
		return Element;
	}

}
