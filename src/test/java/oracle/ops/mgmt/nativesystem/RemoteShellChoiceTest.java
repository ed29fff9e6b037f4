/*
 * Checks the remote shell and copy command choice in one method, so that its steps run in order,
 * each depending on the properties set and cleared before it. Before any choice both getters
 * throw; rejected commands give PRKC-1042 and PRKC-1043; ssh is then accepted.
 */
package oracle.ops.mgmt.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.ops.mgmt.cluster.RemoteCopyException;
import oracle.ops.mgmt.cluster.RemoteShellException;
import org.junit.Test;

/**
 * The remote shell and copy commands asked for with oracle.srvm.remoteshell and
 * oracle.srvm.remotecp. They are chosen once per JVM: this class runs in its own.
 */
public class RemoteShellChoiceTest
{
  private UnixSystem m_system = new UnixSystem();

  @Test
  public void askedCommands() throws Exception
  {
    try
    {
      m_system.getRemoteShellCmd();
      fail();
    }
    catch (RemoteShellException e)
    {
      assertEquals("PRKC-1040 : The remote shell command has not been determined yet",
        e.getMessage());
    }
    try
    {
      m_system.getRemoteCopyCmd();
      fail();
    }
    catch (RemoteCopyException e)
    {
      assertTrue(e.getMessage().startsWith("PRKC-1041 : "));
    }

    // Only ssh or rsh are accepted as the shell, so /bin/bash makes isNodeAccessible throw instead
    // of running.
    System.setProperty("oracle.srvm.remoteshell", "/bin/bash");
    try
    {
      m_system.isNodeAccessible("localhost");
      fail();
    }
    catch (RemoteShellException e)
    {
      assertEquals("PRKC-1042 : /bin/bash is not a valid remote shell command; use ssh or rsh",
        e.getMessage());
    }

    System.clearProperty("oracle.srvm.remoteshell");
    System.setProperty("oracle.srvm.remotecp", "/usr/bin/ftp");
    // An invalid copy command is reported in the returned string with status 0, not thrown like
    // the shell error.
    assertEquals("0|PRKC-1043 : /usr/bin/ftp is not a valid remote copy command; use scp or rcp",
      m_system.copyFile("localnode", "/etc/hostname", "localhost", "/var/tmp/srvm/hostname"));

    System.clearProperty("oracle.srvm.remotecp");
    System.setProperty("oracle.srvm.remoteshell", "ssh");
    assertEquals("1|", m_system.isNodeAccessible("localhost"));
    assertTrue(m_system.getRemoteShellCmd().startsWith("ssh -o"));
    // With remotecp cleared, choosing ssh is expected to bring scp as the copy command.
    assertEquals("/usr/bin/scp", m_system.getRemoteCopyCmd());
  }
}
