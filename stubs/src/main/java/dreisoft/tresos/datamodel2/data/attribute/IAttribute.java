// Stand-in for the configuration studio's data model: an attribute of a node.
package dreisoft.tresos.datamodel2.data.attribute;

import dreisoft.tresos.datamodel2.data.node.INode;

/** A named attribute of a node, holding a list of string values. */
public interface IAttribute {

    String getName();

    /** The values of this attribute on the given node, or on its own node when <code>node</code> is null. */
    String[] getValueAsStringArray(INode node);
}
