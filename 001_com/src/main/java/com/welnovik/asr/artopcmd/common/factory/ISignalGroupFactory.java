/*
 * Collects settings for an ISignalGroup and applies them when doCreate runs on a new element.
 * Setters store values and return this for chaining. Transformation props and data transformations
 * accumulate across calls, while the system signal group keeps the last value given. doCreate
 * copies the props straight into the element and wraps each data transformation in a fresh
 * conditional reference.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignalGroup;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class ISignalGroupFactory extends FibexElementFactory<ISignalGroupFactory, ISignalGroup> {

	protected SystemSignalGroup SystemSignalGroup;
	protected List<TransformationISignalProps> TransformationISignalProps = new ArrayList<>();
	protected List<DataTransformation> DataTransformation = new ArrayList<>();

	@Override
	protected void doCreate(ISignalGroup Element) {
		Element.getTransformationISignalProps().addAll(TransformationISignalProps);

		if (SystemSignalGroup != null) {
			Element.setSystemSignalGroup(SystemSignalGroup);
		}
		
		// A new DataTransformationRefConditional is made per entry, so adding the same
		// transformation twice yields two references on the group.
		for (DataTransformation dt : DataTransformation) {
			DataTransformationRefConditional transformation = Autosar40Factory.eINSTANCE
					.createDataTransformationRefConditional();
			transformation.setDataTransformation(dt);
			Element.getComBasedSignalGroupTransformations().add(transformation);
		}
	}

	@Override
	public String autocalculateShortName() {
		// No name is derived from the settings here; this returns null.
		return null;
	}

	public ISignalGroupFactory SystemSignalGroup(SystemSignalGroup SystemSignalGroup) {
		this.SystemSignalGroup = SystemSignalGroup;
		return this;
	}

	public ISignalGroupFactory TransformationISignalProps(TransformationISignalProps TransformationISignalProps) {
		this.TransformationISignalProps.add(TransformationISignalProps);
		return this;
	}

	public ISignalGroupFactory DataTransformation(DataTransformation DataTransformation) {
		this.DataTransformation.add(DataTransformation);
		return this;
	}

}
