/*
 * Marker type for packageable elements that adds no members.
 */
package com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage;

public interface IARElement extends IPackageableElement {}
