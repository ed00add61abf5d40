// Stand-in for the AUTOSAR metamodel library: model type InitEvent.
package autosar40.swcomponent.swcinternalbehavior.rteevents;


public interface InitEvent extends RTEEvent {
}
