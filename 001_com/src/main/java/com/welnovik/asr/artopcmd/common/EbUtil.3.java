package com.welnovik.asr.artopcmd.common;
import autosar40.commonstructure.basetypes.SwBaseType;
import autosar40.commonstructure.calibrationvalue.SwValueCont;
import autosar40.commonstructure.calibrationvalue.SwValues;
import autosar40.commonstructure.constants.ApplicationValueSpecification;
import autosar40.commonstructure.constants.NumericalOrText;
import autosar40.commonstructure.constants.NumericalValueSpecification;
import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.InternalConstrs;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataType;
import autosar40.commonstructure.implementationdatatypes.ImplementationDataTypeElement;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable;
import autosar40.genericstructure.generaltemplateclasses.primitivetypes.IntervalTypeEnum;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.LimitValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.PositiveIntegerValueVariationPoint;
import autosar40.swcomponent.components.PortPrototype;
import autosar40.swcomponent.composition.DelegationSwConnector;
import autosar40.swcomponent.composition.instancerefs.PPortInCompositionInstanceRef;
import autosar40.swcomponent.composition.instancerefs.PortInCompositionTypeInstanceRef;
import autosar40.swcomponent.composition.instancerefs.RPortInCompositionInstanceRef;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.swcomponent.datatype.datatypes.AutosarDataType;
import autosar40.swcomponent.datatype.units.Unit;
import autosar40.system.endtoendprotection.EndToEndProtectionISignalIPdu;
import autosar40.system.fibex.fibexcore.FibexElementRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignal;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalIPduRefConditional;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggering;
import autosar40.system.fibex.fibexcore.corecommunication.ISignalTriggeringRefConditional;
import autosar40.util.Autosar40Factory;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class EbUtil {

	public static <T extends EObject> Set<T> getParents(Collection<? extends EObject> objects, Class<T> objectType) {

		Set<T> parents = new LinkedHashSet<>();

		for (EObject object : objects) {
			EObject parent = object.eContainer();
			if (objectType.isInstance(parent)) {
				parents.add((T) parent);
			}
		}
		return parents;
	}

	/**
	 * Returns every object that references the child, in the adapter's order, or an empty set when
	 * the child has no cross-reference adapter.
	 */
	public static Set<EObject> getBackwardReferences(EObject child) {

		Set<EObject> allParents = new LinkedHashSet<>();

		ECrossReferenceAdapter crossReferenceAdapter = getCrossReferenceAdapter(child);

		if (crossReferenceAdapter != null) {

			Collection<EStructuralFeature.Setting> result = crossReferenceAdapter.getNonNavigableInverseReferences(child,
					true);

			// Each setting names the object that holds a reference to the child, so the result is
			// the set of referrers; the boolean argument makes the adapter resolve proxies first.
			// With no cross-reference adapter on the child the set is empty.
			result.forEach(bo -> allParents.add(bo.getEObject()));
		}

		return allParents;

	}

	public static Map<String, Set<Pair<EObject>>> findInvalidReferences(Resource resource) {

		// Only the first root object of the resource is scanned, and an empty resource throws
		// here.
		return findInvalidReferences(resource.getContents().get(0));
	}

	/**
	 * Maps the path of each unresolved proxy to the referrers that point at it. Paths are keyed in
	 * encounter order because the map and sets are linked.
	 */
	public static Map<String, Set<Pair<EObject>>> findInvalidReferences(EObject root) {

		Map<String, Set<Pair<EObject>>> elements = new LinkedHashMap<>();

		TreeIterator<EObject> it = root.eAllContents();
		while (it.hasNext()) {
			EObject o = it.next();

			// Pruning skips the whole subtree below a base type, not just its own cross
			// references.
			if (o instanceof SwBaseType) {
				// the contents of SW base types are not checked
				it.prune();
			} else {
				for (EObject ref : o.eCrossReferences()) {
					if (ref.eIsProxy()) {

						// A proxy has no container, so its path comes from the proxy itself; two
						// proxies with the same path share one entry.
						String path = EbUtil.getArPath(ref);
						Set<Pair<EObject>> parents = elements.get(path);
						if (parents == null) {
							parents = new LinkedHashSet<>();
							elements.put(path, parents);
						}
						addReferer(parents, ref, o);
					}
				}
			}
		}

		return elements;
	}

	/**
	 * Records a referrer only once per path: if the object already appears as the second member of
	 * a pair, further proxies it holds for the same path are ignored.
	 */
	private static void addReferer(Set<Pair<EObject>> parents, EObject ref, EObject o) {

		for (Pair<EObject> parent : parents) {
			if (parent.second.equals(o)) {
				return;
			}
		}
		parents.add(new Pair<>(ref, o));
	}

	public static LinkedHashSet<PortPrototype> findConnectorPortPrototypes(PortPrototype port) {
		LinkedHashSet<PortPrototype> portPrototypeSet = new LinkedHashSet<PortPrototype>();
		findConnectorPortPrototypes(port, portPrototypeSet);
		return portPrototypeSet;
	}

	/**
	 * Follows delegation connectors across nesting levels and collects outer and inner ports. A
	 * port is checked against the set before recursing, so cycles in the connector graph do not
	 * loop.
	 */
	private static void findConnectorPortPrototypes(PortPrototype port, Set<PortPrototype> setPortPrototypes) {

		Set<DelegationSwConnector> references = findAllReferences(port, DelegationSwConnector.class);
		for (DelegationSwConnector connector : references) {

			PortPrototype outerPort = connector.getOuterPort();
			Object o = null;
			PortInCompositionTypeInstanceRef innerPortRef = connector.getInnerPort();
			if (innerPortRef instanceof PPortInCompositionInstanceRef) {
				o = ((PPortInCompositionInstanceRef) innerPortRef).getTargetPPort();
			} else if (innerPortRef instanceof RPortInCompositionInstanceRef) {
				o = ((RPortInCompositionInstanceRef) innerPortRef).getTargetRPort();
			}

			if (outerPort != null) {

				if (!setPortPrototypes.contains(outerPort)) {
					setPortPrototypes.add(outerPort);
					findConnectorPortPrototypes(outerPort, setPortPrototypes);
				}

				if (o != null) {

					if (!setPortPrototypes.contains(o)) {
						setPortPrototypes.add((PortPrototype) o);
						findConnectorPortPrototypes((PortPrototype) o, setPortPrototypes);
					}
				} else {
					return;
				}
			} else {
				return;
			}
		}
	}

	public static Set<PortPrototype> findOuterConnectorPortPrototypes(PortPrototype port) {
		LinkedHashSet<PortPrototype> portPrototypeSet = new LinkedHashSet<PortPrototype>();
		findOuterConnectorPortPrototypes(port, portPrototypeSet);
		return portPrototypeSet;
	}

	/**
	 * Walks outward through delegation connectors. There is no visited check, so a cycle of
	 * delegations would recurse without end; the outermost ports are added before the nearer ones.
	 */
	private static void findOuterConnectorPortPrototypes(PortPrototype port, Set<PortPrototype> setPortPrototypes) {

		Set<PortInCompositionTypeInstanceRef> referencesInner = findAllReferences(port,
				PortInCompositionTypeInstanceRef.class);

		for (PortInCompositionTypeInstanceRef innerPortRef : referencesInner) {
			// Assumes every matching instance ref sits inside a delegation connector that has an
			// outer port; otherwise this line or the recursive call fails.
			PortPrototype outerPort = innerPortRef.getDelegationSwConnector().getOuterPort();
			findOuterConnectorPortPrototypes(outerPort, setPortPrototypes);
			setPortPrototypes.add(outerPort);
		}
	}

	/**
	 * Renames the element with a "DELETED" suffix and detaches every changeable, non-derived
	 * reference to it. Reference wrappers of the listed kinds are removed as whole objects, so no
	 * empty wrapper stays behind; other referrers only lose the single reference value.
	 */
	private static void delete(EObject element, ECrossReferenceAdapter crossRefAdapter) {

		if (element instanceof Referrable) {
			((Referrable) element).setShortName(((Referrable) element).getShortName() + "DELETED");
		}

		for (EStructuralFeature.Setting setting : getInverseReferences(element, crossRefAdapter)) {
			EReference eRef = (EReference) setting.getEStructuralFeature();
			if (eRef.isChangeable() && !eRef.isDerived()) {

				EObject o = setting.getEObject();
				if (o instanceof FibexElementRefConditional) {
					EcoreUtil.remove(o);
				} else if (o instanceof ISignalTriggeringRefConditional) {

					EcoreUtil.remove(o);

				} else if (o instanceof ISignalIPduRefConditional) {
					EcoreUtil.remove(o);
				} else if (o instanceof EndToEndProtectionISignalIPdu) {
					EcoreUtil.remove(o);
				} else {
					// The referrer may hold the unwrapped form of the element, so that form is
					// what gets removed from the feature.
					EcoreUtil.remove(o, eRef, unwrapSplitableObject(element));
				}

			}
		}

	}

	public static ImplementationDataType createImplementationDataType(String autosarDataTypeShortName,
			String category) {
		ImplementationDataType newImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
		// The UUID and short-name pattern are unset so the new type does not carry these
		// attributes in the written model.
		newImplType.unsetUuid();
		newImplType.unsetShortNamePattern();
		newImplType.setShortName(autosarDataTypeShortName);
		newImplType.setCategory(category);
		return newImplType;
	}

	/**
	 * Matches on both short name and category; a type with the same name but another category does
	 * not match, and a new one is added beside it. The flag is only ever set to true, never reset,
	 * so the caller has to start it at false. A null short name or category on an existing type
	 * throws.
	 */
	public static ImplementationDataType getOrCreateImplementationDataType(ARPackage arPackage,
			String autosarDataTypeShortName, String category, AtomicBoolean isCreated) {
		for (ImplementationDataType implementationDataType : getElementsByType(arPackage,
				ImplementationDataType.class)) {
			if (implementationDataType.getShortName().equals(autosarDataTypeShortName)
					&& implementationDataType.getCategory().equals(category)) {
				return implementationDataType;
			}
		}
		ImplementationDataType createImplementationDataType = createImplementationDataType(autosarDataTypeShortName,
				category);
		arPackage.getElements().add(createImplementationDataType);
		isCreated.set(true);
		return createImplementationDataType;
	}

	public static ImplementationDataType createImplementationDataType(String name, ImplementationDataType refType) {
		ImplementationDataType newImplType = createImplementationDataType(name, "TYPE_REFERENCE");
		createSwDataDefProps(newImplType).setImplementationDataType(refType);
		return newImplType;
	}

	/**
	 * Builds an array type with one element named "Element" that references the given type; the
	 * element carries the array size. A length of 5 yields the size text "5".
	 */
	public static ImplementationDataType createImplementationDataTypeArray(String name, ImplementationDataType refType,
			int length) {
		ImplementationDataType newImplType = Autosar40Factory.eINSTANCE.createImplementationDataType();
		newImplType.unsetUuid();
		newImplType.setShortName(name);
		newImplType.setCategory("ARRAY");
		ImplementationDataTypeElement child = Autosar40Factory.eINSTANCE.createImplementationDataTypeElement();
		child.setArraySize(createPositiveIntegerValueVariationPoint(length));
		child.unsetUuid();
		child.setShortName("Element");
		child.setCategory("TYPE_REFERENCE");
		newImplType.getSubElements().add(child);
		createSwDataDefProps(child).setImplementationDataType(refType);
		return newImplType;
	}

	public static ISignalTriggeringRefConditional createISignalTriggeringRefConditional(
			ISignalTriggering triggering) {
		ISignalTriggeringRefConditional cond = Autosar40Factory.eINSTANCE.createISignalTriggeringRefConditional();
		cond.setISignalTriggering(triggering);
		return cond;
	}

	public static void addISignalTriggering(EList<ISignalTriggeringRefConditional> triggerings,
			ISignalTriggering triggering) {
		triggerings.add(createISignalTriggeringRefConditional(triggering));
	}

	/**
	 * The same props object is reused when one already exists, so the returned conditional shares
	 * it with the signal rather than holding a copy.
	 */
	public static SwDataDefPropsConditional createNetworkRepresentation(ISignal owner) {
		SwDataDefProps dataDefProps = owner.getNetworkRepresentationProps();
		if (dataDefProps == null) {
			dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
		}

		SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
		swDataProp.setSwDataDefProps(dataDefProps);
		owner.setNetworkRepresentationProps(dataDefProps);

		return swDataProp;
	}

	/**
	 * The returned conditional is not attached to the owner; only the props are, and callers use
	 * it to set fields on those shared props.
	 */
	public static SwDataDefPropsConditional createSwDataDefProps(ImplementationDataTypeElement owner) {
		SwDataDefProps dataDefProps = owner.getSwDataDefProps();
		if (dataDefProps == null) {
			dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
		}

		SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
		swDataProp.setSwDataDefProps(dataDefProps);
		owner.setSwDataDefProps(dataDefProps);
		return swDataProp;
	}

	public static SwDataDefPropsConditional createSwDataDefProps(AutosarDataType owner) {
		SwDataDefProps dataDefProps = owner.getSwDataDefProps();
		if (dataDefProps == null) {
			dataDefProps = Autosar40Factory.eINSTANCE.createSwDataDefProps();
		}

		SwDataDefPropsConditional swDataProp = Autosar40Factory.eINSTANCE.createSwDataDefPropsConditional();
		swDataProp.setSwDataDefProps(dataDefProps);
		owner.setSwDataDefProps(dataDefProps);
		return swDataProp;
	}

	public static BooleanValueVariationPoint createBoolean(boolean state) {
		BooleanValueVariationPoint booleanValue = Autosar40Factory.eINSTANCE.createBooleanValueVariationPoint();
		if (state) {
			booleanValue.setMixedText("true");
		} else {
			booleanValue.setMixedText("false");
		}
		return booleanValue;
	}

	public static PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint(
			PositiveIntegerValueVariationPoint value) {
		return createPositiveIntegerValueVariationPoint(value.getMixedText());
	}

	public static PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint(String value) {
		PositiveIntegerValueVariationPoint v = Autosar40Factory.eINSTANCE
				.createPositiveIntegerValueVariationPoint();
		v.setMixedText(value);
		return v;
	}

	public static PositiveIntegerValueVariationPoint createPositiveIntegerValueVariationPoint(Integer value) {
		return createPositiveIntegerValueVariationPoint(String.format("%d", value));
	}

	public static NumericalValueSpecification createNumericalValueSpecification(Integer value) {
		NumericalValueSpecification v = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
		v.setValue(createNumericalValueVariationPoint(value));
		return v;
	}

	public static NumericalValueSpecification createNumericalValueSpecification(Double value) {
		NumericalValueSpecification v = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();
		v.setValue(createNumericalValueVariationPoint(value));
		return v;
	}

	public static String formatFloat(Double value) {
		// The English symbols keep the decimal separator a dot whatever the default locale is.
		// With 340 fraction digits no double is cut short and exponent notation is never used, so
		// 1.0E-5 becomes "0.00001" and 2.0 becomes "2".
		DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		df.setMaximumFractionDigits(340);
		return df.format(value);
	}

	public static NumericalValueVariationPoint createNumericalValueVariationPoint(Double value) {
		NumericalValueVariationPoint v = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
		v.setMixedText(formatFloat(value));
		return v;
	}

	/**
	 * Each value overwrites the mixed text, so only the last one stays. With no arguments the text
	 * is left unset.
	 */
	public static NumericalValueVariationPoint createNumericalValueVariationPoint(Integer... values) {
		NumericalValueVariationPoint v = Autosar40Factory.eINSTANCE.createNumericalValueVariationPoint();
		for (Integer value : values) {
			v.setMixedText(String.format("%d", value));
		}

		return v;
	}

	public static NumericalValueSpecification createNumValueSpecFromAppValueSpec(
			ApplicationValueSpecification appValueSpec) {

		NumericalValueSpecification numValueSpec = Autosar40Factory.eINSTANCE.createNumericalValueSpecification();

		// The short label is copied only when it is set, which keeps an unset label unset.
		if (appValueSpec.isSetShortLabel()) {
			numValueSpec.setShortLabel(appValueSpec.getShortLabel());
		}

		SwValueCont swValueCont = appValueSpec.getSwValueCont();
		if (swValueCont != null) {
			SwValues swValuesPhys = swValueCont.getSwValuesPhys();
			if (swValuesPhys != null) {
				EList<NumericalOrText> vtfs = swValuesPhys.getVtfs();
				// Only the first physical value is taken over. The variation point object is
				// moved, not copied, so it leaves the source spec.
				if (!vtfs.isEmpty()) {
					numValueSpec.setValue(vtfs.get(0).getVf());
				}
			}
		}

		return numValueSpec;

	}

	public static ApplicationValueSpecification createAppValueSpecFromNumValueSpec(
			NumericalValueSpecification numValueSpec) {

		ApplicationValueSpecification appValueSpec = createApplicationValueSpec(numValueSpec.getShortLabel(),
				numValueSpec.getValue());

		return appValueSpec;

	}

	public static ApplicationValueSpecification createApplicationValueSpec(String shortLabel,
			NumericalValueVariationPoint value) {
		ApplicationValueSpecification appValueSpec = Autosar40Factory.eINSTANCE
				.createApplicationValueSpecification();

		appValueSpec.setShortLabel(shortLabel);

		SwValueCont swValueCont = Autosar40Factory.eINSTANCE.createSwValueCont();
		SwValues swValues = Autosar40Factory.eINSTANCE.createSwValues();
		NumericalOrText numOrText = Autosar40Factory.eINSTANCE.createNumericalOrText();
		// The value object is contained here, so one already held by another spec is moved out of
		// it.
		numOrText.setVf(value);
		swValues.getVtfs().add(numOrText);
		swValueCont.setSwValuesPhys(swValues);
		appValueSpec.setSwValueCont(swValueCont);
		return appValueSpec;

	}

	public static ApplicationValueSpecification createApplicationValueSpec(String shortLabel, String value,
			Unit unit) {
		ApplicationValueSpecification appValueSpec = Autosar40Factory.eINSTANCE
				.createApplicationValueSpecification();

		appValueSpec.setShortLabel(shortLabel);

		SwValueCont swValueCont = Autosar40Factory.eINSTANCE.createSwValueCont();
		SwValues swValues = Autosar40Factory.eINSTANCE.createSwValues();
		NumericalOrText numOrText = Autosar40Factory.eINSTANCE.createNumericalOrText();
		NumericalValueVariationPoint numericalValueVariationPoint = Autosar40Factory.eINSTANCE
				.createNumericalValueVariationPoint();
		numericalValueVariationPoint.setMixedText(value);
		numOrText.setVf(numericalValueVariationPoint);
		swValues.getVtfs().add(numOrText);
		if (unit != null) {
			swValueCont.setUnit(unit);
		}
		swValueCont.setSwValuesPhys(swValues);
		appValueSpec.setSwValueCont(swValueCont);
		return appValueSpec;

	}

	public static CompuNominatorDenominator createCompuNominatorDenominator(Double[] values) {
		CompuNominatorDenominator nomDenom = Autosar40Factory.eINSTANCE.createCompuNominatorDenominator();

		for (Double value : values) {
			nomDenom.getVs().add(createNumericalValueVariationPoint(value));
		}

		return nomDenom;
	}

	public static CompuNominatorDenominator createCompuNominatorDenominator(Integer value) {
		CompuNominatorDenominator nomDenom = Autosar40Factory.eINSTANCE.createCompuNominatorDenominator();
		nomDenom.getVs().add(createNumericalValueVariationPoint(value));
		return nomDenom;
	}

	/**
	 * Returns the scale; the rational formula is attached to it through its own setter rather than
	 * set on the scale. Every numerator and denominator value is formatted through formatFloat.
	 */
	public static CompuScale createCompuScaleRationalFormula(Double[] numerator, Double[] denominator) {
		CompuScale computation = Autosar40Factory.eINSTANCE.createCompuScale();
		CompuScaleRationalFormula compCont = Autosar40Factory.eINSTANCE.createCompuScaleRationalFormula();
		compCont.setCompuScale(computation);
		CompuRationalCoeffs compCoeffs = Autosar40Factory.eINSTANCE.createCompuRationalCoeffs();
		compCont.setCompuRationalCoeffs(compCoeffs);

		compCoeffs.setCompuNumerator(createCompuNominatorDenominator(numerator));
		compCoeffs.setCompuDenominator(createCompuNominatorDenominator(denominator));

		return computation;
	}

	public static LimitValueVariationPoint createLimitValue(IntervalTypeEnum type, Long value) {
		// The English locale keeps the digits plain ASCII whatever the default locale is.
		return createLimitValue(type, String.format(Locale.ENGLISH, "%d", value));
	}

	public static LimitValueVariationPoint createLimitValue(IntervalTypeEnum type, Double value) {
		return createLimitValue(type, formatFloat(value));
	}

	/**
	 * Limits built from plain text are always closed intervals.
	 */
	public static LimitValueVariationPoint createLimitValue(String value) {
		return createLimitValue(IntervalTypeEnum.CLOSED, value);
	}

	public static LimitValueVariationPoint createLimitValue(IntervalTypeEnum type, String value) {
		LimitValueVariationPoint limit = Autosar40Factory.eINSTANCE.createLimitValueVariationPoint();
		limit.setIntervalType(type);
		limit.setMixedText(value);
		return limit;
	}

	public static InternalConstrs createInternalConstrs(Double lowerLimit, Double upperLimit) {
		return createInternalConstrs(formatFloat(lowerLimit), formatFloat(upperLimit));
	}

	/**
	 * Both limits are closed; the text is stored as given, with no parsing or range check.
	 */
	public static InternalConstrs createInternalConstrs(String lowerLimit, String upperLimit) {
		InternalConstrs constr = Autosar40Factory.eINSTANCE.createInternalConstrs();
		constr.setLowerLimit(createLimitValue(lowerLimit));
		constr.setUpperLimit(createLimitValue(upperLimit));
		return constr;
	}

	/**
	 * The digest work is done by hashString with the named JDK algorithm name.
	 */
	public static String generateMD5(String message) {
		return hashString(message, "MD5");
	}

	public static String generateSHA1(String message) {
		return hashString(message, "SHA-1");
	}

	public static String generateSHA256(String message) {
		return hashString(message, "SHA-256");
	}
}
