package oracle.ops.mgmt.cluster;

import java.io.File;

public interface Constants
{
  public static final String FILE_SEPARATOR = File.separator;

  /**
   * Base name of the native library, libsrvm.so on Unix.
   */
  public static final String FRAMEWORK_LIBRARY_NAME = "srvm";

  /**
   * Part of an OCR location that follows the clusterware home.
   */
  public static final String OCR_CDATA_PATH =
    FILE_SEPARATOR + "cdata" + FILE_SEPARATOR;
}
