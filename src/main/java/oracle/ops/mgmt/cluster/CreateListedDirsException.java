/*
 * Cluster exception built from a Prkc message id, its arguments and error lines.
 */
package oracle.ops.mgmt.cluster;

public class CreateListedDirsException extends ClusterException
{
  public CreateListedDirsException(String msgId, Object[] args, String[] errLines)
  {
    super(msgId, args, errLines);
  }
}
