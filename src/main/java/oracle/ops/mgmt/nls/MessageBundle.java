package oracle.ops.mgmt.nls;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of one facility, read from the properties bundle
 * oracle/ops/mgmt/nls/&lt;facility&gt;.properties.
 */
public class MessageBundle
{
  private String m_facility;

  private ResourceBundle m_bundle;

  private MessageBundle(String facility)
  {
    m_facility = facility;
    m_bundle = ResourceBundle.getBundle("oracle.ops.mgmt.nls." + facility);
  }

  public static MessageBundle getMessageBundle(String facility)
  {
    return new MessageBundle(facility);
  }

  public String getMessage(String msgId, boolean withId)
  {
    return getMessage(msgId, withId, null);
  }

  /**
   * @param msgId  message id, e.g. "1040"
   * @param withId true to put "PRKC-1040 : " before the text
   * @param args   arguments filled into the text, may be null
   */
  public String getMessage(String msgId, boolean withId, Object[] args)
  {
    String text = MessageFormat.format(m_bundle.getString(msgId), args);
    if (withId)
      return m_facility.toUpperCase() + "-" + msgId + " : " + text;
    return text;
  }
}
