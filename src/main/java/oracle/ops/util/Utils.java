package oracle.ops.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Utils
{
  /**
   * Joins the lines with the separator; null gives "".
   */
  public static String getString(String[] lines, String sep)
  {
    if (lines == null)
      return "";
    return String.join(sep, lines);
  }

  /**
   * Reads the value of a "name=value" line of the file.
   * @return the value, or null where the name is absent
   * @throws java.io.FileNotFoundException if the file does not exist
   */
  public static String getPropertyValue(String fileName, String name,
    boolean ignoreCase) throws IOException
  {
    BufferedReader reader = new BufferedReader(new FileReader(fileName));
    try
    {
      String line;
      while ((line = reader.readLine()) != null)
      {
        int index = line.indexOf('=');
        if (index == -1)
          continue;
        String key = line.substring(0, index).trim();
        if (ignoreCase ? key.equalsIgnoreCase(name) : key.equals(name))
          return line.substring(index + 1);
      }
      return null;
    }
    finally
    {
      reader.close();
    }
  }
}
