/*
 * Cluster exception that carries a ready-made message text as its message.
 */
package oracle.ops.mgmt.cluster;

public class RemoteCopyException extends ClusterException
{
  public RemoteCopyException(String message)
  {
    super(message);
  }
}
