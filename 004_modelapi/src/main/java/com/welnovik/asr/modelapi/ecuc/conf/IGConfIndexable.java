package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;

/**
 * This elemets represents a class in the implementation configuration values meta model, that specifies the features of
 * ECUC elements that can be indexed.
 */
public interface IGConfIndexable {

    /**
     * Returns the index of "this".
     * <p>
     * The index is used to distinguish different parts of an element (container/parameter/foreignReference) to support
     * containers/parameter/referenceValues with the same short name. A simple implementation could be, a counter which
     * inserts the counter up to the Model. Must be inserted if necessary, and in every case the result of
     * <code>{@link IGConfIndexable#getIndex()}&ne;null</code> must be true.
     *
     * @return The index of this element, null if that element has no index defined.
     */
    Long getIndex();

    /**
     * Sets the index to "this".
     * <p>
     * The index is used to distinguish different parts of an element (container/parameter/foreignReference) to support
     * containers/parameter/referenceValues with the same short name. A simple implementation could be, a counter which
     * inserts the counter up to the Model. Must be inserted if necessary, and in every case the result of
     * <code>{@link IGConfIndexable#getIndex()}&ne;null</code> must be true.
     * <p>
     * Because it can not be guaranteed that there are no 2 parameters with the same short name, the user should not
     * false index itself.
     *
     * @param index the index value for "this"
     * @throws ReadOnlyException If modifying the element is not allowed
     */
    void setIndex(Long index) throws ReadOnlyException;
}
