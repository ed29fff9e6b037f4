/*
 * Builds, for each test, a temporary home whose bin directory is a symbolic link to
 * stubs/oracle_home/bin, then checks what UnixSystem reports when it runs those programs: the
 * daemon start message, the listener log, the CSS status and the group of the home. startDaemon on
 * localnode is expected to name this machine, on localhost the host srvm-node2.
 */
package oracle.ops.mgmt.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import oracle.ops.mgmt.cluster.Version;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operations that run the programs of a home, here the stand-ins of stubs/oracle_home/bin.
 */
public class OracleHomeProgramsTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  private UnixSystem m_system = new UnixSystem();

  /** A home whose bin links to the stand-ins; the node localhost sees it too */
  private String m_home;

  @Before
  public void setUp() throws Exception
  {
    m_home = m_tmp.getRoot().getPath();
    // The link target is made absolute because a relative target would be resolved from the
    // temporary folder, not from the working directory.
    Files.createSymbolicLink(new File(m_home, "bin").toPath(),
      new File("stubs/oracle_home/bin").getAbsoluteFile().toPath());
  }

  @Test
  public void startDaemon()
  {
    // substring(2) drops the "1|" status prefix, leaving the bare host name.
    String hostName = NativeSystem.rununixcmd("/bin/hostname").substring(2);
    assertEquals("1|gsd started on " + hostName + " for ORACLE_HOME " + m_home,
      m_system.startDaemon("localnode", m_home));
    assertEquals("1|gsd started on srvm-node2 for ORACLE_HOME " + m_home,
      m_system.startDaemon("localhost", m_home));
  }

  @Test
  public void startListener() throws Exception
  {
    m_system.startListener("localhost", "LISTENER", m_home, null);
    File log = new File(m_home, "log/listener.log");
    String text = "";
    // Polls up to 100 times at 100 ms, about ten seconds, since the log may still be incomplete
    // when startListener returns.
    for (int i = 0; i < 100 && !text.endsWith("start LISTENER\n"); i++)
    {
      Thread.sleep(100);
      text = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
    }
    assertEquals("stop LISTENER\nstart LISTENER\n", text);
  }

  @Test
  public void checkCSSStatus()
  {
    NativeResult result = new NativeResult();
    assertTrue(m_system.checkCSSStatus("localnode", m_home, new Version("10.2"), result));
    assertTrue(result.getStatus());
    // The same result object is reused; a home without the programs turns its status false.
    assertFalse(m_system.checkCSSStatus("localnode", m_home + "/none", new Version("10.2"),
      result));
    assertFalse(result.getStatus());
  }

  @Test
  public void oracleGroupOfHome() throws Exception
  {
    // The expected group is the one that owns the home directory, as stat reports it.
    assertEquals(NativeSystem.rununixcmd("/usr/bin/stat -c %G " + m_home).substring(2),
      m_system.getOracleGroup(m_home));
    try
    {
      m_system.getOracleGroup(m_home + "/none");
      fail();
    }
    catch (NativeException e)
    {
      assertEquals("The executable osdbagrp is not found", e.getMessage());
    }
  }
}
