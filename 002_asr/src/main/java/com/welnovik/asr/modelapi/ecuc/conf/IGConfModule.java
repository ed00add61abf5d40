package com.welnovik.asr.modelapi.ecuc.conf;

import com.welnovik.asr.modelapi.ecuc.def.IGDefModule;
import com.welnovik.asr.modelapi.generic.IGBaseObject;

import java.util.List;

/**
 * Interface for the ECUC module
 */
public interface IGConfModule extends IGBaseObject {

  /**
   * Returns a list of the <code>IGConfContainer</code> with a given definition short name.
   * @param name name of the definition to search
   * @return list of <code>IGConfContainer</code> with the given definition
   */
  List<IGConfContainer> getContainerByDef(String name);

  /**
   * Returns a list of the <code>IGConfContainer</code> of this <code>IGConfModule</code>.
   * @return list of all child <code>IGConfContainer</code>
   */
  List<IGConfContainer> getContainers();

  /**
   * Returns the <code>IGConfContainer</code> of this <code>IGConfModule</code>
   * with the given short name.
   * @param name name of the <code>IGConfContainer</code> to search
   * @return child <code>IGConfContainer</code> with the given short name, otherwise {@code null}
   */
  IGConfContainer getContainer(String name);

  /**
   * Returns the corresponding <code>IGDefModule</code>.
   * @return corresponding <code>IGDefModule</code>
   */
  IGDefModule getDefinition();
}
