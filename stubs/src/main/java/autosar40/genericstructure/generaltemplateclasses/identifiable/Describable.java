// Stand-in for the AUTOSAR metamodel library: model type Describable.
package autosar40.genericstructure.generaltemplateclasses.identifiable;


public interface Describable extends Identifiable {
}
