// Stand-in for the AUTOSAR metamodel library: model type AsynchronousServerCallPoint.
package autosar40.swcomponent.swcinternalbehavior.servercall;


public interface AsynchronousServerCallPoint extends ServerCallPoint {
}
