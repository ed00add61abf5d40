// Stand-in for the AUTOSAR metamodel library: model type QueuedSenderComSpec.
package autosar40.swcomponent.communication;

public interface QueuedSenderComSpec extends SenderComSpec {
}
