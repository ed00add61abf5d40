/*
 * Reference definition that combines the multiplicity and index-requirement contracts without
 * adding members.
 */
package com.welnovik.asr.modelapi.ecuc.def;

public interface IGDefReference extends IGDefMultiplicity, IGDefRequiresIndex {
}
