/*
 * Collectable element that can report the AR package it belongs to through getARPackage.
 */
package com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage;

import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.elementcollection.ICollectableElement;

public interface IPackageableElement extends ICollectableElement {
    IARPackage getARPackage();
}
