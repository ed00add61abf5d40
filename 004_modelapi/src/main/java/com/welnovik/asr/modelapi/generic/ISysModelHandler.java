package com.welnovik.asr.modelapi.generic;

import com.welnovik.asr.modelapi.internal.generic.IBaseModelHandler;

/**
 * <p>
 * Interface class  for Model handler of system model.
 * </p>
 *
 */
public interface ISysModelHandler extends IBaseModelHandler {

}
