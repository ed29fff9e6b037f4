package oracle.ops.mgmt.nativesystem;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.util.Utils;

public class NativeException extends Exception
{
  /**
   * @param lines lines of the message, e.g. the error output of a command
   */
  public NativeException(String[] lines)
  {
    super(Utils.getString(lines, "\n"));
  }

  public NativeException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * @param msgId Prkn message id
   * @param args  arguments of the message
   */
  public NativeException(String msgId, String[] args)
  {
    super(MessageBundle.getMessageBundle("Prkn").getMessage(msgId, true, args));
  }
}
