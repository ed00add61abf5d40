package com.welnovik.asr.modelapi;

import java.math.BigInteger;
import java.util.Optional;
import java.util.regex.Pattern;

/**
 * The types enum of the supported integer bases with their matching pattern and their according radix.
 */
public enum IntegerRepresentation {

    /**
     * The decimal notation radix 10.
     */
    DECIMAL(10, "0|[+\\-]?[1-9][0-9]*", ""),
    /**
     * The binary notation with leading 0b or 0B and at least one digit 0 or 1.
     */
    BINARY(2, "0[bB][0-1]+", "0b"),
    /**
     * The octal notation with leading zero and at least one digit from 0 - 7.
     */
    OCTAL(8, "0[0-7]+", "0"),
    /**
     * The hexadecimal notation with leading 0x or 0X and at least one digit 0 - 9 or a -f or A - F.
     */
    HEXADECIMAL(16, "0[xX][0-9a-fA-F]+", "0x");

    /**
     * The radix used both to parse digits after the prefix and to print values back.
     */
    private final int radix;
    private final Pattern pattern;
    private final String prefix;

    /**
     * Creates a new IntegerRepresentation Item with radix, pattern and its prefix.
     *
     * @param radix   The radix of this type
     * @param pattern The pattern, that has to match
     * @param prefix  A prefix of this type or empty if the type has no prefix
     */
    IntegerRepresentation(int radix, String pattern, String prefix) {
        this.radix = radix;
        // Patterns are compiled once per constant, and matches() requires the whole string to
        // match.
        this.pattern = Pattern.compile(pattern);
        this.prefix = prefix;
    }

    /**
     * Gets the related IntegerRepresentation of Integer to the given AUTOSAR representation.
     *
     * @param value the integer value representation
     * @return the matching IntegerRepresentation item or an empty Optional if no type matches
     */
    public static Optional<IntegerRepresentation> getIntegerRepresentation(String value) {
        // Declaration order matters: DECIMAL is tested first and is the only form accepting "0" or
        // a sign, so "0" is decimal and "+5" never reaches the other patterns.
        for (IntegerRepresentation integerRepresentation : values()) {
            if (integerRepresentation.matches(value)) {
                return Optional.of(integerRepresentation);
            }
        }
        return Optional.empty();
    }

    /**
     * Gets the numeral representation of the given AUTOSAR value of any supported radix representation.
     *
     * @param value the representation of an integer in decimal, binary, octal or hexadecimal radix notation
     * @return the BigInteger object representation in decimal or an empty Optional on null or unsupported data type
     */
    public static Optional<BigInteger> numberValueOf(String value) {
        Optional<IntegerRepresentation> integerRepresentationOpt = getIntegerRepresentation(value);
        if (integerRepresentationOpt.isPresent()) {
            IntegerRepresentation integerRepresentation = integerRepresentationOpt.get();
            int prefixLength = integerRepresentation.prefix.length();
            // The prefix is cut by length alone; the pattern has already ensured it is there, so
            // "0x1F" leaves "1F" and gives 31.
            String digits = value.substring(prefixLength);
            // The patterns admit only digits of the radix, so this constructor cannot throw for a
            // matched value.
            BigInteger convertedValue = new BigInteger(digits, integerRepresentation.radix);
            return Optional.of(convertedValue);

        }
        return Optional.empty();
    }

    public int getRadix() {
        return radix;
    }

    /**
     * Checks, whether the given value fits to this type definition or not.
     *
     * @param value The value to be checked
     * @return True, if the value is not null and matches the pattern of this type, otherwise false.
     */
    public boolean matches(String value) {
        return value != null && pattern.matcher(value).matches();
    }

    public String getRepresentation(BigInteger value) {
        if (value == null) {
            return null;
        }

        // A negative value puts the sign after the prefix, e.g. -31 in HEXADECIMAL gives "0x-1f",
        // which the hex pattern no longer matches.
        return prefix + value.toString(radix);
    }
}
