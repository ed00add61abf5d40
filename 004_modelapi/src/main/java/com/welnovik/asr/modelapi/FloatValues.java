package com.welnovik.asr.modelapi;

import java.math.BigDecimal;

/**
 * String and Double constants for NaN and the two infinities, with converters between the AUTOSAR
 * spelling ("INF", "-INF") and the data model spelling ("Infinity", "-Infinity"), which
 * Double.toString also produces.
 */
public class FloatValues {

    public static final String AUTOSAR_NOT_A_NUMBER = "NaN";
    public static final String AUTOSAR_POSITIVE_INFINITY = "INF";
    public static final String AUTOSAR_NEGATIVE_INFINITY = "-INF";

    public static final String DATAMODEL_NOT_A_NUMBER = "NaN";
    public static final String DATAMODEL_POSITIVE_INFINITY = "Infinity";
    public static final String DATAMODEL_NEGATIVE_INFINITY = "-Infinity";


    public static final Double NAN = Double.NaN;
    public static final Double POSITIVE_INFINITY = Double.POSITIVE_INFINITY;
    public static final Double NEGATIVE_INFINITY = Double.NEGATIVE_INFINITY;

    /**
     * Converts AUTOSAR float format (String) to data model float format.
     *
     * @param value value in AUTOSAR format, may not be null.
     * @return string representing numeric value in the data model format or null if the format does not represent a
     * float
     */
    public static String convertToDataModel(String value) {
        // A null input yields null instead of failing inside the name checks or the parser.
        if (value == null) {
            return null;
        }

        // Special names are tested before parsing, and case is ignored, so "inf", "INF" and
        // "Infinity" all map to "Infinity".
        if (isPositiveInfinity(value)) {
            return DATAMODEL_POSITIVE_INFINITY;
        }

        if (isNegativeInfinity(value)) {
            return DATAMODEL_NEGATIVE_INFINITY;
        }

        if (isNotANumber(value)) {
            return DATAMODEL_NOT_A_NUMBER;
        }

        // Any other text is normalized through double, so "0.10" becomes "0.1" and "1e400" becomes
        // "Infinity"; text Double cannot parse gives null.
        try {
            return Double.toString(Double.parseDouble(value));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Checks if the given string represents not a number.
     *
     * @param value string, may not be null
     * @return true if the given string represents not a number, false otherwise
     */
    public static boolean isNotANumber(String value) {
        // Both NaN spellings are the same string, so the second check can only matter if one of
        // the constants changes.
        return AUTOSAR_NOT_A_NUMBER.equalsIgnoreCase(value) || DATAMODEL_NOT_A_NUMBER.equalsIgnoreCase(value);
    }

    /**
     * Checks if the given string represents negative infinity.
     *
     * @param value string, may not be null
     * @return true if the given string represents negative infinity, false otherwise
     */
    public static boolean isNegativeInfinity(String value) {
        return AUTOSAR_NEGATIVE_INFINITY.equalsIgnoreCase(value) || DATAMODEL_NEGATIVE_INFINITY.equalsIgnoreCase(value);
    }

    /**
     * Checks if the given string represents positive infinity.
     *
     * @param value string, may not be null
     * @return true if the given string represents positive infinity, false otherwise
     */
    public static boolean isPositiveInfinity(String value) {
        return AUTOSAR_POSITIVE_INFINITY.equalsIgnoreCase(value) || DATAMODEL_POSITIVE_INFINITY.equalsIgnoreCase(value);
    }

    /**
     * <p>
     * Checks whether the given original numerical value can exactly be represented
     * by the converted one. For special Infinity and NaN values this method
     * checks for the corresponding special value. The method checks for the case,
     * that the converted value represents the numerical value in a more accurate
     * representation in a format that cannot be converted back into the original
     * String (e.g. Because of the additional size it is not supported by a
     * backend).
     * </p>
     * <p>
     * Examples:
     * <ul>
     * <li>&quot;0.10&quot; &lt;=&gt; 0.1 The result is true, because
     * &quot;0.10&quot; and 0.1 are the same value, although they are different
     * String representations.</li>
     * <li>&quot;0.1&quot; &lt;=&gt; 0.1 The result is true, because &quot;0.1&quot;
     * and 0.1 are the same value, although they are different String
     * representations.</li>
     * <li>&quot;1e400&quot; &lt;=&gt; &quot;Infinity&quot; The result is false,
     * because the "Infinity" represents the upper bound for double values and
     * means also that the format it does not match the format requirements of the
     * backend</li>
     * </ul>
     * </p>
     *
     * @param origValue
     *            the original value
     * @param convertedValue
     *            the converted value
     *
     * @return true, if the converted value represents a valid value for the
     *         numerical value
     */
    public static boolean isExactRepresentation(String origValue, String convertedValue) {
        // Either value being null never counts as an exact match.
        if (origValue == null || convertedValue == null) {
            return false;
        }

        // handle special values that are identified by names, they must be an
        // exact representation
        if (isNegativeInfinity(origValue)) {
            return DATAMODEL_NEGATIVE_INFINITY.equals(convertedValue);
        }
        // A named original must map to exactly the data model spelling; here the converted value
        // is compared case sensitively.
        if (isPositiveInfinity(origValue)) {
            return DATAMODEL_POSITIVE_INFINITY.equals(convertedValue);
        }
        if (isNotANumber(origValue)) {
            return DATAMODEL_NOT_A_NUMBER.equals(convertedValue);
        }

        // a special converted value cannot represent a finite original value
        if (isNegativeInfinity(convertedValue) || isPositiveInfinity(convertedValue)
            || isNotANumber(convertedValue)) {
            return false;
        }

        // strip a trailing float/double suffix so that the value can be parsed
        char lastChar = origValue.charAt(origValue.length() - 1);
        // Only a lowercase suffix is stripped: "1.5f" becomes "1.5", while "1.5F" reaches
        // BigDecimal unchanged and throws NumberFormatException.
        if (lastChar == 'f' || lastChar == 'd') {
            origValue = origValue.substring(0, origValue.length() - 1);
        }
        // compareTo ignores scale, so "0.10" and "0.1" compare equal, while equals would reject
        // them.
        BigDecimal origValueDecimal = new BigDecimal(origValue);
        BigDecimal convertedValueDecimal = new BigDecimal(convertedValue);
        return convertedValueDecimal.compareTo(origValueDecimal) == 0;
    }

    /**
     * Converts data model float format to AUTOSAR float format (String).
     *
     * @param value float value
     * @return string representing numeric value in the AUTOSAR format
     */
    public static String convertToAutosar(double value) {
        // The boxed constant is unboxed here, so this is a plain double comparison.
        if (POSITIVE_INFINITY == value) {
            return AUTOSAR_POSITIVE_INFINITY;
        }

        if (NEGATIVE_INFINITY == value) {
            return AUTOSAR_NEGATIVE_INFINITY;
        }

        // NaN must be tested with isNaN because NaN == NaN is false.
        if (Double.isNaN(value)) {
            return AUTOSAR_NOT_A_NUMBER;
        }

        try {
            return Double.toString(value);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Converts 'numerical' value to its Double value. The input value should be one of AUTOSAR_NOT_A_NUMBER,
     * AUTOSAR_POSITIVE_INFINITY, AUTOSAR_NEGATIVE_INFINITY, DATAMODEL_NOT_A_NUMBER, DATAMODEL_POSITIVE_INFINITY or
     * DATAMODEL_NEGATIVE_INFINITY representation or it should be parsable to Double using {@link Double#Double(String)}.
     *
     * @param value some 'numerical' value
     * @return Double
     * @see #isNegativeInfinity(String)
     * @see #isPositiveInfinity(String)
     * @see #isNotANumber(String)
     */
    public static Double toDouble(String value) {

        // Text that is not a special name goes to the Double constructor, which throws
        // NumberFormatException on bad text and NullPointerException on null.
        if (isNotANumber(value)) {
            return NAN;
        } else if (isNegativeInfinity(value)) {
            return NEGATIVE_INFINITY;
        } else if (isPositiveInfinity(value)) {
            return POSITIVE_INFINITY;
        } else return new Double(value);
    }
}
