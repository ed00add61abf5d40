package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetSourceException;

/**
 * <p>
 *   For specialization of {@link IGSourceProvider}
 * </p>
 */
public interface IGSourceOnFeatureProvider<T extends Enum<?>> {

  /**
   * <p>
   * Get the source on the specific feature of this object.
   * </p>
   *
   *  @param feature
   *         The feature id to read the source from
   * @return Source of the feature specifiedId.
   */
  EcucSource getSourceOnFeature(T feature);

  /**
   * <p>
   * Retrieves the annotation text embedded in the source of a feature from the underlying model element identified by the {@link
   * IGBaseObject#getID() },{@code } and the provided shortName of the element.
   * </p>
   *
   * @param feature
   *         The attribute featureId to get error annotation for.
   * @return annotation, as long as the model element has not errors embedded in the source of itself and its children.
   */
  String getSourceOnFeatureMessage(T feature);

  /**
   * <p>
   * Sets the source on the specific feature of this object.
   * </p>
   *
   * @param source
   *        Source to set
   * @param feature
   *        The feature id to set.
   * @param parameters
   *        additional optional parameters
   * @throws UnableToSetSourceException
   *         If the source could not be set to the feature.
   * @throws ReadOnlyException
   *         If the model is on read-only or does not have write permission.
   */
  void setSourceOnFeature(EcucSource source, T feature, String... parameters) throws UnableToSetSourceException, ReadOnlyException;

}
