package oracle.ops.mgmt.nativesystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Vector;

import oracle.ops.mgmt.trace.Trace;

/**
 * Runs a command, feeds its standard input and collects its output and
 * error lines.
 */
public class RuntimeExec
{
  private String[] m_cmd;

  private String[] m_input;

  private String[] m_env;

  private String[] m_output = new String[0];

  private String[] m_error = new String[0];

  private int m_exitValue = -1;

  /**
   * @param cmd   the command and its arguments
   * @param input lines written to the standard input, may be null
   * @param env   environment settings "name=value"; null inherits
   */
  public RuntimeExec(String[] cmd, String[] input, String[] env)
  {
    m_cmd = cmd;
    m_input = input;
    m_env = env;
  }

  /**
   * @return the exit value; non-zero where the command could not start
   */
  public int runCommand()
  {
    try
    {
      final Process process = Runtime.getRuntime().exec(m_cmd, m_env);
      final Vector errLines = new Vector();
      Thread errReader = new Thread()
      {
        public void run()
        {
          readLines(process.getErrorStream(), errLines);
        }
      };
      errReader.start();

      PrintWriter stdin = new PrintWriter(process.getOutputStream());
      if (m_input != null)
      {
        for (int i = 0; i < m_input.length; i++)
          stdin.println(m_input[i]);
      }
      stdin.close();

      Vector outLines = new Vector();
      readLines(process.getInputStream(), outLines);
      errReader.join();
      m_exitValue = process.waitFor();
      m_output = (String[]) outLines.toArray(new String[outLines.size()]);
      m_error = (String[]) errLines.toArray(new String[errLines.size()]);
    }
    catch (IOException e)
    {
      Trace.out(e);
      m_exitValue = -1;
      m_error = new String[] { e.getMessage() };
    }
    catch (InterruptedException e)
    {
      Trace.out(e);
      m_exitValue = -1;
      m_error = new String[] { e.toString() };
    }
    return m_exitValue;
  }

  private static void readLines(InputStream stream, Vector lines)
  {
    try
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
      String line;
      while ((line = reader.readLine()) != null)
        lines.addElement(line);
      reader.close();
    }
    catch (IOException e)
    {
      Trace.out(e);
    }
  }

  public String[] getOutput()
  {
    return m_output;
  }

  public String[] getError()
  {
    return m_error;
  }

  public int getExitValue()
  {
    return m_exitValue;
  }
}
