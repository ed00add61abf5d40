package com.welnovik.asr.modelapi.internal.generic;

/**
 * Interface for all GTreos Objects
 */
public interface IInternalObject<N> {

    /**
     * Returns the internal ModelHandler of Type A
     * 
     * @return ModelHandler Type A of the TreosObject
     */
    <A> A getModelHandler (Class<A> clazz);

    /**
     * Returns the node of this object
     * 
     * @return the internal node
     */
    N getInternalNode();

}
