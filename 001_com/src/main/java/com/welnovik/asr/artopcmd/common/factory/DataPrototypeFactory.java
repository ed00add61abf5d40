/*
 * Adds the optional SwDataDefProps step to the shared create chain for data prototype factories:
 * internalCreate lets the inherited steps build the element, then copies the stored props onto it.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.swcomponent.datatype.dataprototypes.DataPrototype;

public abstract class DataPrototypeFactory<T extends DataPrototypeFactory, O extends DataPrototype> extends IdentifiableFactory<T, O> {
    protected SwDataDefProps SwDataDefProps;
    
    @SuppressWarnings("unchecked")
    @Override
    protected O internalCreate() {
        O Element = super.internalCreate();
        
        // Skipped when no props were supplied, leaving the element's SwDataDefProps as built.
        if (SwDataDefProps != null) {
            Element.setSwDataDefProps(SwDataDefProps);

        }
        
    
        return Element;
    }
    public T SwDataDefProps(SwDataDefProps SwDataDefProps){
    	this.SwDataDefProps = SwDataDefProps;
    	return (T)this;
     
    }
}
