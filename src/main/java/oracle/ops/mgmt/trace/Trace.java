package oracle.ops.mgmt.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tracing through java.util.logging at level FINE, off unless the
 * caller's logging configuration turns it on.
 */
public class Trace
{
  private static final Logger s_logger =
    Logger.getLogger("oracle.ops.mgmt.trace");

  public static void out(String msg)
  {
    s_logger.fine(msg);
  }

  public static void out(Throwable t)
  {
    s_logger.log(Level.FINE, t.toString(), t);
  }
}
