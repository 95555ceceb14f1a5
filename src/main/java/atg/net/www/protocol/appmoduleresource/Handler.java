package atg.net.www.protocol.appmoduleresource;

import atg.applauncher.AppLauncher;
import atg.applauncher.AppModuleManager;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 *   URL stream handler for the Dynamo module resource url protocol.  The url
 *   names a module and a resource within that module, and is resolved through
 *   the AppModuleManager of the current AppLauncher, so that files can be
 *   accessed as resources without having to be concerned with where Dynamo
 *   is installed.
 *
 **/

public class Handler extends URLStreamHandler {
    public static String CLASS_VERSION =
        "$Id: //product/DAS/version/10.2/Java/atg/net/www/protocol/appmoduleresource/Handler.java#2 $$Change: 768621 $";


    String moduleName = null;
    String resourceName = null;


    /**
     * Get the connection <code>java.net.URLConnection</code> to the module resource
     * Synchronized, as the names are parsed into fields of this shared handler.
     **/
    protected synchronized URLConnection openConnection(URL pURL)
        throws IOException
    {
        parseModuleAndResourceNames(pURL.toExternalForm());
        AppLauncher appLauncher = AppLauncher.getAppLauncher(getClass());
        AppModuleManager appModMgr = appLauncher.getAppModuleManager();
        URL url = appModMgr.getResource(this.moduleName, this.resourceName);

        if (url == null)
            throw new IOException("missing resource: " + this.resourceName);

        return url.openConnection();
    }
   
    
    /**
     * Parse the module and resource names using the full resource spec string.
     **/
    private void parseModuleAndResourceNames(String pSpec)
        throws IOException
    {
        // Skip past the protocol up to and including the first slash; the
        // module name runs from there to the next slash.
        int start = pSpec.indexOf('/') + 1;
        int end = 0;
        
        for (int i = start; i < pSpec.length(); i++) {
            if (pSpec.charAt(i) == '/') {
                end = i;
                break;
            }
        }

        if (end == 0)
            throw new IOException("missing resource name: " + pSpec);

        this.moduleName = pSpec.substring(start, end);
        this.resourceName = pSpec.substring(end+1);
    }
}
