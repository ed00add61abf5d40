package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.datasources.EcucSource;
import com.welnovik.asr.modelapi.generic.exceptions.ReadOnlyException;
import com.welnovik.asr.modelapi.generic.exceptions.UnableToSetSourceException;

/**
 * <p>
 * Interface for all model elements that can have sources on a child element independent.
 * </p>
 *
 */
public interface IGSourceOnChildProvider {

  /**
   * <p>
   * Get the source on the child identified by the given shortName.
   * </p>
   *
   * <p>
   * Please use {@link IGBaseObject#getAllEntitiesByType(Class)} to get the child by ShortName.
   * </p>
   *
   * @param shortName
   *        ShortName of the child to get source from.
   * @return Source of the child, or {@code} EcucSource.NONE {@code} if the child has no source.
   */
  EcucSource getSourceOnChild(String shortName);

  /**
   * <p>
   * Retrieves the annotation text embedded in the source of a child from the underlying model element identified by the {@link
   * IGBaseObject#getID() },{@code } and the provided shortName of the element.
   * </p>
   *
   * <p>
   * Please use {@link IGBaseObject#getAllEntitiesByType(Class)} to get the child by ShortName.
   * </p>
   *
   * @param attribute
   *        Attribute shortName to get error annotation for.
   * @return annotation, as long as the model element has not errors embedded in the source of itself and its children.
   */
  String getSourceOnChildMessage(String attribute);

  /**
   * <p>
   * Set the source on the child identified by the given shortName.
   * </p>
   *
   * @param source
   *        Source to set
   * @param shortName
   *        ShortName of the child to set.
   * @param parameters
   *        additional optional parameters
   * @throws UnableToSetSourceException
   *         If the source could not be set to the child.
   * @throws ReadOnlyException
   *         If the model is on read-only or does not have write permission.
   */
  void setSourceOnChild(EcucSource source, String shortName, String... parameters) throws UnableToSetSourceException, ReadOnlyException;

}
