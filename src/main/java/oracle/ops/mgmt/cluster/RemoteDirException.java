/*
 * Cluster exception that carries a ready-made message text as its message.
 */
package oracle.ops.mgmt.cluster;

public class RemoteDirException extends ClusterException
{
  public RemoteDirException(String message)
  {
    super(message);
  }
}
