/*
 * Provides the factory type for DataTypeMappingSet elements within the PackageableElementFactory
 * chain; the doCreate hook adds no content, and autocalculateShortName returns null rather than
 * deriving a name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.swcomponent.datatype.datatypes.DataTypeMappingSet;
import autosar40.system.fibex.fibex4can.cantopology.CanCluster;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;

import java.util.ArrayList;
import java.util.List;

public class DataTypeMappingSetFactory extends PackageableElementFactory<DataTypeMappingSetFactory, DataTypeMappingSet> {

	protected List<ISignalTriggering> ISignalTriggering	= new ArrayList<ISignalTriggering>();
	protected CanCluster CanCluster;
	
    @Override
    protected void doCreate(DataTypeMappingSet Element) {
    	
    }

	
	@Override
	public String autocalculateShortName() {
		return null;
	}

}
