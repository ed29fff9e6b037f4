package oracle.ops.mgmt.cluster;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

/**
 * Base of the checked exceptions of this package; the message is the text.
 */
public class ClusterException extends Exception
{
  public ClusterException(String message)
  {
    super(message);
  }

  /**
   * @param facility message bundle, e.g. "Prkc"
   * @param msgId    message id in that bundle
   * @param args     arguments of the message
   */
  public ClusterException(String facility, String msgId, Object[] args)
  {
    super(MessageBundle.getMessageBundle(facility).getMessage(msgId, true, args));
  }

  /**
   * A Prkc message followed by the error lines of the failed command.
   */
  public ClusterException(String msgId, Object[] args, String[] errLines)
  {
    super(MessageBundle.getMessageBundle("Prkc").getMessage(msgId, true, args)
      + "\n" + Utils.getString(errLines, "\n"));
  }
}
