/*
 * Holds the outcome of a modification check as a list of distinct fail reasons; an empty list
 * means the change is permitted, as isFail reports.
 */
package com.welnovik.asr.modelapi.generic.accessrights;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * Result of a modification permission check, holding the distinct reasons why a modification fails.
 * </p>
 *
 */
public final class ModificationPermission {

  public static final ModificationPermission PERMISSION_OK = new ModificationPermission(Collections.emptyList());

  private final List<ModificationPermissionReason> failReasons;

  public ModificationPermission(List<ModificationPermissionReason> failReasons) {
    // Duplicates, judged by equals, are dropped while first-seen order is kept, so [A, B, A]
    // becomes [A, B].
    if (failReasons.size() > 0) {
      this.failReasons = new ArrayList<>(failReasons.size());
      for (ModificationPermissionReason reason : failReasons) {
        if (!this.failReasons.contains(reason)) {
          this.failReasons.add(reason);
        }
      }
    } else {
      this.failReasons = Collections.emptyList();
    }

  }

  public List<ModificationPermissionReason> getFailReasons() {
    // Callers get a read-only view and cannot alter the stored reasons.
    return Collections.unmodifiableList(failReasons);
  }

  public boolean isFail() {
    return !failReasons.isEmpty();
  }

}
