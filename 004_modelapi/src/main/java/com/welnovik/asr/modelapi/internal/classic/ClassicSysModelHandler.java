/*
 * Tags the base node handler with the system handler interface; it adds no members, so all
 * behavior is inherited.
 */
package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.generic.ISysModelHandler;

import dreisoft.tresos.datamodel2.data.node.INode;

public class ClassicSysModelHandler extends ClassicBaseModelHandler implements ISysModelHandler {

	public ClassicSysModelHandler(INode internalInstance) {
		super(internalInstance);
	}

}
