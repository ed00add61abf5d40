// Stand-in for the AUTOSAR metamodel library: model type ApplicationPrimitiveDataType.
package autosar40.swcomponent.datatype.datatypes;


public interface ApplicationPrimitiveDataType extends ApplicationDataType {
}
