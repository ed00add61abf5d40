// Stand-in for the configuration studio's utility library: string helpers.
package dreisoft.tresos.lib2.util;

import java.util.Collection;
import java.util.stream.Collectors;

/** String helpers. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The items' texts joined by the separator. */
    public static String join(Collection<?> items, String separator) {
        return items.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
