package atg.core.net;

/**
 * Stand-in for the platform's URLUtils: only the IPv6 address test.
 */
public class URLUtils
{
  //-------------------------------------
  /**
   * true for an IPv6 address written without brackets ("::1",
   * "fe80::1%eth0"); host names and IPv4 addresses hold no colon, and a
   * bracketed address is already fit for a URL.
   */
  public static boolean isIPv6Address (String pHost)
  {
    return pHost != null && pHost.indexOf(':') >= 0 && !pHost.startsWith("[");
  }
}
