/*
 * Pairs each configuration variant constant with a fixed integer code and converts in both
 * directions. getValue returns the code that the constructor stored, and get maps a code back to
 * its constant through a switch over matching private constants.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public enum EGDefEcucConfigurationVariantEnum {
    PRECONFIGURED_CONFIGURATION(0),
    RECOMMENDED_CONFIGURATION(1),
    VARIANT_PRE_COMPILE(2),
    VARIANT_LINK_TIME(3),
    VARIANT_POST_BUILD(4),
    VARIANT_POST_BUILD_LOADABLE(5),
    VARIANT_POST_BUILD_SELECTABLE(6);

    private int value;

    /**
     * These constants repeat the constructor arguments because switch case labels must be
     * compile-time constants. When a code changes, both places must change together, or get and
     * getValue will disagree.
     */
    private static final int PRECONFIGURED_CONFIGURATION_VALUE = 0;
    private static final int RECOMMENDED_CONFIGURATION_VALUE = 1;
    private static final int VARIANT_PRE_COMPILE_VALUE = 2;
    private static final int VARIANT_LINK_TIME_VALUE = 3;
    private static final int VARIANT_POST_BUILD_VALUE = 4;
    private static final int VARIANT_POST_BUILD_LOADABLE_VALUE = 5;
    private static final int VARIANT_POST_BUILD_SELECTABLE_VALUE = 6;
    
    private EGDefEcucConfigurationVariantEnum(int value) {
        this.value = value;
    }

    /**
     * Example: get(3) returns VARIANT_LINK_TIME, while any code outside 0 to 6, such as 7 or -1,
     * returns null.
     */
    public static EGDefEcucConfigurationVariantEnum get(int value) {
        switch (value) {
        case PRECONFIGURED_CONFIGURATION_VALUE:
            return EGDefEcucConfigurationVariantEnum.PRECONFIGURED_CONFIGURATION;
        case RECOMMENDED_CONFIGURATION_VALUE:
            return EGDefEcucConfigurationVariantEnum.RECOMMENDED_CONFIGURATION;
        case VARIANT_PRE_COMPILE_VALUE:
            return EGDefEcucConfigurationVariantEnum.VARIANT_PRE_COMPILE;
        case VARIANT_LINK_TIME_VALUE:
            return EGDefEcucConfigurationVariantEnum.VARIANT_LINK_TIME;
        case VARIANT_POST_BUILD_VALUE:
            return EGDefEcucConfigurationVariantEnum.VARIANT_POST_BUILD;
        case VARIANT_POST_BUILD_LOADABLE_VALUE:
            return EGDefEcucConfigurationVariantEnum.VARIANT_POST_BUILD_LOADABLE;
        case VARIANT_POST_BUILD_SELECTABLE_VALUE:
            return EGDefEcucConfigurationVariantEnum.VARIANT_POST_BUILD_SELECTABLE;
        default:
            return null;
        }
    }

    public int getValue() {
        return value;
    }
}
