// Stand-in for the configuration studio's operation status registry: records, per status class and message code,
// the identifier of the message template and its severity.
package dreisoft.tresos.lib2.util.eclipse;

import java.util.HashMap;
import java.util.Map;

public final class OperationStatusRegistry {

    private static final Map<String, String> IDENTIFIERS = new HashMap<>();

    private OperationStatusRegistry() {
    }

    /** Registers code for statusClass with its template identifier and answers the code to use. */
    public static synchronized String register(Class<?> statusClass, String identifier, String code, int severity) {
        IDENTIFIERS.put(statusClass.getName() + "#" + code, identifier);
        return code;
    }

    public static synchronized String getIdentifier(Class<?> statusClass, String code) {
        return IDENTIFIERS.get(statusClass.getName() + "#" + code);
    }
}
