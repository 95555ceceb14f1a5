/*
 * Checks that appmoduleresource: and dynamosystemresource: URLs open through their handlers,
 * comparing bytes against files written to a temporary folder or against this test's own class
 * file. Module URLs resolve under the folder named by atg.applauncher.root, which each such test
 * sets and clears around its reads. System resource URLs are tried locally through the context
 * class loader and then remotely through a ResourceServerImpl bound in an RMI registry on a
 * loopback port. Any system property or context class loader a test changes is restored in finally
 * so later tests start clean.
 */
package atg.net.www.protocol;

import atg.net.www.protocol.dynamosystemresource.ResourceServerImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.FutureTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

/**
 * Opens each URL form from its string, as a JVM run with
 * java.protocol.handler.pkgs=atg.net.www.protocol does.
 */
public class HandlersTest
{
  /**
   * A resource known to exist on the test class path, so its bytes give a fixed expected value.
   */
  static final String THIS_CLASS = "atg/net/www/protocol/HandlersTest.class";

  @Rule
  public TemporaryFolder mFolder = new TemporaryFolder();

  /**
   * Lets the JVM pick the handler from the scheme; the whole stream is read and always closed.
   */
  static byte[] read (String pURL) throws IOException
  {
    try (InputStream in = new URL(pURL).openStream()) {
      return in.readAllBytes();
    }
  }

  /**
   * A resource that is not there must fail with IOException, not yield null or empty bytes.
   */
  static void assertMissing (String pURL)
  {
    assertThrows(IOException.class, () -> read(pURL));
  }

  byte[] thisClass () throws IOException
  {
    // The expected bytes, read through the loader that loaded this test.
    return getClass().getClassLoader().getResourceAsStream(THIS_CLASS).readAllBytes();
  }

  @Test
  public void testAppModuleResource () throws Exception
  {
    File dir = mFolder.newFolder("Module", "dir");
    Files.writeString(new File(dir, "file.txt").toPath(), "module text");
    // The launcher reads this property each time it is made, so it must be set before the first
    // read.
    System.setProperty("atg.applauncher.root", mFolder.getRoot().getPath());
    try {
      assertEquals("module text", new String(read("appmoduleresource:/Module/dir/file.txt"), "UTF-8"));
      assertMissing("appmoduleresource:/Module/dir/none.txt");
    }
    finally {
      System.clearProperty("atg.applauncher.root");
    }
  }

  @Test
  public void testAppModuleResourceFromTwoThreads () throws Exception
  {
    Files.writeString(new File(mFolder.newFolder("A"), "file.txt").toPath(), "A");
    Files.writeString(new File(mFolder.newFolder("B"), "file.txt").toPath(), "B");
    System.setProperty("atg.applauncher.root", mFolder.getRoot().getPath());
    try {
      // A FutureTask keeps an assertion failure in the other thread, so the test does not pass
      // silently.
      FutureTask<Void> otherThread = new FutureTask<>(() -> {
        for (int i = 0; i < 2000; i++)
          assertEquals("A", new String(read("appmoduleresource:/A/file.txt"), "UTF-8"));
        return null;
      });
      new Thread(otherThread).start();
      for (int i = 0; i < 2000; i++)
        assertEquals("B", new String(read("appmoduleresource:/B/file.txt"), "UTF-8"));
      // Waits for the other thread and rethrows its failure wrapped in ExecutionException.
      otherThread.get();
    }
    finally {
      System.clearProperty("atg.applauncher.root");
    }
  }

  @Test
  public void testLocalSystemResource () throws Exception
  {
    assertArrayEquals(thisClass(), read("dynamosystemresource:/" + THIS_CLASS));
    assertMissing("dynamosystemresource:/no/such/resource.txt");
  }

  @Test
  public void testLocalContextLoaderFirstThenOwn () throws Exception
  {
    Files.writeString(mFolder.newFile("context.txt").toPath(), "context");
    Thread thread = Thread.currentThread();
    ClassLoader saved = thread.getContextClassLoader();
    // A null parent means this loader sees only the temporary folder, so THIS_CLASS is not visible
    // through it.
    try (URLClassLoader loader = new URLClassLoader(new URL[] { mFolder.getRoot().toURI().toURL() }, null)) {
      thread.setContextClassLoader(loader);
      assertEquals("context", new String(read("dynamosystemresource:/context.txt"), "UTF-8"));
      // Expects a fallback to the handler's own loader once the context loader finds nothing.
      assertArrayEquals(thisClass(), read("dynamosystemresource:/" + THIS_CLASS));
    }
    finally {
      thread.setContextClassLoader(saved);
    }
  }

  @Test
  public void testRemoteSystemResource () throws Exception
  {
    InetAddress loopback = InetAddress.getLoopbackAddress();
    int port;
    // Port 0 takes a free port; the socket is closed so the registry can bind that port.
    try (ServerSocket socket = new ServerSocket(0, 0, loopback)) {
      port = socket.getLocalPort();
    }
    Registry registry = LocateRegistry.createRegistry(port, null, pPort -> new ServerSocket(pPort, 0, loopback));
    ResourceServerImpl server = new ResourceServerImpl();
    try {
      String base = "dynamosystemresource://localhost:" + port + "/";
      // With nothing bound yet, the failed lookup must be reported as IOException.
      assertMissing(base + THIS_CLASS);
      registry.bind("atg/dynamo/server/ResourceServer", server);
      assertArrayEquals(thisClass(), read(base + THIS_CLASS));
      assertMissing(base + "no/such/resource.txt");
    }
    finally {
      // Forced unexport releases the sockets even if calls are pending.
      UnicastRemoteObject.unexportObject(server, true);
      UnicastRemoteObject.unexportObject(registry, true);
    }
  }

  @Test
  public void testStartSetsCodebaseOnlyWhereUnset () throws Exception
  {
    ResourceServerImpl server = new ResourceServerImpl();
    try {
      server.setPort(1234);
      server.doStartService();
      assertEquals("dynamosystemresource://" + InetAddress.getLocalHost().getHostName() + ":1234",
                   System.getProperty("java.rmi.server.codebase"));
      // A second start must keep a value already set.
      System.setProperty("java.rmi.server.codebase", "file:/set/");
      server.doStartService();
      assertEquals("file:/set/", System.getProperty("java.rmi.server.codebase"));
    }
    finally {
      System.clearProperty("java.rmi.server.codebase");
      UnicastRemoteObject.unexportObject(server, true);
    }
  }
}
