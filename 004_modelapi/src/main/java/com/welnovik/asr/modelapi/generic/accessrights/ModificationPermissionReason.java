package com.welnovik.asr.modelapi.generic.accessrights;

import java.util.Objects;

/**
 * One reason why a modification is not possible: the kind of reason and a message. Equal reasons
 * are kept once in {@link ModificationPermission}.
 */
public final class ModificationPermissionReason {

  private final ENonModifiableReason reason;

  private final String message;

  public ModificationPermissionReason(ENonModifiableReason reason, String message) {
    this.reason = reason;
    this.message = message;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ModificationPermissionReason)) {
      return false;
    }
    ModificationPermissionReason other = (ModificationPermissionReason) obj;
    // Equal only if the kinds are the same instance and the messages are equal, null included.
    // hashCode uses the same two values so both stay consistent.
    return reason == other.reason && Objects.equals(message, other.message);
  }

  @Override
  public int hashCode() {
    return Objects.hash(reason, message);
  }

}
