package atg.applauncher;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Stand-in for the platform's AppModuleManager: a module is the folder of
 * that name under the installation's root.
 */
public class AppModuleManager
{
  File mRoot;

  //-------------------------------------
  AppModuleManager (File pRoot)
  {
    mRoot = pRoot;
  }

  //-------------------------------------
  /**
   * the file: URL of a resource inside a module, or null where the module
   * holds no such file
   */
  public URL getResource (String pModuleName, String pResourceName)
    throws MalformedURLException
  {
    File file = new File(new File(mRoot, pModuleName), pResourceName);
    return file.isFile() ? file.toURI().toURL() : null;
  }
}
