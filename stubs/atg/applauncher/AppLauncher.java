package atg.applauncher;

import java.io.File;

/**
 * Stand-in for the platform's AppLauncher: the launcher of the installation
 * whose root folder the system property atg.applauncher.root names (the
 * working directory when it is not set).
 */
public class AppLauncher
{
  AppModuleManager mAppModuleManager;

  //-------------------------------------
  AppLauncher (File pRoot)
  {
    mAppModuleManager = new AppModuleManager(pRoot);
  }

  //-------------------------------------
  public static AppLauncher getAppLauncher (Class pClass)
  {
    return new AppLauncher(new File(System.getProperty("atg.applauncher.root", ".")));
  }

  //-------------------------------------
  public AppModuleManager getAppModuleManager ()
  {
    return mAppModuleManager;
  }
}
