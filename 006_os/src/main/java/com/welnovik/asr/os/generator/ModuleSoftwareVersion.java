package com.welnovik.asr.os.generator;

/**
 * Software version (major.minor.patch) of a module, e.g. of the microkernel the OS is generated for.
 */
public class ModuleSoftwareVersion {

    /**
     * The fields are final and no setters exist, so a version never changes once it is built.
     */
    private final int m_major;
    private final int m_minor;
    private final int m_patch;

    public ModuleSoftwareVersion(int major, int minor, int patch) {
        m_major = major;
        m_minor = minor;
        m_patch = patch;
    }

    public int getMajor() {
        return m_major;
    }

    public int getMinor() {
        return m_minor;
    }

    public int getPatch() {
        return m_patch;
    }

    /**
     * Compares major, then minor, then patch, e.g. 2.0.9 is older than 2.1.0.
     */
    public boolean isOlderThan(ModuleSoftwareVersion other) {
        if (m_major != other.m_major) {
            return m_major < other.m_major;
        }
        if (m_minor != other.m_minor) {
            return m_minor < other.m_minor;
        }
        // Equal versions are not older: for 2.1.0 against 2.1.0 this returns false.
        return m_patch < other.m_patch;
    }

    @Override
    public String toString() {
        // For example, 2 1 0 prints as 2.1.0, with no padding and no build part.
        return m_major + "." + m_minor + "." + m_patch;
    }
}
