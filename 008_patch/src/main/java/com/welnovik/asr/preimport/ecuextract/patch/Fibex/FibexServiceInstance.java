/*
 * Base for service instances, each of which must name its FibexServiceInterface.
 */
package com.welnovik.asr.preimport.ecuextract.patch.Fibex;

public abstract class FibexServiceInstance extends FibexIdentifieableElement {

    public abstract FibexServiceInterface getServiceInterface();

}
