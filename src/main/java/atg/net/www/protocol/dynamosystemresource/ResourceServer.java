package atg.net.www.protocol.dynamosystemresource;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI interface for remote retrieval of resources.
 *
 */
public interface ResourceServer extends Remote
{
  public static String CLASS_VERSION =
    "$Id: //product/DAS/version/10.2/Java/atg/net/www/protocol/dynamosystemresource/ResourceServer.java#2 $$Change: 768621 $";

  /**
   * Get the contents of the specified resource.
   */
  public byte[] getResource (String pResource)
    throws RemoteException;
}
