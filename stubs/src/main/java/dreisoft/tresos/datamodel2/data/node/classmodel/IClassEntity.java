// Stand-in for the configuration studio's data model: the model object behind a class-model node.
package dreisoft.tresos.datamodel2.data.node.classmodel;

import java.util.Collection;

/** An object of the system model held by a {@link ClassDataNode}. */
public interface IClassEntity {

    /** Names of the attributes the object has. */
    Collection<String> modelGetAttributeNames();
}
