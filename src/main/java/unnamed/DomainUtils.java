/*
 * Compares hosts case-insensitively, and only whole labels count.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;

public final class DomainUtils {
    /**
     * True when the URL's host is the domain, or a subdomain of it (ends with "." and the domain).
     */
    public static boolean matchesDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        // A URL with no host, such as one that cannot be parsed as a hierarchical URL, never
        // matches.
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String expected = domain.toLowerCase(Locale.ROOT);
        return host.equals(expected) || host.endsWith("." + expected);
    }
}
