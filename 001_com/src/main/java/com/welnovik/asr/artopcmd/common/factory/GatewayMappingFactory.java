/*
 * Base builder for gateway mappings: after the parent creates the element, it registers the
 * element on the gateway in the list that matches its runtime type.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.system.fibex.fibex4multiplatform.Gateway;
import autosar40.system.fibex.fibex4multiplatform.IPduMapping;
import autosar40.system.fibex.fibex4multiplatform.ISignalMapping;

public abstract class GatewayMappingFactory<T extends GatewayMappingFactory, O extends ARObject> extends ARObjectFactory<T, O>{
	Gateway Gateway;
	
	@Override
	protected O internalCreate(){
		O Element = super.internalCreate();
		if(Gateway != null){
			// Signal mappings go to the gateway's signal mapping list and IPdu mappings to its
			// IPdu mapping list; an element of any other type is returned without being added.
			if(Element instanceof ISignalMapping){
				Gateway.getSignalMappings().add((ISignalMapping)Element);
			}
			else if(Element instanceof IPduMapping){
				Gateway.getIPduMappings().add((IPduMapping)Element);
			}
					
		}
		return Element;
	}
	public T Gateway(Gateway Gateway) {
		this.Gateway = Gateway;
		return (T) this;
	}
}
