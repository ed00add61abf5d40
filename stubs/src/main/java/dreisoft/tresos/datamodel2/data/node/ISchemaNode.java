// Stand-in for the configuration studio's data model: a node of the schema (definition) tree.
package dreisoft.tresos.datamodel2.data.node;

/** A definition node; it creates further nodes through its factory. */
public interface ISchemaNode extends INode {

    NodeFactory getFactory();
}
