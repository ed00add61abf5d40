package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.EditablePermission;
import com.welnovik.asr.modelapi.generic.IGSourceProvider;

/**
 * The common attributes extend the BasePath. This class is part of {@link IGModel} (Implementation Level Interface).
 * This interface is extended by the BaseParameter- and BaseReferenceValue.
 */
public interface IGConfCommonAttributes extends IGConfElement, IGConfIndexable, IGSourceProvider {

    /**
     * <p>
     * Returns whether a value is explicitly configured. If a value is explicitly configured is determined according to
     * the index. If the index is set, then a parameter is explicitly configured and this method will return true,
     * otherwise false.
     * </p>
     * <p>
     * <b>NOTE:</b> At the moment this method is a quick fix, so it will be determined based on index if a parameter has
     * been set explicitly. A value is NOT IMMUTABLE (see {@link IGConfIndexable#getIndex()}). Since the attributes
     * {@link IGConfCommonAttributes#isSet()} check the index, modifying this value is NOT allowed.
     * </p>
     *
     * @return {@code true} if a value is explicitly configured, otherwise {@code false}.
     */
    boolean isSet();

    /**
     * <p>
     * The return value determines whether the configuration parameter value having this attribute is editable by the
     * user, i.e. if its value can be changed. This attribute is related to only the editing of a parameter value or a
     * reference value, it does not say anything about the change of its state and thus any decision based on editable
     * attribute has to be related to editing/changing the value of the element. Test code generators and importers
     * among other consumers of the interface can safely decide based on this attribute (editable or not) when creating
     * test specifications or instructing experts to change values.
     * </p>
     * <p>
     * The actual interpretation of this attribute depends on the actual implementation used. However, due to the fact
     * that this API supports configuration values from different variants (e.g. BMD, Ethernet, ADD) and variable
     * environments (e.g. System Generator, integration of ECU configuration during a TA BMD phase) this attribute has
     * to be handled with care. For instance, editable='true' must not be interpreted as if editing the value will be
     * always successful, because the parent element or related to that value parameter may be not editable. For those
     * variable environments which support 'state of an element' concept as well, further aspects have to be taken into
     * account, for instance, the elements of a configuration where a consumer is allowed to edit their values have to
     * be in VALID state.
     * </p>
     * <p>
     * The value possibilities for the editable attribute are at least as follows:
     * <ul>
     * <li>true: The element and its up hierarchy support editor like operations (depending on variant and variable
     * environment could be also more than editable value).</li>
     * <li>false: The element and its up hierarchy support no editor like operations (depending on variant and variable
     * environment could be also less than editable value) for instance:
     * <li>edit operations is not supported for an interface with this binding (locked/unsettable)</li>
     * <li>edit operations is not supported because the container is not valid (isValid = false)</li>
     * <li>edit operations is not supported because the container was annotated by the user not to edit the elements in
     * that container .</li>
     * </ul>
     *
     * @return the access rights enum, see {@link EditablePermission}
     */
    EditablePermission isEditable();
}
