/*
 * Wraps one INode and builds model handlers for it, picking the handler class from the interface
 * token the caller passes. Each getModelHandler call creates a new handler around the same node,
 * so handlers share only that node.
 */
package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.generic.ISysModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IConfModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IDefModelHandler;
import com.welnovik.asr.modelapi.internal.generic.IInternalObject;

import dreisoft.tresos.datamodel2.data.node.INode;

public class ClassicModelObject<N extends INode> implements IInternalObject<N> {

	private N internalInstance;

	public ClassicModelObject(N internalInstance) {
		this.internalInstance = internalInstance;
	}

	@Override
	public <A> A getModelHandler(Class<A> clazz) {

		Object modelHandler = null;

		/* Request for configuration model handler? */
		if (clazz == IConfModelHandler.class) {
			modelHandler = new ClassicConfModelHandler(internalInstance);

		}
		/* Request for definition model handler? */
		else if (clazz == IDefModelHandler.class) {
			modelHandler = new ClassicDefModelHandler(internalInstance);
		}
		/* Request for system model handler? */
		else if (clazz == ISysModelHandler.class) {
			modelHandler = new ClassicSysModelHandler(internalInstance);
		}
		/* Request for base model handler? */
		else {
			// Any token other than the three handler interfaces gets the base handler; the cast
			// below is unchecked, so a type mismatch shows up only where the caller uses the
			// result.
			modelHandler = new ClassicBaseModelHandler(internalInstance);
		}

		return (A) modelHandler;
	}

	@Override
	public N getInternalNode() {
		return internalInstance;
	}

}
