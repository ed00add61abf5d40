package com.welnovik.asr.modelapi.internal.classic;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.generic.internal.ObservableEventUtils;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;
import com.welnovik.asr.modelapi.internal.generic.ModelApiFactory;

import dreisoft.tresos.datamodel2.data.events.ChildRemoveNodeEvent;
import dreisoft.tresos.datamodel2.data.events.INodeEvent;
import dreisoft.tresos.datamodel2.data.events.INodeEventListener;
import dreisoft.tresos.datamodel2.data.events.NodeChangeSet;
import dreisoft.tresos.datamodel2.data.node.INode;

/**
 * This class represents a listener for model events. It is responsible for
 * sending events within ModelAPI.
 */
public class NodeEventListener implements INodeEventListener {


	@Override
	public int getEventMask() {
		// Mask of all low sixteen bits, so every event type in that range reaches nodeChange.
		return 65535;
	}

	@Override
	public void nodeChange(NodeChangeSet changeset) {

	    // Bits are tested in a fixed priority: removal first, then update, then addition; an event
	    // with several bits set is handled only by the first match.
	    for (INodeEvent event : changeset.getAllEvents())
	    {
	        int et = event.getEventType();
	        /* child removed */
	        if ((et & 0x10) != 0)
	            nodeRemovedHandler(event);
	        /* node updated */
	        else if ((et & 0x23) != 0)
	            nodeUpdatedHandler(event);
	        /* child added */
	        else if ((et & 8) != 0)
	        {
	            nodeAddHandler(event);
	        }
	    }
	}

	private void nodeUpdatedHandler(INodeEvent nodeEvent) {

		INode node = nodeEvent.getNode();

		IGBaseObject baseObject = BaseObjectFactory.getOrCreateBaseObject(node);

		// notify all elements which added this object as inner element
		ObservableEventUtils.objectUpdated(baseObject);

	}

	private void nodeAddHandler(INodeEvent nodeEvent) {

		INode node = nodeEvent.getNode();

		// Notifies the closest referrable ancestor (or the root) of the added node rather than the
		// node itself.
		IGBaseObject baseObject = BaseObjectFactory.getOrCreateBaseObject(INodeUtils.getReferrableNode(node));

		// notify all elements which added this object as inner element
		ObservableEventUtils.objectUpdated(baseObject);

	}

	private void nodeRemovedHandler(INodeEvent nodeEvent) {

		// The cast assumes only ChildRemoveNodeEvent carries the 0x10 bit; any other event type
		// with that bit throws ClassCastException.
		INode childNode = ((ChildRemoveNodeEvent) nodeEvent).getChildNode();

		INode parentNode = ((ChildRemoveNodeEvent) nodeEvent).getNode();

		// The child object is obtained before unregistering so observers still receive a base
		// object for the removed node.
		IGBaseObject childElement = BaseObjectFactory.getOrCreateBaseObject(childNode);
		// The parent is lifted to its closest referrable ancestor, matching how additions are
		// reported.
		IGBaseObject parentElement = BaseObjectFactory.getOrCreateBaseObject(INodeUtils.getReferrableNode(parentNode));

		// notify all elements which added this object as inner element
		ObservableEventUtils.objectRemoved(parentElement, childElement);

		// unregister internal node
		ModelApiFactory.getInstance().unregister(childNode);
	}

}
