/*
 * Identifiable element with no members of its own, serving as a shared supertype.
 */
package com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.elementcollection;

import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IIdentifiable;

public interface ICollectableElement extends IIdentifiable {}
