/*
 * Holds the Spinlocks section title and two spinlock key strings as static final constants, with
 * no logic.
 */
package com.welnovik.asr.os.generator.constants;

public class ConstOsSpinLock {
    public static final String  SECTION_NAME                = "Spinlocks";
    // Spinlock specific attributes
    public static final String  SPINLOCK_SUCCESSOR          = "OsSpinlockSuccessor";
    public static final String  SPINLOCK_LOCK_METHOD        = "OsSpinlockLockMethod";
}
