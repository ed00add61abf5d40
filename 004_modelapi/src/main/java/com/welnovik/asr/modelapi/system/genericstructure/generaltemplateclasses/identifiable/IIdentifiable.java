/*
 * Referrable element that adds no members of its own.
 */
package com.welnovik.asr.modelapi.system.genericstructure.generaltemplateclasses.identifiable;

public interface IIdentifiable extends IReferrable {}
