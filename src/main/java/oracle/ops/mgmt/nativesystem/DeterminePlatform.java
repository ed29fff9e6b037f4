package oracle.ops.mgmt.nativesystem;

public class DeterminePlatform
{
  /**
   * @return the os.name property: Linux, AIX, SunOS
   */
  public static String getOSName()
  {
    return System.getProperty("os.name");
  }

  /**
   * @return the ping arguments after the command, e.g. "node -c 1 -w 3"
   */
  public String getPingCmdArgs(String node, int timeout)
  {
    return node + sUnixCommands.PING_ARGS + timeout;
  }
}
