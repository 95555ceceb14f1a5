package atg.nucleus;

/**
 * Stand-in for the platform's Nucleus: only the class loader of the
 * platform's class path, here the one that loaded this class.
 */
public class Nucleus
{
  //-------------------------------------
  public static ClassLoader getClassLoader ()
  {
    return Nucleus.class.getClassLoader();
  }
}
