// Stand-in for the AUTOSAR metamodel library: model type SomeipServiceInterfaceDeployment.
package autosar40.adaptiveplatform.serviceinstancemanifest.serviceinterfacedeployment;

public interface SomeipServiceInterfaceDeployment extends ServiceInterfaceDeployment {
}
