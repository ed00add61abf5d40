/*
 * Caches one model-API wrapper per data-model node in a process-wide singleton, so repeated
 * lookups of the same node return the same object. Callers go through getOrCreate and pass a
 * creator that builds the wrapper on a cache miss. unregister, removeDeletedProjectNodes and clear
 * drop entries when nodes or whole models go away. The map is a synchronized map, and getOrCreate,
 * containsValue and unregister also lock the factory itself.
 */
package com.welnovik.asr.modelapi.internal.generic;

import com.welnovik.asr.modelapi.generic.IGBaseObject;
import com.welnovik.asr.modelapi.internal.classic.utils.INodeUtils;

import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.errorlog.entry.ErrorLogEntry;
import dreisoft.tresos.lib2.errorlog.entry.StringErrorLogEntry;
import dreisoft.tresos.lib2.util.InvalidOperationException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ModelApiFactory {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialisation
     * ensures it is created once across threads.
     */
    private static class InstanceHolder {
        static final ModelApiFactory heldInstance = createInstance();

        private static ModelApiFactory createInstance() {
            return new ModelApiFactory();
        }
    }

    private Map<INode, IGBaseObject> nodeToGBaseObjectMap = null;

    private ModelApiFactory() {
        nodeToGBaseObjectMap = Collections.synchronizedMap(new HashMap<>());
    }

    public static ModelApiFactory getInstance() {
        return InstanceHolder.heldInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends IGBaseObject, S extends INode> T getOrCreate(S object,
            IModelApiFactoryCreator<T, S> factory) {
        // A null node gives null without touching the cache.
        if (object == null) {
            return null;
        }
        // A node that is not existing gets no wrapper, only a logged warning; if the existence
        // check itself throws, the error is logged and the lookup goes on.
        try {
            if (!object.isExisting()) {
                ErrorLogEntry logEntry = new StringErrorLogEntry(
                        "Can not create IGBaseObject for the disabled node " + object, "WARNING");
                ErrorLog.INSTANCE.log(logEntry);
                return null;
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        T cached = (T) nodeToGBaseObjectMap.get(object);
        if (cached != null) {
            return cached;
        }
        // A null from the creator is not cached, so the next call for the same node tries to
        // create again.
        T ret = factory.create(object);
        if (ret != null) {
            nodeToGBaseObjectMap.put(object, ret);
        }
        return ret;
    }

    public synchronized boolean containsValue(IGBaseObject object) {
        return nodeToGBaseObjectMap.containsValue(object);
    }

    /**
     * Removes the entries of all descendants first, recursing through getChilds, then the entry of
     * the node itself.
     */
    public synchronized void unregister(INode node) {
        for (INode child : node.getChilds()) {
            unregister(child);
        }
        nodeToGBaseObjectMap.remove(node);
    }

    /**
     * Drops every entry whose node belongs to the given model or has no data model at all.
     */
    public void removeDeletedProjectNodes(DataModel model) {
        nodeToGBaseObjectMap.keySet()
                .removeIf(entry -> (model.equals(entry.getDataModel()) || entry.getDataModel() == null));
    }

    public void clear() {
        nodeToGBaseObjectMap.clear();
    }

    /**
     * Entries for system nodes are ignored, so a cache that holds only those, or nothing, counts
     * as empty.
     */
    public boolean isEmpty() {
        for (INode node : nodeToGBaseObjectMap.keySet()) {
            if (!INodeUtils.isSystemNode(node)) {
                return false;
            }
        }
        return true;
    }
}
