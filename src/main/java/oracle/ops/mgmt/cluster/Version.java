package oracle.ops.mgmt.cluster;

import java.util.StringTokenizer;

/**
 * A dotted release version such as "9.2.0" or "10.2.0.1".
 */
public class Version
{
  private int m_major;

  public Version(String version)
  {
    StringTokenizer st = new StringTokenizer(version, ".");
    m_major = Integer.parseInt(st.nextToken().trim());
  }

  /**
   * @return true when the major number of the version is below 10
   */
  public static boolean isPre10i(Version version)
  {
    return version.m_major < 10;
  }
}
