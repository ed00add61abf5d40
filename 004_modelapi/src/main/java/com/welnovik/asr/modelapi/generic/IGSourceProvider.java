package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetSourceException;

/**
 * <p>
 * Interface for all model elements that can have sources.
 * </p>
 *
 */
public interface IGSourceProvider {

  /**
   * <p>
   * Get the source of this element.
   * </p>
   *
   * @return Source of the node.
   */
  EcucSource getSource();

  /**
   * <p>
   * Retrieves the annotation text embedded in the source of an element of the underlying model by the provided {@link IGBaseObject#getID() },{@code } of the element.
   * </p>
   *
   * @return annotation, as long as the model element has not errors embedded in the source of itself and its children.
   */
  String getSourceMessage();

  /**
   * <p>
   * Set the source of this element.
   * </p>
   *
   * @param source
   *        Source to set.
   * @param parameters
   *        additional optional parameters
   *
   * @throws UnableToSetSourceException
   *         If the source could not be set.
   * @throws ReadOnlyException
   *         If the model is read-only or does not have write permission.
   */
  void setSource(EcucSource source, String... parameters) throws UnableToSetSourceException, ReadOnlyException;

}
