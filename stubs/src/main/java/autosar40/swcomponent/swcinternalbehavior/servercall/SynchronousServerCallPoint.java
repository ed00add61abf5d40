// Stand-in for the AUTOSAR metamodel library: model type SynchronousServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall;


public interface SynchronousServerCallPoint extends ServerCallPoint {
}
