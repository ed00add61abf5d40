// Stand-in for the AUTOSAR metamodel library: model type ApplicationDataType.
package autosar40.swcomponent.datatype.datatypes;


public interface ApplicationDataType extends AutosarDataType {
}
