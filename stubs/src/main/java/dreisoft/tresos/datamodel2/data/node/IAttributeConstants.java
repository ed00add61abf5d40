// Stand-in for the configuration studio's data model: names of general node attributes.
package dreisoft.tresos.datamodel2.data.node;

/** Names of node attributes. */
public interface IAttributeConstants {

    String ATTR_COMMENTS = "COMMENTS";
}
