// Stand-in for the configuration studio's data model: the event manager of a data model.
package dreisoft.tresos.datamodel2.data.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners registered on one data model. */
public class NodeEventManager {

    private final List<INodeEventListener> listeners = new CopyOnWriteArrayList<>();

    public void registerSynchronNodeChangeListener(INodeEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterSynchronNodeChangeListener(INodeEventListener listener) {
        listeners.remove(listener);
    }
}
