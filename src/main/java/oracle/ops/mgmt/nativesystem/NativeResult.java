/*
 * Holder that an operation fills and its caller reads: a status flag, a boolean and a string
 * answer, result lines, OS error lines and code, an exception and the node name. Setters replace
 * one value each and nothing ties the fields together; the string constructor parses output in the
 * "1|" or "0|" form that rununixcmd produces.
 */
package oracle.ops.mgmt.nativesystem;

/**
 * Result of a native system operation.
 */
public class NativeResult
{
  private boolean m_status;

  private boolean m_booleanResult;

  private String m_stringResult;

  private String[] m_resultString;

  private String[] m_osString;

  private int m_osErrCode;

  private Exception m_exception;

  private String m_nodeName;

  public NativeResult()
  {
  }

  /**
   * @param result "s|msg": status is s = 1, msg the result string
   */
  public NativeResult(String result)
  {
    // For "1|a|b" the status is true and the one result line is "a|b", since only the first bar
    // splits; without a bar, indexOf gives -1, so the whole text becomes the line and the status
    // is false.
    int index = result.indexOf('|');
    m_status = result.startsWith("1|");
    m_resultString = new String[] { result.substring(index + 1) };
  }

  public boolean getStatus()
  {
    return m_status;
  }

  public void setStatus(boolean status)
  {
    m_status = status;
  }

  public boolean getBooleanResult()
  {
    return m_booleanResult;
  }

  public void setBooleanResult(boolean booleanResult)
  {
    m_booleanResult = booleanResult;
  }

  public String getStringResult()
  {
    return m_stringResult;
  }

  public void setStringResult(String stringResult)
  {
    m_stringResult = stringResult;
  }

  public String[] getResultString()
  {
    return m_resultString;
  }

  public void setResultString(String[] resultString)
  {
    m_resultString = resultString;
  }

  public String[] getOSString()
  {
    return m_osString;
  }

  public void setOSString(String[] osString)
  {
    m_osString = osString;
  }

  public void setOSString(String osString)
  {
    m_osString = new String[] { osString };
  }

  public int getOSErrCode()
  {
    return m_osErrCode;
  }

  public void setOSErrCode(int osErrCode)
  {
    m_osErrCode = osErrCode;
  }

  public Exception getException()
  {
    return m_exception;
  }

  public void setException(Exception exception)
  {
    m_exception = exception;
  }

  public String getNodeName()
  {
    return m_nodeName;
  }

  public void setNodeName(String nodeName)
  {
    m_nodeName = nodeName;
  }
}
