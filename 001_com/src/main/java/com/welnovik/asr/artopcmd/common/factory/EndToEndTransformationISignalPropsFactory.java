/*
 * Builds an EndToEndTransformationISignalProps by creating one new conditional variant, attaching
 * it to the element, and filling that variant with the collected transformer, length limits and
 * data IDs. Scalar setters overwrite their field, while every DataId overload appends to one
 * shared list, so repeated calls accumulate IDs. Integer overloads forward through intToLong to
 * the Long setters.
 */
package com.welnovik.asr.artopcmd.common.factory;

import autosar40.system.transformer.EndToEndTransformationISignalProps;
import autosar40.system.transformer.EndToEndTransformationISignalPropsConditional;
import autosar40.system.transformer.TransformationTechnology;
import autosar40.util.Autosar40Factory;

import java.util.ArrayList;
import java.util.List;

public class EndToEndTransformationISignalPropsFactory extends
		DescribableFactory<EndToEndTransformationISignalPropsFactory, EndToEndTransformationISignalProps> {

	protected TransformationTechnology Transformer;
	private Long MaxDataLength;
	private Long MinDataLength;
	private Long DataLength;
	/**
	 * Starts as an empty list rather than null, so doCreate can add all IDs without a check.
	 */
	private List<Long> DataIds = new ArrayList<>();

	@Override
	protected void doCreate(EndToEndTransformationISignalProps Element) {
		// Each doCreate call creates and adds a fresh variant, so the settings never go onto a
		// variant the element already had.
		EndToEndTransformationISignalPropsConditional propsVariant = Autosar40Factory.eINSTANCE
				.createEndToEndTransformationISignalPropsConditional();
		Element.getEndToEndTransformationISignalPropsVariants().add(propsVariant);
		if (Transformer != null) {
			propsVariant.setTransformer(Transformer);
		}
		if (MaxDataLength != null) {
			propsVariant.setMaxDataLength(MaxDataLength);
		}
		if (MinDataLength != null) {
			propsVariant.setMinDataLength(MinDataLength);
		}
		if (DataLength != null) {
			propsVariant.setDataLength(DataLength);
		}
		// IDs are copied in the order they were added; the list is not cleared afterwards, so
		// running doCreate again on this factory adds the same IDs to the next variant.
		propsVariant.getDataIds().addAll(DataIds);
	}

	public EndToEndTransformationISignalPropsFactory Transformer(TransformationTechnology Transformer) {
		this.Transformer = Transformer;
		return this;
	}

	public EndToEndTransformationISignalPropsFactory MaxDataLength(Long MaxDataLength) {
		this.MaxDataLength = MaxDataLength;
		return this;
	}

	public EndToEndTransformationISignalPropsFactory MaxDataLength(Integer MaxDataLength) {
		return MaxDataLength(intToLong(MaxDataLength));
	}

	public EndToEndTransformationISignalPropsFactory MinDataLength(Long MinDataLength) {
		this.MinDataLength = MinDataLength;
		return this;
	}

	public EndToEndTransformationISignalPropsFactory MinDataLength(Integer MinDataLength) {
		return MinDataLength(intToLong(MinDataLength));
	}

	public EndToEndTransformationISignalPropsFactory DataId(Long DataId) {
		DataIds.add(DataId);
		return this;
	}

	public EndToEndTransformationISignalPropsFactory DataId(Integer DataId) {
		return DataId(intToLong(DataId));
	}

	/**
	 * Appends every ID from the given list in its order, e.g. DataId(5).DataId(List.of(6L, 7L))
	 * gives 5, 6, 7.
	 */
	public EndToEndTransformationISignalPropsFactory DataId(List<Long> DataId) {
		DataIds.addAll(DataId);
		return this;
	}

	public EndToEndTransformationISignalPropsFactory DataLength(Long DataLength) {
		this.DataLength = DataLength;
		return this;
	}

	public EndToEndTransformationISignalPropsFactory DataLength(Integer DataLength) {
		return DataLength(intToLong(DataLength));
	}
}
