/*
 * Builds an ISignal from collected settings: length, system signal, data type policy, signal type,
 * group membership, init value, transformation props, data transformations and network
 * representation. doCreate applies each setting only when it is present. It wraps the init value
 * text in a numerical value specification and resolves the network representation from either
 * ready props or a SwDataDefPropsFactory. Collections append across calls, while single settings
 * keep the last value given.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.system.datamapping.DataTypePolicyEnum;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalGroup;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTypeEnum;
import autosar40.system.fibex.fibexcore.corecommunication.SystemSignal;
import autosar40.system.transformer.DataTransformation;
import autosar40.system.transformer.DataTransformationRefConditional;
import autosar40.system.transformer.TransformationISignalProps;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class ISignalFactory extends FibexElementFactory<ISignalFactory, ISignal> {
	protected Integer Length;
	protected SystemSignal SystemSignal;
	protected DataTypePolicyEnum DataTypePolicy;
	protected ISignalTypeEnum ISignalType;
	protected List<TransformationISignalProps> TransformationISignalProps = new ArrayList<TransformationISignalProps>();
	protected List<DataTransformation> DataTransformation = new ArrayList<DataTransformation>();
	protected ISignalGroup SignalGroup;
	/**
	 * Holds either SwDataDefProps or SwDataDefPropsFactory, depending on which
	 * NetworkRepresentation overload ran last; doCreate ignores null and any other type.
	 */
	protected Object NetworkRepresentation;
	/**
	 * Stored as text so the Long, Integer and String overloads share one path; the string is
	 * placed as mixed text without being parsed.
	 */
	protected String InitValue;

	@Override
	protected void doCreate(ISignal Element) {
		if (Length != null) {
			Element.setLength(Length);
		}
		if (SystemSignal != null) {
			Element.setSystemSignal(SystemSignal);
		}
		if (DataTypePolicy != null) {
			Element.setDataTypePolicy(DataTypePolicy);
		}
		if (ISignalType != null) {
			Element.setISignalType(ISignalType);
		}
		// Group membership is recorded on the group side by appending this signal to the group's
		// signal list.
		if (SignalGroup != null) {
			SignalGroup.getISignals().add(Element);
		}
		// InitValue(5L) stores "5", which becomes the mixed text of a new
		// NumericalValueVariationPoint inside a new NumericalValueSpecification set as the init
		// value.
		if (InitValue != null) {
			NumericalValueSpecification spec = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
			NumericalValueVariationPoint point = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
			point.setMixedText(InitValue);
			spec.setValue(point);
			Element.setInitValue(spec);
		}

		Element.getTransformationISignalProps().addAll(TransformationISignalProps);
		// Each data transformation is wrapped in its own DataTransformationRefConditional, in call
		// order.
		for (DataTransformation i : DataTransformation) {
			DataTransformationRefConditional ref = Autosar40Factory.eINSTANCE.createDataTransformationRefConditional();
			ref.setDataTransformation(i);
			Element.getDataTransformations().add(ref);
		}

		// Ready props are set directly, while a factory is built here, when the signal is created.
		if (NetworkRepresentation instanceof SwDataDefProps) {
			Element.setNetworkRepresentationProps((SwDataDefProps) NetworkRepresentation);
		} else if (NetworkRepresentation instanceof SwDataDefPropsFactory) {
			Element.setNetworkRepresentationProps(((SwDataDefPropsFactory) NetworkRepresentation).create());
		}
	}

	@Override
	public String autocalculateShortName() {
		return null;
	}

	public ISignalFactory Length(Integer v) {
		this.Length = v;
		return this;
	}

	public ISignalFactory Length(Long v) {
		return Length(longToInt(v));
	}

	public ISignalFactory SignalGroup(ISignalGroup ISignalGroup) {
		this.SignalGroup = ISignalGroup;
		return this;
	}

	/**
	 * A null argument clears any earlier init value; other values go through String.valueOf, so -3
	 * becomes "-3".
	 */
	public ISignalFactory InitValue(Long v) {
		if (v != null) {
			this.InitValue = String.valueOf(v);
		} else {
			this.InitValue = null;
		}
		return this;
	}

	public ISignalFactory InitValue(Integer v) {
		if (v != null) {
			this.InitValue = String.valueOf(v);
		} else {
			this.InitValue = null;
		}
		return this;
	}

	public ISignalFactory InitValue(String v) {
		this.InitValue = v;
		return this;
	}

	public ISignalFactory SystemSignal(SystemSignal v) {
		this.SystemSignal = v;
		return this;
	}

	public ISignalFactory DataTypePolicy(DataTypePolicyEnum v) {
		this.DataTypePolicy = v;
		return this;
	}

	public ISignalFactory ISignalType(ISignalTypeEnum v) {
		this.ISignalType = v;
		return this;
	}

	public ISignalFactory NetworkRepresentation(SwDataDefProps props) {
		this.NetworkRepresentation = props;
		return this;
	}

	public ISignalFactory NetworkRepresentation(SwBaseType baseType) {
		return NetworkRepresentation(baseType, null);
	}

	/**
	 * Replaces any earlier props or factory with a new SwDataDefPropsFactory; dataType may be
	 * null, as the one-argument overload passes it.
	 */
	public ISignalFactory NetworkRepresentation(SwBaseType baseType, ImplementationDataType dataType) {
		this.NetworkRepresentation = new SwDataDefPropsFactory().SwBaseType(baseType).ImplementationDataType(dataType);
		return this;
	}

	public ISignalFactory TransformationISignalProps(TransformationISignalProps v) {
		this.TransformationISignalProps.add(v);
		return this;
	}

	public ISignalFactory DataTransformation(DataTransformation v) {
		this.DataTransformation.add(v);
		return this;
	}
}
