package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefReference;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

/**
 * Interface for the ECUC reference value
 */
public interface IGConfReferenceValue extends IGConfAbstractReferenceValue {

  /**
   * Returns the actual reference value
   * @return the actual reference value
   */
  IGBaseObject getValue();

  /**
   * Returns the corresponding <code>IGDefReference</code>.
   * @return corresponding <code>IGDefReference</code>
   */
  IGDefReference getDefinition();

  /**
   * @return string
   */
  @Override
  String toString();
}
