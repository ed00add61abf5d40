package com.welnovik.asr.modelapi.generic.exceptions;

import com.welnovik.asr.modelapi.generic.accessrights.ModificationPermissionReason;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

/**
 * <p>
 * ReadOnlyException is a special {@link Exception} type to indicate that a feature is read-only and thus can not be
 * modified.
 * </p>
 *
 */
public class ReadOnlyException extends Exception {
  /**
   * A private copy of the reasons. Unlike ModificationPermission, duplicates are kept here.
   */
  private final List<ModificationPermissionReason> reasons;

  public ReadOnlyException(List<ModificationPermissionReason> reasons) {
    // Copying means later changes to the caller's list do not alter the reasons reported.
    this.reasons = Lists.newArrayList(reasons);
  }

  /**
   * If this operation is failed, this list contain all reasons why.
   */
  public List<ModificationPermissionReason> getFailReasons() {
    // Read-only view of the copied list.
    return Collections.unmodifiableList(reasons);
  }

}
