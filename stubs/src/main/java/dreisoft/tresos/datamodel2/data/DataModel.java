// Stand-in for the configuration studio's data model: one project's model, with its node event manager.
package dreisoft.tresos.datamodel2.data;

import dreisoft.tresos.datamodel2.data.events.NodeEventManager;

/** The data model of one configuration project; nodes belong to it once attached. */
public class DataModel {

    private final NodeEventManager eventManager = new NodeEventManager();

    public NodeEventManager getEventManager() {
        return eventManager;
    }
}
