import atg.net.www.protocol.dynamosystemresource.ResourceServerImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Does the platform's part for the handlers.  "serve PORT" starts a
 * ResourceServerImpl and binds it at atg/dynamo/server/ResourceServer in an
 * RMI registry on PORT; any other arguments are URLs, each opened in turn
 * and copied to standard output.
 */
public class ResourceExample
{
  public static void main (String[] pArgs)
    throws Exception
  {
    if (pArgs.length == 2 && pArgs[0].equals("serve")) {
      int port = Integer.parseInt(pArgs[1]);
      ResourceServerImpl server = new ResourceServerImpl();
      server.setPort(port);
      server.doStartService();
      Registry registry = LocateRegistry.createRegistry
        (port, null, pPort -> new ServerSocket(pPort, 0, InetAddress.getLoopbackAddress()));
      registry.bind("atg/dynamo/server/ResourceServer", server);
      System.out.println("ResourceServer bound at rmi://localhost:" + port + "/atg/dynamo/server/ResourceServer");
      Thread.currentThread().join();
    }
    for (String url : pArgs) {
      try (InputStream in = new URL(url).openStream()) {
        in.transferTo(System.out);
      }
      catch (IOException exc) {
        System.err.println(url + ": " + exc.getMessage());
      }
    }
    System.out.flush();
  }
}
