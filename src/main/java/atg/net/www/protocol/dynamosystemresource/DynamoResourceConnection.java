/*
 * Fetches a resource's bytes from a remote ResourceServer over RMI and serves them as an in-memory
 * stream. The server is looked up from the URL's host and port plus a fixed service path, and the
 * URL's file part names the resource. getContent and getInputStream call connect first whenever
 * the connection is not marked connected.
 */
package atg.net.www.protocol.dynamosystemresource;

import atg.core.net.URLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.Naming;
import java.rmi.NotBoundException;

/**
 * dynamosystemresource connection that fetches the resource from a
 * remote ResourceServer over RMI
 */

public class DynamoResourceConnection extends URLConnection {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/10.2/Java/atg/net/www/protocol/dynamosystemresource/DynamoResourceConnection.java#3 $$Change: 788278 $";

    static final String RESOURCE_SERVER_PATH = "/atg/dynamo/server/ResourceServer";

    private InputStream mResource;

    protected DynamoResourceConnection(URL pURL)
        throws MalformedURLException, IOException
    {
        super(pURL);
    }

    protected ResourceServer getResourceServer()
        throws IOException
    {
        try {
            String host = getURL().getHost();
	    // IPv6 literal hosts are bracketed so the colon before the port stays unambiguous, e.g.
	    // ::1 becomes [::1].
	    if (URLUtils.isIPv6Address(host)) {
		host = "[" + host + "]";
	    }

            String serverURL = "rmi://" + host + ':' + getURL().getPort() + RESOURCE_SERVER_PATH;

            return (ResourceServer) Naming.lookup(serverURL);
        }
        catch (NotBoundException exc) {
            // NotBoundException is rewrapped because the URLConnection methods declare only
            // IOException.
            throw new IOException(exc.toString());
        }
    }

    public void connect() throws IOException
    {
        String resourceName = getURL().getFile();
        // A null result means the server did not find the resource, so mResource is null:
        // getContent returns that null, while getInputStream throws.
        byte[] data = getResourceServer().getResource(resourceName);
        if (data == null)
            mResource = null;
        else
            mResource = new ByteArrayInputStream(data);
    }

    public Object getContent() throws IOException
    {
        if (!connected)
            connect();

        return mResource;
    }

    public InputStream getInputStream() throws IOException
    {
        if (!connected)
            connect();

        if (mResource != null)
            return mResource;
        else
            throw new IOException("resource not found: " + getURL());
    }
}
