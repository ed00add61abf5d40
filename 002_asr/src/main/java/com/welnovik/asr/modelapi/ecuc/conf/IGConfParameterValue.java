package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefParameter;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

/**
 * Interface for the ECUC parameter value
 */
public interface IGConfParameterValue<T> extends IGBaseObject {

  /**
   * Returns the actual value of this <code>IGConfParameterValue</code>.
   * @return actual value of this <code>IGConfParameterValue</code>
   */
  Object getValue();

  /**
   * Returns the corresponding <code>IGDefParameter</code>.
   * @return corresponding <code>IGDefParameter</code>
   */
  IGDefParameter getDefinition();

  /**
   * @return string
   */
  @Override
  String toString();
}
