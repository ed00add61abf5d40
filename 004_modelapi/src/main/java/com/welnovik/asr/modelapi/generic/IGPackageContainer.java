package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.arpackage.IARPackage;

/**
 * <p>
 * Interface for objects, that has child packages.
 * </p>
 *
 */
public interface IGPackageContainer extends IGBaseObject {

  /**
   * <p>
   * Linear search for package by the given name in this scope.
   * </p>
   *
   * @param name
   *        Name of package to look for.
   * @return package with the given name, or <code>null</code> if not found.
   */
  IARPackage getArPackage(String name);

  /**
   * <p>
   * Adds a package with the given name to the children of this object.
   * </p>
   *
   * @param pkg
   *        Name of the package to add.
   * @return Added package.
   * @throws ReadOnlyException
   *         If the model is on read-only or node has no write permission.
   */
  IARPackage addArPackage(String pkg) throws ReadOnlyException;
}
