package com.welnovik.asr.modelapi;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Holds an exact BigDecimal and, when it is lossless, the same value as a Double; NaN and the
 * infinities are shared singletons with no BigDecimal.
 */
public class Numerical extends Number implements Comparable<Numerical> {

    private static final long serialVersionUID = 1L;

    private final BigDecimal bdValue;
    private final Double dblValue;

    /**
     * The special values are compared by identity in isNaN and the other checks, so they must only
     * be created here.
     */
    private static final Numerical NaN = new Numerical(null, Double.NaN);
    private static final Numerical PositiveINF = new Numerical(null, Double.POSITIVE_INFINITY);
    private static final Numerical NegativeINF = new Numerical(null, Double.NEGATIVE_INFINITY);

    private Numerical(BigDecimal value, Double doubleValue) {
        if (value != null) {
            // Stripping trailing zeros gives one scale per value, so 1.50 and 1.5 are stored
            // alike.
            bdValue = value.stripTrailingZeros();
        } else {
            bdValue = null;
        }
        dblValue = doubleValue;
    }

    /**
     * Returns a numerical whose value is represented by the "String" argument. It can be NaN, INF, <i>decimal
     * representation</i>, <i>hexadecimal representation</i>, <i>binary representation</i> or <i>octal
     * representation</i>.
     *
     * @param   s string to be parsed
     * @return  the numerical
     * @throws  NumberFormatException
     *              If the string does not represent a numerical
     * @see FloatValues#isNotANumber(String)
     * @see FloatValues#isNegativeInfinity(String)
     * @see FloatValues#isPositiveInfinity(String)
     */
    public static Numerical valueOf(String s) throws NumberFormatException {

        if (FloatValues.isNotANumber(s)) {
            return NaN;
        } else if (FloatValues.isNegativeInfinity(s)) {
            return NegativeINF;
        } else if (FloatValues.isPositiveInfinity(s)) {
            return PositiveINF;
        } else {
            BigDecimal decimalValue = parseDecimalValue(s);

            // keep the double value only when the decimal representation can be
            // transformed to an IEEE 754 64-bit double without loss of information

            boolean isExactInDouble = false;
            // An exact round trip keeps the double, e.g. "0.5"; "0.1000000000000000000001" differs
            // after doubleValue, so only the BigDecimal is kept.
            double doubleVal = decimalValue.doubleValue();
            // A value beyond double range becomes infinite here and is stored as decimal only,
            // never as INF.
            if (Double.isFinite(doubleVal)) {
                BigDecimal precisionCheckValue = BigDecimal.valueOf(doubleVal);
                isExactInDouble = decimalValue.compareTo(precisionCheckValue) == 0;
            }

            if (isExactInDouble) {
                return new Numerical(decimalValue, doubleVal);
            } else {
                return new Numerical(decimalValue, null);
            }
        }
    }

    public static Numerical valueOf(double d) {

        if (Double.isNaN(d)) {
            return NaN;
        } else if (Double.isInfinite(d)) {
            if (d < 0) {
                return NegativeINF;
            } else {
                return PositiveINF;
            }
        }
        return new Numerical(BigDecimal.valueOf(d), d);
    }

    private static BigDecimal parseDecimalValue(String value)
        throws NumberFormatException {

        // parse binary, hexadecimal and octal value as 'big decimal'

        BigInteger integerValue = parseBinaryHexOrOctalValue(value);
        if (integerValue != null) {
            return new BigDecimal(integerValue);
        } else {
            return new BigDecimal(value);
        }
    }

    private static BigInteger parseBinaryHexOrOctalValue(String value) {

        // 0x<hexadecimal digits>
        // 0b<binary digits>
        // 0<octal digits>

        if (value.length() > 1 && value.charAt(0) == '0') {
            char second = value.charAt(1);
            if (second == 'x' || second == 'X') {
                // A bare "0x" or "0b" leaves empty digits and throws NumberFormatException.
                return new BigInteger(value.substring(2), 16);
            } else if (second == 'b' || second == 'B') {
                return new BigInteger(value.substring(2), 2);
            } else if (value.indexOf('.') == -1 && value.indexOf(',') == -1) {
                return new BigInteger(value.substring(1), 8);
            }
        }
        return null;
    }

    public boolean isNaN() {
        return this == NaN;
    }

    public boolean isPositiveINF() {
        return this == PositiveINF;
    }

    public boolean isNegativeINF() {
        return this == NegativeINF;
    }

    public BigDecimal bigDecimalValue() {
        return bdValue;
    }

    @Override
    public String toString() {
        if (isNaN()) {
            return FloatValues.AUTOSAR_NOT_A_NUMBER;
        }

        if (isPositiveINF()) {
            return FloatValues.AUTOSAR_POSITIVE_INFINITY;
        }

        if (isNegativeINF()) {
            return FloatValues.AUTOSAR_NEGATIVE_INFINITY;
        }

        // for double value make sure that new tests for special values must be
        // added when there are new special values
        if (dblValue != null) {
            // Values with a double keep the Double text form, e.g. "1.0E10", instead of the
            // BigDecimal form.
            return dblValue.toString();
        }

        String bdString = bdValue.toString();
        // After stripTrailingZeros, integers such as 1E+3 print in exponent form and are returned
        // unchanged.
        if (bdString.indexOf('E') != -1) {
            return bdString;
        }

        // when an integral value is represented by the BigDecimal its scale is
        // set to 0 and then BigDecimal.toString() returns that value's string
        // representation without any dot (e.g. "0", "-12")

        // fractional value is represented by the BigDecimal with a non-zero
        // scale and so its string representation always contains a dot (e.g.
        // "-12.44")
        // so check for an integral number without a dot and add "dot with zero"
        if (bdString.indexOf('.') == -1) {
            bdString = bdString + ".0";
        }
        return bdString;
    }

    @Override
    public int hashCode() {
        if (dblValue != null) {
            return dblValue.hashCode();
        }
        // Hashing goes through double so values equal by compareTo, with or without a Double, hash
        // alike.
        return Double.hashCode(bdValue.doubleValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Numerical)) {
            return false;
        } else {
            return compareTo((Numerical) obj) == 0;
        }
    }

    @Override
    public int compareTo(Numerical anotherNumerical) {

        // adopt comparison rules from Double, even for singleton values NaN,
        // PositiveINF and NegativeINF equality of numbers which uses 'equals'
        // method (e.g. map and list classes) should work 'properly for those
        // singleton values'

        if (this == anotherNumerical) {
            return 0;
        } else if (anotherNumerical.isNaN()) {
            // Like Double, NaN sorts above everything, including positive infinity.
            return -1;
        } else if (isNaN()) {
            return +1;
        } else if (anotherNumerical.isNegativeINF() || isPositiveINF()) {
            return +1;
        } else if (isNegativeINF() || anotherNumerical.isPositiveINF()) {
            return -1;
        } else {
            // Both sides are finite here, so both BigDecimals are non-null.
            return this.bdValue.compareTo(anotherNumerical.bdValue);
        }
    }

    @Override
    public int intValue() {
        if (dblValue != null) {
            // The Double cast truncates toward zero and saturates at the int range.
            return dblValue.intValue();
        }
        return bdValue.intValue();
    }

    @Override
    public long longValue() {
        if (dblValue != null) {
            return dblValue.longValue();
        }
        return bdValue.longValue();
    }

    @Override
    public float floatValue() {
        if (dblValue != null) {
            return dblValue.floatValue();
        }
        return bdValue.floatValue();
    }

    @Override
    public double doubleValue() {
        if (dblValue != null) {
            return dblValue;
        }
        return bdValue.doubleValue();
    }
}
