/*
 * Handler contract for definition nodes, read by definition wrappers such as the GDefReference
 * classes. It supplies multiplicities, value and length limits, enum literals, child parameter and
 * reference definitions, reference destinations and supported configuration variants, plus an auto
 * flag that can also be set.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfElement;
import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;
import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamContainer;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParamEnumLiteral;
import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;

import java.util.List;

public interface IDefModelHandler extends IBaseModelHandler {
    List<IGConfElement> getAllEcuCElements();

    List<IGDefParameter> getDefParameters();

	int getLowerMultiplicity();

	/**
	 * An unbounded upper multiplicity is reported by the separate boolean, so read this int
	 * together with getInfiniteUpperMultiplicity.
	 */
	int getUpperMultiplicity();

	boolean getInfiniteUpperMultiplicity();

	List<IGDefParamContainer> getIGDefParamContainers();

	/**
	 * Boxed Boolean, so null is a possible result besides true and false; the same holds for
	 * getChildEnableDefault.
	 */
	Boolean getRequiresIndex();

	<T extends Comparable<T>> T getMinValue(Class<T> clazz);

	<T extends Comparable<T>> T getMaxValue(Class<T> clazz);

	Long getMinLength();

	Long getMaxLength();

	List<IGDefParamEnumLiteral> getLiterals();

	List<IGDefContainer> getDestinations();

	String getDefaultValue();

	/**
	 * GDefReferenceRef returns this destination as is, while GDefReferenceSymbolicName narrows it
	 * to a parameter container.
	 */
	IGDefContainer getDestination();

	IGDefParamContainer getDestinationURI();

	List<IGDefReference> getDefReferences();

	String getDestinationType();

	/**
	 * The calculated multiplicities take the concrete parent object, unlike the fixed ones above.
	 */
	int getLowerCalcMultiplicity(IGBaseObject parent);

	int getUpperCalcMultiplicity(IGBaseObject parent);

	List<IGDefContainer> getVendorSpecificDestinations();

	String getRegularExpression();

	Boolean getChildEnableDefault();

	IGDefReference getDefReference(String mmCategory);

	IGDefParameter getDefParameter(String mmCategory);

	List<EGDefEcucConfigurationVariantEnum> getSupportedConfigVariants();

	String getDestinationContext();

	List<IIdentifiable> getForeignReferenceReferencableNodes();
	
	boolean isWithAuto();
	void setWithAuto(boolean auto);
}
