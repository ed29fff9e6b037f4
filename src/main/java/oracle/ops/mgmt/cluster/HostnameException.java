/*
 * Cluster exception from either a ready message or a Prkc message id with arguments.
 */
package oracle.ops.mgmt.cluster;

public class HostnameException extends ClusterException
{
  public HostnameException(String message)
  {
    super(message);
  }

  public HostnameException(String msgId, Object[] args)
  {
    super("Prkc", msgId, args);
  }
}
