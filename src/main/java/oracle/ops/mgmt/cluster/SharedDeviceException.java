/*
 * Cluster exception that carries a ready-made message text as its message.
 */
package oracle.ops.mgmt.cluster;

public class SharedDeviceException extends ClusterException
{
  public SharedDeviceException(String message)
  {
    super(message);
  }
}
