// Stand-in for the AUTOSAR metamodel library: the AUTOSAR preferences the tools set.
package org.artop.aal.common.preferences;

public interface IAutosarPreferences {
    /** "true": lists without a defined order are written sorted, so saves are reproducible. */
    Preference SAVE_UNORDERED_LISTS_IN_PREDICTABLE_ORDER = new Preference("saveUnorderedListsInPredictableOrder", "true");

    /** One preference value, held for this process. */
    final class Preference {
        private final String key;
        private volatile String value;

        public Preference(String key, String defaultValue) {
            this.key = key;
            this.value = defaultValue;
        }

        public String getKey() {
            return key;
        }

        public String get() {
            return value;
        }

        public void set(String value) {
            this.value = value;
        }
    }
}
