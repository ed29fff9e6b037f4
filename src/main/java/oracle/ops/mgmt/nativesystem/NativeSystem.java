package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.StringTokenizer;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * Base of the platform implementations of the native system operations.
 */
public abstract class NativeSystem
{
  /**
   * The last command built by an operation.
   */
  protected String unixcmd;

  protected static DeterminePlatform sPlatform = new DeterminePlatform();

  static LibraryLoader m_library = new LibraryLoader();

  private static Random s_random = new Random();

  /**
   * @return the variable that names the library directories, for messages
   */
  abstract String loadPathDescription();

  /**
   * @return the platform's name of the given library
   */
  abstract String getOracleLibraryName(String libraryName);

  /**
   * Splits a command at blanks; quote characters are kept as they stand.
   */
  static String[] getCmdArr(String cmd)
  {
    StringTokenizer st = new StringTokenizer(cmd);
    String[] cmdArr = new String[st.countTokens()];
    for (int i = 0; i < cmdArr.length; i++)
      cmdArr[i] = st.nextToken();
    return cmdArr;
  }

  static String rununixcmd(String cmd)
  {
    return rununixcmd(getCmdArr(cmd), null);
  }

  /**
   * Runs the command.
   * @return "1|" and the output lines on exit 0, else "0|" and the output
   * and error lines
   */
  static String rununixcmd(String[] cmdArr, String[] env)
  {
    Trace.out("rununixcmd: " + Utils.getString(cmdArr, " "));
    RuntimeExec runtime = new RuntimeExec(cmdArr, null, env);
    if (runtime.runCommand() == 0)
      return "1|" + Utils.getString(runtime.getOutput(), "\n");
    return "0|" + Utils.getString(runtime.getOutput(), "\n")
      + Utils.getString(runtime.getError(), "\n");
  }

  /**
   * @return true when the command runs through ssh, which writes notices
   * of its own to stderr
   */
  static boolean isCmdSSH(String cmd)
  {
    String[] words = getCmdArr(cmd);
    for (int i = 0; i < words.length; i++)
    {
      if (new File(words[i]).getName().equals("ssh"))
        return true;
    }
    return false;
  }

  static boolean isCmdSSH(String[] cmdArr)
  {
    return isCmdSSH(Utils.getString(cmdArr, " "));
  }

  boolean isLibraryLoaded()
  {
    return m_library.getLibraryPath(Constants.FRAMEWORK_LIBRARY_NAME) != null;
  }

  void loadSRVMNativeLibrary() throws NativeException
  {
    String fileName = System.mapLibraryName(
      getOracleLibraryName(Constants.FRAMEWORK_LIBRARY_NAME));
    if (!m_library.load(Constants.FRAMEWORK_LIBRARY_NAME, fileName))
    {
      throw new NativeException("1010",
        new String[] { fileName, loadPathDescription() });
    }
  }

  /**
   * @return a path in dir, named after name, that no file holds yet
   */
  String getUniqueFilePath(String dir, String name)
  {
    File file;
    do
    {
      file = new File(dir, name + "." + Math.abs(s_random.nextInt()));
    }
    while (file.exists());
    return file.getPath();
  }

  /**
   * Writes each line followed by a line break.
   */
  void writeCommandsToFile(String fileName, String[] lines, NativeResult result)
  {
    try
    {
      FileWriter writer = new FileWriter(fileName);
      try
      {
        for (int i = 0; i < lines.length; i++)
          writer.write(lines[i] + System.getProperty("line.separator"));
      }
      finally
      {
        writer.close();
      }
      result.setStatus(true);
    }
    catch (IOException e)
    {
      Trace.out(e);
      result.setStatus(false);
      result.setOSString(e.getMessage());
    }
  }

  /**
   * Loads native libraries from the directories of java.library.path and
   * remembers where each one came from.
   */
  static class LibraryLoader
  {
    private HashMap m_paths = new HashMap();

    /**
     * @return the absolute directory the library was loaded from, or null
     */
    synchronized String getLibraryPath(String name)
    {
      return (String) m_paths.get(name);
    }

    synchronized boolean load(String name, String fileName)
    {
      StringTokenizer st = new StringTokenizer(
        System.getProperty("java.library.path", ""), File.pathSeparator);
      while (st.hasMoreTokens())
      {
        File file = new File(st.nextToken(), fileName).toPath()
          .toAbsolutePath().normalize().toFile();
        if (file.isFile())
        {
          Trace.out("loading " + file.getPath());
          System.load(file.getPath());
          m_paths.put(name, file.getParent());
          return true;
        }
      }
      return false;
    }
  }
}
