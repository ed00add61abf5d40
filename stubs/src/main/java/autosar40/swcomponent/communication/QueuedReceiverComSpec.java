// Stand-in for the AUTOSAR metamodel library: model type QueuedReceiverComSpec.
package autosar40.swcomponent.communication;

public interface QueuedReceiverComSpec extends ReceiverComSpec {
}
