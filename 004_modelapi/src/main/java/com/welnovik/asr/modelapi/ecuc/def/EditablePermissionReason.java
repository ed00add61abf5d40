package com.welnovik.asr.modelapi.ecuc.def;

import java.util.Objects;

/**
 * One reason why an element is not editable: the kind of reason and a message. Equal reasons are
 * kept once in {@link EditablePermission}.
 */
public final class EditablePermissionReason {

    private final EReadOnlyEditableReason reason;

    private final String message;

    public EditablePermissionReason(final EReadOnlyEditableReason reason, final String message) {
        this.reason = reason;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EditablePermissionReason)) {
            return false;
        }
        EditablePermissionReason other = (EditablePermissionReason) obj;
        // Equal only if the kinds are the same instance and the messages are equal, null included.
        // hashCode uses the same two values so both stay consistent.
        return reason == other.reason && Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reason, message);
    }
}
