/*
 * Builds DelegationSwConnector elements from an outer port and an inner port. The inner port can
 * be a finished PortInCompositionTypeInstanceRef or a PortInCompositionTypeInstanceRefFactory that
 * doCreate runs when the connector is built.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.SwComponentPrototype;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;

public class DelegationSwConnectorFactory extends
		SwConnectorFactory<DelegationSwConnectorFactory, DelegationSwConnector> {
	
	PortPrototype			  	OuterPort;
	/**
	 * Holds either kind of inner port source; whichever InnerPort overload ran last replaces the
	 * previous value.
	 */
	Object					 	InnerPort;

	@Override
	protected void doCreate(DelegationSwConnector Element) {
		if  (OuterPort != null) {
			Element.setOuterPort(OuterPort);	
		}	
		
		// Any other value, including null, leaves the inner port unset.
		if  (InnerPort instanceof PortInCompositionTypeInstanceRef) {
			Element.setInnerPort((PortInCompositionTypeInstanceRef) InnerPort);	
		} else if (InnerPort instanceof PortInCompositionTypeInstanceRefFactory) {
			// The factory runs on every connector creation, so each connector receives a freshly
			// built instance ref.
			Element.setInnerPort((PortInCompositionTypeInstanceRef) ((PortInCompositionTypeInstanceRefFactory) InnerPort).create());
		}
	}
	
	public DelegationSwConnectorFactory OuterPort(PortPrototype OuterPort){
		this.OuterPort = OuterPort;
		return this;
	}
	
	public DelegationSwConnectorFactory InnerPort(PortInCompositionTypeInstanceRef InnerPort){
		this.InnerPort = InnerPort;
		return this;	
	}
	
	public DelegationSwConnectorFactory InnerPort(PortPrototype TargetPort,SwComponentPrototype ContextComponent){
		this.InnerPort = PortInCompositionTypeInstanceRefFactory.TargetPort(TargetPort).ContextComponent(ContextComponent);
		return this;	
	}
	
	public DelegationSwConnectorFactory InnerPort(PortInCompositionTypeInstanceRefFactory InnerPort){
		this.InnerPort = InnerPort;
		return this;	
	}
	
	@Override
	public String autocalculateShortName() {
		return null;
	}

}
