// Stand-in for the configuration studio's operation status (a generator message: code, severity, parameters); its
// text comes from the resource bundle that the status class names, under the identifier registered for its code.
package dreisoft.tresos.lib2.api.log;

import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Arrays;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class APIOperationStatus {

    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 4;

    private final String code;
    private final int severity;
    private final Object[] parameters;
    private final boolean userStatus;
    private final Date timestamp;

    public APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        this(code, severity, parameters, userStatus, new Date());
    }

    public APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
        this.code = code;
        this.severity = severity;
        this.parameters = parameters == null ? new Object[0] : parameters;
        this.userStatus = userStatus;
        this.timestamp = timestamp;
    }

    public String getCode() {
        return code;
    }

    public int getSeverity() {
        return severity;
    }

    public Object[] getParameters() {
        return parameters;
    }

    /** Name under which the status class registered its resource bundle with the ResourceHandler. */
    public String getResourceBundleName() {
        return null;
    }

    /** The message text: the registered template with its "{}" (or "{n}") places filled from the parameters. */
    public String getMessage() {
        String id = OperationStatusRegistry.getIdentifier(getClass(), code);
        ResourceBundle bundle = ResourceHandler.getResourceBundle(getResourceBundleName());
        String template = null;
        if (bundle != null && id != null) {
            try {
                template = bundle.getString(id);
            } catch (MissingResourceException e) {
                template = null;
            }
        }
        if (template == null) {
            return Arrays.toString(parameters);
        }
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < template.length(); i++) {
            char c = template.charAt(i);
            int close = template.indexOf('}', i);
            if (c == '{' && close > i && template.substring(i + 1, close).matches("\\d*")) {
                String index = template.substring(i + 1, close);
                int p = index.isEmpty() ? next++ : Integer.parseInt(index);
                sb.append(p < parameters.length ? String.valueOf(parameters[p]) : "");
                i = close;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        String sev = severity >= ERROR ? "ERROR" : severity >= WARNING ? "WARNING" : "INFO";
        return sev + " " + code + ": " + getMessage();
    }
}
