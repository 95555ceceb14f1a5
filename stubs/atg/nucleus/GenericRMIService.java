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
  boolean mLoggingError = true;
  boolean mLoggingDebug = false;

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
    return mLoggingError;
  }

  public boolean isLoggingDebug ()
  {
    return mLoggingDebug;
  }

  public void logError (String pMessage)
  {
    System.err.println("**** Error\t" + getClass().getName() + "\t" + pMessage);
  }

  public void logError (Throwable pThrowable)
  {
    logError(pThrowable.toString());
    pThrowable.printStackTrace();
  }

  public void logDebug (String pMessage, Throwable pThrowable)
  {
    System.err.println("**** Debug\t" + getClass().getName() + "\t" + pMessage);
    pThrowable.printStackTrace();
  }

  public void logInfo (String pMessage)
  {
    System.err.println("**** Info\t" + getClass().getName() + "\t" + pMessage);
  }
}
