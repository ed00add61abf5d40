package com.welnovik.asr.modelapi.internal.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.conf.IGConfAbstractReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfContainer;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfIndexable;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfInstanceReferenceValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfParameterValue;
import com.welnovik.asr.modelapi.ecuc.conf.IGConfReferenceValue;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A utility class providing methods for a multi-variable comparison of configuration elements.
 */
public final class SortUtils {

    /**
     * Sentinel for a missing value. Comparators below sort it after every non-empty string.
     */
    public static final String EMPTY_STRING = "";

    private SortUtils() {

    }

    /**
     * Constructs a list of configuration containers sorted ascendingly by the following properties of container objects:
     * <li>definition's short name</li>
     * <li>index</li>
     * 
     * @param containers
     *            list of unsorted configuration containers
     * 
     * @return the container of sorted containers. For <code>null</code> or empty input param, a new empty list will
     *         be returned. <code>null</code> objects inside containers input list will be place in tail of the
     *         returned list. In case of two <code>null</code> values being compared, the compared values will be
     *         considered equal.
     */
    public static List<IGConfContainer> sortContainers(List<IGConfContainer> containers) {

        // The return value is always a new list, even for null or empty input, unlike
        // sortReferences and sortParameters, which hand back the input as is.
        List<IGConfContainer> retSortedContainers = new ArrayList<>();
        if (containers != null && !containers.isEmpty()) {
            retSortedContainers = containers.stream().sorted(getContainersComparator()).collect(Collectors.toList());
        }

        return retSortedContainers;
    }

    /**
     * Constructs a list of configuration references sorted ascendingly by the following properties of reference
     * objects:
     * <li>definition's short name</li>
     * <li>index</li>
     * <li>target value</li>
     * 
     * @param unsortedList
     *            list of unsorted configuration references
     * 
     * @return the container of sorted configuration references. For <code>null</code> or empty input param, the
     *         method will return the original, value of the method's input parameter. <code>null</code> objects inside
     *         containers input list will be place in tail of the returned list. In case of two <code>null</code> values
     *         being compared, the compared values will be considered equal.
     */
    public static List<IGConfAbstractReferenceValue> sortReferences(List<IGConfAbstractReferenceValue> unsortedList) {

        if (unsortedList == null || unsortedList.isEmpty()) {
            return unsortedList;
        }
        return unsortedList.stream().sorted(getReferencesComparator()).collect(Collectors.toList());
    }

    /**
     * Orders containers by definition short name first, then index, then the container's own short
     * name. Null indexes and null short names go last.
     */
    private static Comparator<IGConfContainer> getContainersComparator() {

        Comparator<IGConfContainer> comparatorByDefinitionShortName = (container1, container2) -> {
            return sortContainers(container1, container2);
        };
        // This second stage calls getIndex on the elements, so it is wrapped below to let null
        // elements that tie in the first stage compare as equal.
        Comparator<IGConfContainer> containersComparator = Comparator.<IGConfContainer, String> comparing(
                IGConfIndexable::getIndex, Comparator.nullsLast(Comparator.naturalOrder()))
                .thenComparing(IReferrable::getShortName, Comparator.nullsLast(Comparator.naturalOrder()));

        return comparatorByDefinitionShortName.thenComparing(Comparator.nullsLast(containersComparator));
    }

    /**
     * Null containers, and then containers without a definition, sort after all others; two such
     * entries compare as equal.
     */
    private static int sortContainers(IGConfContainer container1, IGConfContainer container2) {

        if (container1 == null) {
            return (container2 == null) ? (0) : (1);
        } else if (container2 == null) {
            return -1;
        }

        if (container1.getDefinition() == null) {
            return (container2.getDefinition() == null) ? (0) : (1);
        } else if (container2.getDefinition() == null) {
            return -1;
        }

        // A definition whose short name is null causes a NullPointerException here.
        int ret = container1.getDefinition().getShortName().compareTo(container2.getDefinition().getShortName());

        return ret;
    }

    /**
     * Sort key order: definition short name, then index with nulls last, then target path with
     * empty paths last.
     */
    private static Comparator<IGConfAbstractReferenceValue> getReferencesComparator() {

        Comparator<IGConfAbstractReferenceValue> comparatorByDefinitionShortName = (ref1, ref2) -> {
            return sortReferencesByDefinitionShortNameNullsLast(ref1, ref2);
        };
        Comparator<IGConfAbstractReferenceValue> comparatorByIndex = Comparator.<IGConfAbstractReferenceValue, String> comparing(
                IGConfIndexable::getIndex, Comparator.nullsLast(Comparator.naturalOrder()));
        Comparator<IGConfAbstractReferenceValue> comparatorByTargetValue = (ref1, ref2) -> {
            return sortReferencesByTargetValueEmptyLast(ref1, ref2);
        };

        return comparatorByDefinitionShortName.thenComparing(Comparator.nullsLast(comparatorByIndex)).thenComparing(comparatorByTargetValue);
    }

    /**
     * Null references and references without a path both map to the empty string, so they sort
     * last and tie with each other.
     */
    private static int sortReferencesByTargetValueEmptyLast(IGConfAbstractReferenceValue ref1,
            IGConfAbstractReferenceValue ref2) {
        String ref1TargetValue = getReferenceTargetValue(ref1);
        String ref2TargetValue = getReferenceTargetValue(ref2);
        if (ref1TargetValue.equals(EMPTY_STRING)) {
            return (ref2TargetValue.equals(EMPTY_STRING)) ? (0) : (1);
        }
        if (ref2TargetValue.equals(EMPTY_STRING)) {
            return -1;
        }
        return ref1TargetValue.compareTo(ref2TargetValue);
    }

    private static int sortReferencesByDefinitionShortNameNullsLast(IGConfAbstractReferenceValue ref1,
            IGConfAbstractReferenceValue ref2) {
        if (ref1 == null) {
            return (ref2 == null) ? (0) : (1);
        } else if (ref2 == null) {
            return -1;
        }

        if (ref1.getDefinition() == null) {
            return (ref2.getDefinition() == null) ? (0) : (1);
        } else if (ref2.getDefinition() == null) {
            return -1;
        }

        int ret = ref1.getDefinition().getShortName().compareTo(ref2.getDefinition().getShortName());
        return ret;
    }

    /**
     * Instance references use their target path and plain references their value path. Any other
     * reference type, or a null path, maps to the empty string.
     */
    private static String getReferenceTargetValue(IGConfAbstractReferenceValue ref) {
        if (ref == null) {
            return EMPTY_STRING;
        } else {
            if (ref instanceof IGConfInstanceReferenceValue) {

                String targetAsPath = ((IGConfInstanceReferenceValue) ref).getTargetAsPath();
                return (targetAsPath == null) ? EMPTY_STRING : targetAsPath;
            } else if (ref instanceof IGConfReferenceValue) {

                String valueAsPath = ((IGConfReferenceValue) ref).getValueAsPath();
                return (valueAsPath == null) ? EMPTY_STRING : valueAsPath;
            }
        }
        return EMPTY_STRING;
    }

    /**
     * Constructs a list of configuration parameter values sorted ascendingly by the following properties of parameter
     * objects:
     * <li>definition's short name</li>
     * <li>index</li>
     * <li>value</li>
     * 
     * @param unsortedParametersList
     *            list of unsorted configuration parameter values
     * 
     * @return the container of sorted configuration parameter values. For <code>null</code> or empty input param, the
     *         method will return the original, value of the method's input parameter. <code>null</code> objects inside
     *         containers input list will be place in tail of the returned list. In case of two <code>null</code> values
     *         being compared, the compared values will be considered equal.
     */
    public static List<IGConfParameterValue<?>> sortParameters(List<IGConfParameterValue<?>> unsortedParametersList) {
        if (unsortedParametersList == null || unsortedParametersList.isEmpty()) {
            return unsortedParametersList;
        }
        return unsortedParametersList.stream().sorted(getParametersComparator()).collect(Collectors.toList());
    }

    /**
     * Sort key order: definition short name, then index with nulls last, then value with missing
     * values last.
     */
    private static Comparator<? super IGConfParameterValue<?>> getParametersComparator() {
        Comparator<IGConfParameterValue<?>> comparatorByDefinitionShortName = (param1, param2) -> {
            return sortParametersByDefinitionShortNameNullsLast(param1, param2);
        };

        Comparator<IGConfParameterValue<?>> comparatorByIndex = Comparator.<IGConfParameterValue<?>, String> comparing(
                IGConfIndexable::getIndex, Comparator.nullsLast(Comparator.naturalOrder()));

        Comparator<IGConfParameterValue<?>> comparatorByTargetValue = (param1, param2) -> {
            return sortParametersByValueEmptyLast(param1, param2);
        };
        return comparatorByDefinitionShortName.thenComparing(Comparator.nullsLast(comparatorByIndex)).thenComparing(comparatorByTargetValue);
    }

    private static int sortParametersByDefinitionShortNameNullsLast(IGConfParameterValue<?> param1,
            IGConfParameterValue<?> param2) {
        if (param1 == null) {
            return (param2 == null) ? (0) : (1);
        } else if (param2 == null) {
            return -1;
        }

        if (param1.getDefinition() == null) {
            return (param2.getDefinition() == null) ? (0) : (1);
        } else if (param2.getDefinition() == null) {
            return -1;
        }

        return param1.getDefinition().getShortName().compareTo(param2.getDefinition().getShortName());
    }

    private static int sortParametersByValueEmptyLast(IGConfParameterValue<?> param1, IGConfParameterValue<?> param2) {
        if (param1 == null) {
            return (param2 == null) ? (0) : (1);
        } else if (param2 == null) {
            return -1;
        }

        // Numeric values are compared by number, not by text, so for example 9 sorts before 10.
        if (param1 instanceof AbstractConfParameterNumerical<?>) {
            return sortNumericalParameters(param1, param2);
        }

        // Other values are compared by their toString text. A null value becomes the empty string
        // and sorts last.
        String param1Value = getParameterStringValue(param1);
        String param2Value = getParameterStringValue(param2);

        return sortStringsEmptyLast(param1Value, param2Value);
    }

    private static int sortStringsEmptyLast(String string1, String string2) {
        if (string1.equals(EMPTY_STRING)) {
            return (string2.equals(EMPTY_STRING)) ? (0) : (1);
        } else if (string2.equals(EMPTY_STRING)) {
            return -1;
        }
        return string1.compareTo(string2);
    }

    private static String getParameterStringValue(IGConfParameterValue<?> param) {
        String ret = EMPTY_STRING;
        if (param != null) {
            if (param.getValue() != null) {
                ret = param.getValue().toString();
            }
        }
        return ret;
    }

    /**
     * Dispatch depends only on the type of param1. It assumes param2 is of the same concrete type;
     * mixed types fail with a ClassCastException. Any unknown numerical type compares as equal.
     */
    private static <T> int sortNumericalParameters(IGConfParameterValue<?> param1, IGConfParameterValue<?> param2) {

        T param1Value = (T) param1.getValue();
        T param2Value = (T) param2.getValue();
        if (param1Value == null) {
            return (param2Value == null) ? (0) : (1);
        } else if (param2Value == null) {
            return -1;
        }

        if (param1 instanceof GConfParameterFloat) {
            return ((Double) param1.getValue()).compareTo((Double) param2.getValue());
        } else if (param1 instanceof GConfParameterInteger) {
            return ((BigInteger) param1.getValue()).compareTo((BigInteger) param2.getValue());
        } else if (param1 instanceof GConfParameterBoolean) {
            return ((Boolean) param1.getValue()).compareTo((Boolean) param2.getValue());
        }
        return 0;
    }
}
