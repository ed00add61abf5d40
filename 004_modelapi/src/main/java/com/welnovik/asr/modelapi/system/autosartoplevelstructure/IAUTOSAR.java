/*
 * Top-level model container that holds AR packages. Its static create() always throws a
 * RuntimeException, so it cannot supply an instance.
 */
package com.welnovik.asr.modelapi.system.autosartoplevelstructure;

import com.welnovik.asr.modelapi.generic.IGPackageContainer;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;

import java.util.Set;

public interface IAUTOSAR extends IGPackageContainer {

    static IAUTOSAR create() {
        throw new RuntimeException();
    }

    IAUTOSAR newInstance();

    Set<IARPackage> getArPackages();
}
