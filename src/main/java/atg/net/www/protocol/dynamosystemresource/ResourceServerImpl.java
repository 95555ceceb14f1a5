package atg.net.www.protocol.dynamosystemresource;

import atg.nucleus.GenericRMIService;
import atg.nucleus.Nucleus;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

/**
 * this is the server side of a protocol handler for resources on
 * Dynamo's CLASSPATH.
 *
 * if the property java.rmi.server.codebase is not defined when the
 * service starts, it is set to:
 * java.rmi.server.codebase=dynamosystemresource://hostname:port
 *
 * request logging can be enabled on the server by setting the system
 * property atg.dynamosystemresource.logRequests to true
 *
 */
public class ResourceServerImpl extends GenericRMIService implements ResourceServer
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/10.2/Java/atg/net/www/protocol/dynamosystemresource/ResourceServerImpl.java#3 $$Change: 788278 $";

  static final long serialVersionUID = -8807952366217855133L;
  //-------------------------------------
  public ResourceServerImpl ()
    throws RemoteException
  {
  }
  //-------------------------------------
  
  static boolean sLogRequests = Boolean.getBoolean("atg.dynamosystemresource.logRequests");

  // the port on which this server should be bound
  int mPort = -1;
  //-------------------------------------
  public void doStartService ()
  {
    // if the caller didn't set java.rmi.server.codebase, do so now at
    // the default location
    if (System.getProperty("java.rmi.server.codebase") == null)
      {
        try
          {
            System.getProperties().put
                ("java.rmi.server.codebase", 
                 "dynamosystemresource://" + InetAddress.getLocalHost().getHostName() + ":"
                 + getPort());
          }
        catch (UnknownHostException exc)
          {
            if (isLoggingError())
              logError("Caught UnknownHostException - see Debug Log File for further details.");
            if (isLoggingDebug())
              logDebug("Caught UnknownHostException as follows : ",exc);
          }
      }
  }
  //-------------------------------------
  public byte[] getResource (String pResource)
  {
    try
      {
        while (pResource.startsWith("/"))
          pResource = pResource.substring(1);

        InputStream in =
	  Nucleus.getClassLoader().getResourceAsStream (pResource);
        if (in != null)
          {
            try
              {
                ByteArrayOutputStream bout = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                
                int len;
                
                while ((len = in.read(buf)) >=0) // pipe the streams
		  bout.write(buf, 0, len);
                byte[] bytes = bout.toByteArray();
                
                // if request logging is enabled log the resource being loaded
                if (sLogRequests)
                  logInfo(pResource + '[' + bytes.length + ']');
                return bytes;
              }
            finally
              {
                in.close();
              }
	      }
      }
    catch (Exception exc)
      {
        logError(exc);
      }
    if (sLogRequests)
      logInfo(pResource + " not found");
    return null;
  }
  //-------------------------------------

  /**
   * set the port to bind the RMI interface
   */
  public void setPort (int pPort)
  {
    mPort = pPort;
  }
  //-------------------------------------
  /**
   * get the port to bind the RMI interface
   */
  public int getPort ()
  {
    return mPort;
  }

}
