/*
 * Creates and caches enumeration-literal nodes in a process-wide singleton, keyed by the owning
 * schema node and the literal name. On a cache miss, getOrCreate builds a SimpleNode through the
 * schema node's own factory and attaches it under that node. Failures are logged and yield null.
 * Entries can be dropped per name, per data model, or all at once.
 */
package com.welnovik.asr.modelapi.internal.generic;

import dreisoft.tresos.datamodel2.asc.attribute.IAutosarConstants;
import dreisoft.tresos.datamodel2.data.DataModel;
import dreisoft.tresos.datamodel2.data.node.INode;
import dreisoft.tresos.datamodel2.data.node.ISchemaNode;
import dreisoft.tresos.datamodel2.data.node.types.SimpleNode;
import dreisoft.tresos.lib2.errorlog.ErrorLog;
import dreisoft.tresos.lib2.util.InvalidOperationException;
import dreisoft.tresos.lib2.util.OperationStatus;
import dreisoft.tresos.lib2.util.TwinMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SimpleNodeFactory {
    /**
     * The instance is built lazily, once, on the first getInstance call.
     */
    private static class InstanceHolder {
        static final SimpleNodeFactory heldInstance = createInstance();

        private static SimpleNodeFactory createInstance() {
            return new SimpleNodeFactory();
        }
    }

    /**
     * The primary key is the schema node and the secondary key is the literal name; get(enumNode)
     * returns the name-to-literal map for one node.
     */
    private TwinMap<INode, String, SimpleNode> simpleNodeCache = null;

    private SimpleNodeFactory() {
        simpleNodeCache = new TwinMap<>();
    }

    public static SimpleNodeFactory getInstance() {
        return SimpleNodeFactory.InstanceHolder.heldInstance;
    }

    public static SimpleNode getOrCreateSimpleNode(ISchemaNode enumNode, String name) {
        return getInstance().getOrCreate(enumNode, name);
    }

    public synchronized SimpleNode getOrCreate(ISchemaNode enumNode, String name) {
        // A null or empty name, or a null schema node, gives null and leaves the cache untouched.
        if (name == null || name.isEmpty() || enumNode == null) {
            return null;
        }
        SimpleNode cached = simpleNodeCache.get(enumNode, name);
        if (cached != null) {
            return cached;
        }
        SimpleNode ret = create(enumNode, name);
        // Failed creations are not cached, so a later call retries.
        if (ret != null) {
            simpleNodeCache.put(enumNode, name, ret);
        }
        return ret;
    }

    private SimpleNode create(ISchemaNode enumNode, String name) {
        try {
            // The status collects any error from setParent, and only an error-free attach returns
            // the new node.
            OperationStatus status = OperationStatus.getOkStatus();
            INode literalNode = enumNode.getFactory().createNode(name, SimpleNode.class,
                    IAutosarConstants.TYPE_ENUM_LITERAL_DEF);
            literalNode.setParent(enumNode.getDataModel(), enumNode, status);
            if (!status.isError()) {
                return (SimpleNode) literalNode;
            } else {
                ErrorLog.INSTANCE.log(status);
            }
        } catch (InvalidOperationException ex) {
            ErrorLog.INSTANCE.log(ex);
        }
        return null;
    }

    public synchronized void unregister(ISchemaNode enumNode, String name) {
        simpleNodeCache.remove(enumNode, name);
    }

    public synchronized HashMap<String, SimpleNode> get(ISchemaNode enumNode) {
        return simpleNodeCache.get(enumNode);
    }

    /**
     * Keys are gathered first and removed afterwards, so the key collection is not changed while
     * it is being iterated.
     */
    public void removeDeletedProjectNodes(DataModel dataModel) {
        List<INode> nodesToRemove = new ArrayList<>();
        for (INode node : simpleNodeCache.getPrimaryKeys()) {
            // Skips nodes that belong to another, non-null data model; nodes of the given model
            // and nodes with no model are removed.
            if (!dataModel.equals(node.getDataModel()) && node.getDataModel() != null) {
                continue;
            }
            nodesToRemove.add(node);
        }
        for (INode node : nodesToRemove) {
            simpleNodeCache.remove(node);
        }
    }

    public void clear() {
        simpleNodeCache.clear();
    }

    public boolean isEmpty() {
        return simpleNodeCache.getPrimaryKeys().isEmpty();
    }
}
