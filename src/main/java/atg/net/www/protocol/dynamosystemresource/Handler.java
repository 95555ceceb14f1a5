/*
 * Resolves resource URLs in one of two ways, chosen by the host. With no host, the resource is
 * looked up through local class loaders and the found URL's own connection is returned. With a
 * host, a DynamoResourceConnection is returned to fetch the bytes remotely.
 */
package atg.net.www.protocol.dynamosystemresource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * dynamosystemresource protocol handler
 */

public class Handler extends URLStreamHandler {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/10.2/Java/atg/net/www/protocol/dynamosystemresource/Handler.java#2 $$Change: 768621 $";

    /**
     * Get the connection <code>java.net.URLConnection</code>; URLs without a
     * host are resolved locally through the class loaders, others remotely.
     **/
    protected URLConnection openConnection(URL pURL)
        throws IOException
    {
        if (pURL.getHost() == null || pURL.getHost().length() <= 0)
            {
            String resourceName = pURL.getFile();
            // Leading slashes are stripped because class loader resource names carry none, e.g.
            // //a/b.txt becomes a/b.txt.
            while (resourceName.startsWith("/"))
                resourceName = resourceName.substring(1);
            URL url =
                Thread
                    .currentThread()
                    .getContextClassLoader()
                    .getResource(resourceName);
            if (url == null)
                {
                // Falls back to the loader that loaded this class when the context loader does not
                // find it.
                url = getClass().getClassLoader().getResource(resourceName);
                }
            if (url == null)
                throw new IOException("missing resource: " + resourceName);
            return url.openConnection();
            }
        else
            return new DynamoResourceConnection(pURL);
    }

}
