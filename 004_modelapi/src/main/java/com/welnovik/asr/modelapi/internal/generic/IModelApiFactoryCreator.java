package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.generic.IGBaseObject;

import dreisoft.tresos.datamodel2.data.node.INode;

/**
 * Defines a generic interface to create a GTreos {@link com.welnovik.asr.modelapi.generic.IGBaseObject} from a tresos
 * {@link dreisoft.tresos.datamodel2.data.node.INode}.
 *
 * @param <T>
 *            GTreos Object
 * @param <S>
 *            Tresos Node
 */
public interface IModelApiFactoryCreator<T extends IGBaseObject, S extends INode> {

    /**
     * Wraps a single tresos node into its model API object.
     */
    T create(S node);
}
