package com.welnovik.asr.modelapi.generic.accessrights;

/**
 * <p>
 * Enumeration describing the reasons why a change is not possible. The order indicates the check hierarchy. Highest
 * the best possible criterion for denial.
 * </p>
 *
 */
public enum ENonModifiableReason {
  /**
   * Model is opened in a mode, where changing the value or call a write method is not possible.
   */
  NO_WRITE_PERMISSION_READONLY(1),

  /**
   * Configuration variant does not allow changes from outside of the tool.
   */
  NO_WRITE_PERMISSION_CONFIG_TIME(2),

  /**
   * Some multiplicity constrain forbid the call.
   */
  NO_WRITE_PERMISSION_MULTIPLCITY_CONSTRAIN(3),

  /**
   * Some definition constrain forbid the call, e.g. a {code} VAR {code} parameter is to be left on defaults.
   */
  NO_WRITE_PERMISSION_DEFINITION_CONSTRAIN(4),

  /**
   * Mostly this is the case, if a {@link IGConfigParameter} is called set() on, but only references are supported.
   */
  NO_WRITE_PERMISSION_NOT_SUPPORTED(5),

  /**
   * Has the highest rank value. By the ordering rule above, it is the reason checked last in the
   * hierarchy.
   */
  NO_WRITE_PERMISSION_EDITABLE(6);

  /**
   * The rank follows declaration order, 1 to 6. Inserting a constant means renumbering the ones
   * after it so ranks and order still agree.
   */
  private int value;

  ENonModifiableReason(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

}
