/*
 * Holds the outcome of an editability check as a list of distinct fail reasons plus an expression
 * string; having no reasons means editing is allowed.
 */
package com.welnovik.asr.modelapi.ecuc.def;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EditablePermission {

    private final List<EditablePermissionReason> failReasons;

    private final String expression;

    public EditablePermission(final List<EditablePermissionReason> failReasons, final String expression) {

        if ((failReasons != null) && (failReasons.size() > 0)) {
            // copy the list ...
            this.failReasons = new ArrayList<EditablePermissionReason>(failReasons.size());

            // ... however we only want to copy unique reasons
            for (EditablePermissionReason reason : failReasons) {
                // contains compares with equals, so the input [A, B, A] keeps [A, B], in the order
                // each was first seen.
                if (!this.failReasons.contains(reason)) {
                    this.failReasons.add(reason);
                }
            }

        } else {
            // Null or empty input gives an empty list, so isAllowed returns true.
            this.failReasons = Collections.emptyList();
        }

        this.expression = expression;
    }

    public List<EditablePermissionReason> getFailReasons() {
        // Callers get a read-only view, and trying to modify it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(failReasons);
    }

    public boolean isAllowed() {
        return (failReasons == null) || failReasons.isEmpty();
    }

    public String getExpression() {
        return expression;
    }

}
