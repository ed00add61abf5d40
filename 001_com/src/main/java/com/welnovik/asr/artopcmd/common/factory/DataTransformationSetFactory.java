/*
 * Provides the factory type for DataTransformationSet elements and plugs it into the
 * PackageableElementFactory creation chain. Its doCreate hook writes nothing of its own, so a
 * created set holds only what the inherited steps put on it, and autocalculateShortName derives no
 * name.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.ArgumentDirectionEnum;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.portinterface.ClientServerOperation;
import autosar40.swcomponent.portinterface.ServerArgumentImplPolicyEnum;
import autosar40.system.transformer.DataTransformationSet;

public class DataTransformationSetFactory extends PackageableElementFactory<DataTransformationSetFactory, DataTransformationSet> {
	protected ClientServerOperation clientServerOperation;
	protected ArgumentDirectionEnum argDirectionEnum;         
	protected AutosarDataType autosarDataType;
	protected ServerArgumentImplPolicyEnum serverArgumentImplPolicy;
	protected SwDataDefProps swDataDefProps;

	@Override
	protected void doCreate(DataTransformationSet Element) {

	}
	
	@Override
	public String autocalculateShortName() {
		return null;
	}

}
