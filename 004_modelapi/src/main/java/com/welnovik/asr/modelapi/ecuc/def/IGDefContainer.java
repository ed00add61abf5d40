/*
 * Combines the multiplicity, element and index-requirement contracts without adding any members.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefContainer extends IGDefMultiplicity, IGDefEcucElement, IGDefRequiresIndex {
}
