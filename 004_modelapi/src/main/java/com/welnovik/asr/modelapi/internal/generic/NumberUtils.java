/*
 * Parses a numeric string into a BigInteger through Numerical, throwing NumberFormatException when
 * there is no decimal value or the value has a nonzero fraction.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.Numerical;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class NumberUtils {
    private static final String NOT_AN_INTEGER_VALUE = "Not an integer value: ";

    private NumberUtils() {
    }

    public static BigInteger parseToBigInteger(String value) throws NumberFormatException {
        Numerical numerical = Numerical.valueOf(value);
        BigDecimal bigDecimal = numerical.bigDecimalValue();
        if (bigDecimal == null) {
            throw new NumberFormatException(NOT_AN_INTEGER_VALUE + value);
        }
        // toBigIntegerExact turns 4.0 into 4 but throws for 2.5, and that is rethrown as
        // NumberFormatException.
        try {
            return bigDecimal.toBigIntegerExact();
        } catch (ArithmeticException ex) {
            throw new NumberFormatException(NOT_AN_INTEGER_VALUE + value);
        }
    }
}
