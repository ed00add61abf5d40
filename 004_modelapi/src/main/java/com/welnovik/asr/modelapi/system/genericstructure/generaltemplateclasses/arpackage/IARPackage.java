/*
 * AR package element that is referrable, acts as a package container, and exposes its category
 * string.
 */
package com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.IGPackageContainer;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable.IReferrable;

public interface IARPackage extends IGBaseObject, IReferrable, IGPackageContainer {
    String getCategory();
}
