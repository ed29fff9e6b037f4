/*
 * Cluster exception whose text comes from a message id in the given bundle.
 */
package oracle.ops.mgmt.cluster;

public class InvalidNodeListException extends ClusterException
{
  public InvalidNodeListException(String facility, String msgId, Object[] args)
  {
    super(facility, msgId, args);
  }
}
