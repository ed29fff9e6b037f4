/*
 * Cluster exception that carries a ready-made message text as its message.
 */
package oracle.ops.mgmt.cluster;

public class RemoteShellException extends ClusterException
{
  public RemoteShellException(String message)
  {
    super(message);
  }
}
