package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefContainer;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

import java.util.List;

/**
 * Interface for the ECUC Container
 */
public interface IGConfContainer extends IGBaseObject {

  /**
   * Returns a list of the sub-<code>IGConfContainer</code> with a given name.
   * @param name name of the sub-<code>IGConfContainer</code> to search: {@code null} for any name
   * @return list of child <code>IGConfContainer</code> with the given name
   */
  List<IGConfContainer> getContainerByDef(String name);

  /**
   * Returns a list of the sub-<code>IGConfContainer</code> of this <code>IGConfContainer</code>.
   * @return list of all child <code>IGConfContainer</code>
   */
  List<IGConfContainer> getContainers();

  /**
   * Returns the sub-<code>IGConfContainer</code> of this <code>IGConfContainer</code>
   * if there is any with the given short name.
   * @param name name of the sub-<code>IGConfContainer</code> to search
   * @return child <code>IGConfContainer</code> with the given short name, otherwise {@code null}
   */
  IGConfContainer getContainer(String name);

  /**
   * Returns a list of <code>IGConfParameterValue</code> of this <code>IGConfContainer</code>
   * with a given short name.
   * @param name name of the child <code>IGConfParameterValue</code> to search: {@code null} for any name
   * @return list of child <code>IGConfParameterValue</code>
   */
  List<IGConfParameterValue<?>> getParameter(String name);

  /**
   * Returns a list of all <code>IGConfParameterValue</code> of this <code>IGConfContainer</code>.
   * @return list of all child <code>IGConfParameterValue</code>
   */
  @Deprecated
  List<IGConfParameterValue<?>> getParameters();

  /**
   * Returns a list of the <code>IGConfAbstractReferenceValue</code> of this <code>IGConfContainer</code>
   * with a given type.
   * @param type type of the <code>IGConfAbstractReferenceValue</code> values to search
   * @return list of child <code>IGConfAbstractReferenceValue</code> with the given type
   */
  List<IGConfAbstractReferenceValue> getReference(String type);

  /**
   * Returns a list of the <code>IGConfAbstractReferenceValue</code> of this <code>IGConfContainer</code>.
   * @return list of all child <code>IGConfAbstractReferenceValue</code>
   */
  List<IGConfAbstractReferenceValue> getReferences();

  /**
   * Returns the corresponding <code>IGDefContainer</code>.
   * @return corresponding <code>IGDefContainer</code>
   */
  IGDefContainer getDefinition();

  /**
   * @return string
   */
  @Override
  String toString();
}
