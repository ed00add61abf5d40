// Stand-in for the configuration studio's data model: a reference value in a configuration.
package dreisoft.tresos.datamodel2.data.node.types;

/** A reference value in a configuration. */
public class ReferenceDataNode extends VariableDataNode {

    public ReferenceDataNode(String name, String nodeType) {
        super(name, nodeType);
    }
}
