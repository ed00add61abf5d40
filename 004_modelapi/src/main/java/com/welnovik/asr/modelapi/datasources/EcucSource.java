/*
 * Maps an integer code to an EcucSource constant; the switch fixes the codes, not the constants'
 * order, so reordering the constants leaves the mapping unchanged.
 */
package com.welnovik.asr.modelapi.datasources;

public enum EcucSource {
    UNKNOWN,
    MANUALLY,
    DEFAULT,
    CALCULATED,
    CALCULATED_DEFAULT,
    PRECONFIGURED_CONF,
    RECOMENDED_CONF,
    IMPORTED;

    public static EcucSource getEcucSource(int idx) {
        switch (idx) {
            case 2:
                return MANUALLY;
            case 4:
                return DEFAULT;
            case 8:
                return CALCULATED;
            case 12:
                return CALCULATED_DEFAULT;
            case 16:
                return PRECONFIGURED_CONF;
            case 32:
                return RECOMENDED_CONF;
            case 64:
                return IMPORTED;
            default:
                // Any code not listed, such as 0, 3 or 128, yields UNKNOWN instead of an
                // exception.
                return UNKNOWN;
        }
    }
}
