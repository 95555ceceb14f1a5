package atg.nucleus;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Stand-in for the platform's GenericRMIService: an RMI remote object,
 * exported on the loopback address when it is made, with an empty start
 * hook and logging to standard error (error logging on, debug logging off).
 */
public class GenericRMIService extends UnicastRemoteObject
{
  //-------------------------------------
  public GenericRMIService ()
    throws RemoteException
  {
    super(0, null, pPort -> new ServerSocket(pPort, 0, InetAddress.getLoopbackAddress()));
  }

  //-------------------------------------
  /**
   * called when the service starts
   */
  public void doStartService ()
  {
  }

  //-------------------------------------
  public boolean isLoggingError ()
  {
    return true;
  }

  public boolean isLoggingDebug ()
  {
    return false;
  }

  public void logError (String pMessage)
  {
    log("Error", pMessage);
  }

  public void logError (Throwable pThrowable)
  {
    logError(pThrowable.toString());
    pThrowable.printStackTrace();
  }

  public void logDebug (String pMessage, Throwable pThrowable)
  {
    log("Debug", pMessage);
    pThrowable.printStackTrace();
  }

  public void logInfo (String pMessage)
  {
    log("Info", pMessage);
  }

  void log (String pLevel, String pMessage)
  {
    System.err.println("**** " + pLevel + "\t" + getClass().getName() + "\t" + pMessage);
  }
}
