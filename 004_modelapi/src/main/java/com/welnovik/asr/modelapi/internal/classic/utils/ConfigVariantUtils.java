package com.welnovik.asr.modelapi.internal.classic.utils;

import com.welnovik.asr.modelapi.ecuc.def.EGDefEcucConfigurationVariantEnum;

import dreisoft.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;

/**
 * Set of utility methods related to {@link ImplConfigClassAttribute.ConfigVariant}.
 *
 */
public final class ConfigVariantUtils {

	private ConfigVariantUtils() {
	}

	/**
	 * Returns the corresponding {@link EGDefEcucConfigurationVariantEnum} for a
	 * given {@link ImplConfigClassAttribute.ConfigVariant}.
	 *
	 * @param configVariant
	 *            the config variant value.
	 * @return corresponding {@link EGDefEcucConfigurationVariantEnum} or null.
	 */
	public static EGDefEcucConfigurationVariantEnum getEGDefEcucConfigurationVariantEnum(ImplConfigClassAttribute.ConfigVariant configVariant) {

		EGDefEcucConfigurationVariantEnum defVariant = null;

		// A null variant skips the switch and yields null; an unhandled future constant also
		// yields null.
		if (configVariant != null)
			switch (configVariant) {

			case VariantPreCompile:
				defVariant = EGDefEcucConfigurationVariantEnum.VARIANT_PRE_COMPILE;
				break;
			case VariantLinkTime:
				defVariant = EGDefEcucConfigurationVariantEnum.VARIANT_LINK_TIME;
				break;
			case VariantPostBuild:
				defVariant = EGDefEcucConfigurationVariantEnum.VARIANT_POST_BUILD;
				break;
			case VariantPostBuildLoadable:
				defVariant = EGDefEcucConfigurationVariantEnum.VARIANT_POST_BUILD_LOADABLE;
				break;
			case VariantPostBuildSelectable:
				defVariant = EGDefEcucConfigurationVariantEnum.VARIANT_POST_BUILD_SELECTABLE;
				break;
			}

		return defVariant;
	}

	/**
	 * Converts a {@link EGDefEcucConfigurationVariantEnum} to a
	 * {@link ImplConfigClassAttribute.ConfigVariant}.
	 *
	 * @param defVariant
	 *            definition config variant
	 * @return corresponding {@link ImplConfigClassAttribute.ConfigVariant} or null.
	 */
	public static ImplConfigClassAttribute.ConfigVariant getConfigVariant(EGDefEcucConfigurationVariantEnum defVariant) {

		ImplConfigClassAttribute.ConfigVariant latestVariant = null;

		// Inverse of the mapping above; both switches must be extended together to keep the round
		// trip exact.
		if (defVariant != null)
			switch (defVariant) {

			case VARIANT_PRE_COMPILE:
				latestVariant = ImplConfigClassAttribute.ConfigVariant.VariantPreCompile;
				break;
			case VARIANT_LINK_TIME:
				latestVariant = ImplConfigClassAttribute.ConfigVariant.VariantLinkTime;
				break;
			case VARIANT_POST_BUILD:
				latestVariant = ImplConfigClassAttribute.ConfigVariant.VariantPostBuild;
				break;
			case VARIANT_POST_BUILD_LOADABLE:
				latestVariant = ImplConfigClassAttribute.ConfigVariant.VariantPostBuildLoadable;
				break;
			case VARIANT_POST_BUILD_SELECTABLE:
				latestVariant = ImplConfigClassAttribute.ConfigVariant.VariantPostBuildSelectable;
				break;

			}

		return latestVariant;
	}

}
