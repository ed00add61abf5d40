// Stand-in for the configuration studio's generator parameter set (named generator parameters such as os_target).
package dreisoft.tresos.generator.api.generator;

import java.util.HashMap;

public class ParameterSet extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
}
