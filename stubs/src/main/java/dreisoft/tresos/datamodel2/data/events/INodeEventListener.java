// Stand-in for the configuration studio's data model: a listener on node changes.
package dreisoft.tresos.datamodel2.data.events;

/** A listener registered at a model's {@link NodeEventManager}. */
public interface INodeEventListener {
}
