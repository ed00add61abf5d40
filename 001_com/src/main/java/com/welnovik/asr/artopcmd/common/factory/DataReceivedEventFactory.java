/*
 * Builds DataReceivedEvent elements whose data reference comes either from a ready-made
 * RVariableInAtomicSwcInstanceRef or from a port plus variable data prototype pair. The doCreate
 * hook picks the source, and autocalculateShortName derives a name from the same pair.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.components.RPortPrototype;
import autosar40.swcomponent.components.instancerefs.RVariableInAtomicSwcInstanceRef;
import autosar40.swcomponent.datatype.dataprototypes.VariableDataPrototype;
import autosar40.swcomponent.swcinternalbehavior.rteevents.DataReceivedEvent;
import autosar40.util.Autosar40Factory;

public class DataReceivedEventFactory extends RTEEventFactory<DataReceivedEventFactory, DataReceivedEvent>{

	protected RVariableInAtomicSwcInstanceRef    VariableDataInstance;
	protected VariableDataPrototype              VariableDataPrototype;
	protected RPortPrototype                     Port;

	@Override
	protected void doCreate(DataReceivedEvent Element) {
		// An explicit instance ref takes precedence even when Port and VariableDataPrototype are
		// also set; if neither source is complete, data stays unset.
		if(VariableDataInstance != null){
			Element.setData(VariableDataInstance);
		}
		else if ((Port != null) && (VariableDataPrototype != null) ){
			// A new ref is built on each call on this path, so every created event owns its own
			// instance ref object.
			RVariableInAtomicSwcInstanceRef ref = Autosar40Factory.eINSTANCE.createRVariableInAtomicSwcInstanceRef();
			ref.setTargetDataElement(VariableDataPrototype);
			ref.setContextRPort(Port);
			Element.setData(ref);
		}
		
	}

	
	public DataReceivedEventFactory VariableDataInstance(RVariableInAtomicSwcInstanceRef VariableDataInstance){
		this.VariableDataInstance = VariableDataInstance;
		return this;
	}

	public DataReceivedEventFactory VariableDataPrototype(VariableDataPrototype VariableDataPrototype){
		this.VariableDataPrototype = VariableDataPrototype;
		return this;
	}

	public DataReceivedEventFactory Port(RPortPrototype Port){
		this.Port = Port;
		return this;
	}


	@Override
	public String autocalculateShortName() {
		// Example: port "PpSpeed" and element "Value" give "DRE_PpSpeed_Value"; null is returned
		// whenever either part is missing, even if an instance ref was supplied.
		if( (Port != null) && (VariableDataPrototype != null) )
			return "DRE_" + Port.getShortName() + "_" + VariableDataPrototype.getShortName(); 
		else 
			return null;
	}

}
