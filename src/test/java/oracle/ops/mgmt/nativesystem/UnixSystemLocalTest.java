/*
 * Runs UnixSystem operations on the local node, named localnode, and checks the results against
 * the file system, the JDK or fixed expected strings. Each test works in its own temporary folder;
 * string results carry the prefix 1| or 0|, and calls that fill a NativeResult are checked through
 * its status and other fields. The tests that set system properties restore or clear them in
 * finally.
 */
package oracle.ops.mgmt.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashMap;

import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.Version;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operations of UnixSystem on the local node.
 */
public class UnixSystemLocalTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  private UnixSystem m_system = new UnixSystem();

  /**
   * Creates or overwrites the named file under the temporary folder with the text.
   */
  private File write(String name, String text) throws IOException
  {
    File file = new File(m_tmp.getRoot(), name);
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
    return file;
  }

  private String path(String name)
  {
    return new File(m_tmp.getRoot(), name).getPath();
  }

  @Test
  public void hostNames() throws Exception
  {
    String hostName = new String(Files.readAllBytes(
      new File("/proc/sys/kernel/hostname").toPath())).trim();
    assertEquals(hostName, m_system.getHostName("localnode"));
    assertNull(m_system.getPrivateNodeName("localnode"));
  }

  @Test
  public void missingLibrary()
  {
    String libraryPath = System.getProperty("java.library.path");
    // LibraryLoader reads java.library.path on each load call, so the empty folder leaves no file
    // to load.
    System.setProperty("java.library.path", m_tmp.getRoot().getPath());
    try
    {
      m_system.getEffectiveGroup();
      fail();
    }
    catch (NativeException e)
    {
      assertEquals("PRKN-1010 : The native library libsrvm.so was not found in the "
        + "directories of LD_LIBRARY_PATH", e.getMessage());
    }
    finally
    {
      System.setProperty("java.library.path", libraryPath);
    }
  }

  @Test
  public void copyFile() throws Exception
  {
    String src = write("a", "data").getPath();
    assertTrue(m_system.copyFile("localnode", src, "localnode", path("b"))
      .startsWith("1|"));
    assertEquals("data", new String(Files.readAllBytes(new File(path("b")).toPath())));
    assertEquals("1|making self copy no-op",
      m_system.copyFile("localnode", src, "localnode", src));
    // A missing source is reported in the string with status 0, not thrown.
    assertEquals("0|File " + path("c") + " does not exist on node localnode",
      m_system.copyFile("localnode", path("c"), "localnode", path("c")));
  }

  @Test
  public void moveAndLinkFile() throws Exception
  {
    String src = write("a", "data").getPath();
    assertTrue(m_system.moveFile("localnode", src, path("b")).startsWith("1|"));
    assertFalse(new File(src).exists());
    assertTrue(m_system.linkFile("localnode", path("b"), path("l")).startsWith("1|"));
    assertEquals(path("b"), Files.readSymbolicLink(new File(path("l")).toPath()).toString());
  }

  @Test
  public void remove() throws Exception
  {
    String file = write("a", "data").getPath();
    m_system.removeFile("localnode", file);
    assertFalse(new File(file).exists());
    new File(path("d/e")).mkdirs();
    // With false, removing d/e leaves the empty parent d in place.
    assertTrue(m_system.removeDir("localnode", path("d/e"), false).startsWith("1|"));
    assertTrue(new File(path("d")).exists());
    // rmdir -p goes on up to the first parent that is not empty
    m_system.removeDir("localnode", path("d"));
    assertFalse(new File(path("d")).exists());
    new File(path("f/g")).mkdirs();
    assertTrue(m_system.removeDirRecurse("localnode", path("f")).startsWith("1|"));
    assertFalse(new File(path("f")).exists());
  }

  @Test
  public void createDirs() throws Exception
  {
    // a does not exist yet and success is still expected, so createDir makes the parents too.
    assertTrue(m_system.createDir("localnode", path("a/b")).startsWith("1|"));
    assertTrue(m_system.createDirRecurse("localnode", path("c/d")).startsWith("1|"));
    assertTrue(m_system.createDirWithPermissions("localnode", path("e"), "700")
      .startsWith("1|"));
    // "700" is read as octal: rwx for the owner, nothing for group and others.
    assertEquals("rwx------", mode("e"));
    // the mode that the umask gives, as mkdir without -m
    assertTrue(m_system.createDirWithMode("localnode", path("f")).startsWith("1|"));
    assertTrue(m_system.createDirWithModeRecurse("localnode", path("g/h"))
      .startsWith("1|"));
    // a/b was made without an explicit mode, so f and g/h must share its umask default.
    assertEquals(mode("a/b"), mode("f"));
    assertEquals(mode("a/b"), mode("g/h"));
    assertTrue(new File(path("c/d")).isDirectory());
  }

  private String mode(String name) throws IOException
  {
    return java.nio.file.attribute.PosixFilePermissions.toString(
      Files.getPosixFilePermissions(new File(path(name)).toPath()));
  }

  @Test
  public void pathExists() throws Exception
  {
    String file = write("a", "data").getPath();
    String dir = m_tmp.getRoot().getPath();
    // A dangling link: l points to a path that does not exist.
    Files.createSymbolicLink(new File(path("l")).toPath(), new File(path("none")).toPath());
    assertTrue(m_system.pathExists("localnode", file, 0));
    assertFalse(m_system.pathExists("localnode", path("none"), 0));
    // Type 1 accepts only directories, type 2 only plain files.
    assertTrue(m_system.pathExists("localnode", dir, 1));
    assertFalse(m_system.pathExists("localnode", file, 1));
    assertTrue(m_system.pathExists("localnode", file, 2));
    assertFalse(m_system.pathExists("localnode", dir, 2));
    // Type 3 accepts the dangling link and rejects a plain file, so it tests the link itself.
    assertTrue(m_system.pathExists("localnode", path("l"), 3));
    assertFalse(m_system.pathExists("localnode", file, 3));
    // Type 4 holds for the test's own folder but not for /proc/1.
    assertTrue(m_system.pathExists("localnode", dir, 4));
    assertFalse(m_system.pathExists("localnode", "/proc/1", 4));
    try
    {
      m_system.pathExists("localnode", file, 5);
      fail();
    }
    catch (RemoteDirException e)
    {
      assertEquals("PRKC-1086 : Path type 5 of path " + file + " is not valid",
        e.getMessage());
    }
  }

  @Test
  public void freeSpace() throws Exception
  {
    String result = m_system.getFreeSpace("localnode", m_tmp.getRoot().getPath());
    assertTrue(result, result.matches("1\\|\\d+"));
    long free = Long.parseLong(result.substring(2));
    long usable = m_tmp.getRoot().getUsableSpace() / 1024;
    // The two figures come from different sources and moments, so 1% plus 1024 KB is allowed: with
    // 50,000,000 KB usable they may differ by up to 501,024 KB.
    assertTrue(result + " vs " + usable, Math.abs(free - usable) <= usable / 100 + 1024);
    assertTrue(m_system.getFreeSpace("localnode", path("none")).startsWith("0|"));
  }

  @Test
  public void listDirectory() throws Exception
  {
    write(".hidden", "");
    write("b", "");
    NativeResult result = new NativeResult();
    m_system.listDirectory("localnode", m_tmp.getRoot().getPath(), result);
    assertTrue(result.getStatus());
    // The listing is expected to include dot files but not the entries . and ..
    assertEquals("[.hidden, b]", java.util.Arrays.toString(result.getResultString()));
    // The failed call on the reused result sets status false and puts the system error text in the
    // OS string.
    m_system.listDirectory("localnode", path("none"), result);
    assertFalse(result.getStatus());
    assertTrue(result.getOSString()[0].contains("No such file"));
  }

  @Test
  public void runCmd()
  {
    // The script reaches sh -c as one argument; the shell takes $GREETING from the given
    // environment and turns it\'s into it's.
    assertEquals("1|hi it's",
      m_system.runCmd("/bin/sh -c", new String[] { "echo $GREETING it\\'s" },
                      new String[] { "GREETING=hi" }, "localnode"));
    assertTrue(m_system.runCmd("/bin/false", null, null, "localnode").startsWith("0|"));
  }

  @Test
  public void runRemoteExecCmd()
  {
    NativeResult result = new NativeResult();
    // The expected "hi there" shows the arguments are expanded with the given environment; the
    // status and the boolean result both report success.
    m_system.runRemoteExecCmd("/bin/echo", new String[] { "$GREETING", "there" },
                              new String[] { "GREETING=hi" }, result);
    assertTrue(result.getStatus());
    assertTrue(result.getBooleanResult());
    assertEquals("hi there", result.getResultString()[0]);
    m_system.runRemoteExecCmd("/bin/ls", new String[] { path("none") }, null,
                              "localnode", result);
    assertFalse(result.getStatus());
  }

  @Test
  public void writeCommandsToFile() throws Exception
  {
    NativeResult result = new NativeResult();
    String script = path("s.sh");
    m_system.writeCommandsToFile(script, new String[] { "echo one", "echo two" }, result);
    assertTrue(result.getStatus());
    // Besides holding the lines, the script is expected to be executable and not writable by
    // others.
    assertTrue(new File(script).canExecute());
    assertFalse(Files.getPosixFilePermissions(new File(script).toPath())
                .contains(PosixFilePermission.OTHERS_WRITE));
    assertEquals("1|one\ntwo", NativeSystem.rununixcmd(script));
    // A missing parent directory makes the write fail, reported through status false rather than
    // thrown.
    m_system.writeCommandsToFile(path("none/s.sh"), new String[] { "true" }, result);
    assertFalse(result.getStatus());
  }

  @Test
  public void notOnUnix() throws Exception
  {
    NativeResult result = new NativeResult();
    assertFalse(m_system.checkService("svc", "localnode", result));
    // An unsupported operation puts a PRKN-1012 message naming the operation and the OS into the
    // result, and the same text into its exception.
    assertEquals("PRKN-1012 : Operation checkService is not supported on Linux",
      result.getOSString()[0]);
    assertEquals(result.getOSString()[0], result.getException().getMessage());
    m_system.rebootNode("/x", result);
    assertTrue(result.getOSString()[0].contains("rebootNode"));
    m_system.regCreateKey("localnode", "k", "s", result);
    assertTrue(result.getStatus());
    assertEquals("0|Starting Services has no meaning on Unix",
      m_system.startService("svc", "localnode"));
    assertFalse(m_system.isRemoteExecServerNeeded());
    assertNull(m_system.initializeClusterWare());
  }

  @Test
  public void names()
  {
    // The parameter file is home/dbs/init, the instance name and .ora; program and script names
    // pass through unchanged.
    assertEquals("/oh/dbs/initorcl.ora", m_system.getPfileName("/oh", "orcl"));
    assertEquals("gsd", m_system.getExeName("gsd"));
    assertEquals("run.sh", m_system.getScriptFileName("run.sh"));
  }

  @Test
  public void clusterConfig() throws Exception
  {
    Version v9 = new Version("9.2.0");
    // From major number 10 on the location is fixed; before that it comes from the
    // srvm.srvconfig.loc property.
    assertEquals("/etc/oracle/ocr.loc", m_system.getConfigLocation(new Version("10.2.0.1")));
    File config = write("srvConfig.loc",
      "srvconfig_loc=/dev/raw1\nocrconfig_loc=/u01/crs/cdata/crs.ocr\nLOCAL_ONLY=TRUE\n");
    System.setProperty("srvm.srvconfig.loc", config.getPath());
    try
    {
      assertEquals(config.getPath(), m_system.getConfigLocation(v9));
      assertEquals(Boolean.TRUE, m_system.getCSSConfigType("localnode", v9));
      HashMap locations = m_system.getOCRLocations(v9);
      assertEquals(1, locations.size());
      assertEquals(Boolean.FALSE, locations.get("/dev/raw1"));
      // The home is ocrconfig_loc cut before /cdata/: /u01/crs/cdata/crs.ocr gives /u01/crs.
      assertEquals("/u01/crs", m_system.getLocalCSSHome("localnode", v9));

      // With the file gone, the config type is null and asking for the CSS home throws PRKC-1027.
      config.delete();
      assertNull(m_system.getCSSConfigType("localnode", v9));
      try
      {
        m_system.getLocalCSSHome("localnode", v9);
        fail();
      }
      catch (NativeException e)
      {
        assertEquals("PRKC-1027 : The configuration file " + config.getPath()
          + " is not found on node localnode", e.getMessage());
      }
    }
    finally
    {
      System.clearProperty("srvm.srvconfig.loc");
    }
  }

  @Test
  public void isNodeAlive()
  {
    NativeResult result = new NativeResult();
    // The second argument is the ping timeout; the string result holds the ping output, whose
    // summary is expected to read 1 received.
    m_system.isNodeAlive("localhost", 3, result);
    assertTrue(result.getStatus());
    assertTrue(result.getBooleanResult());
    assertTrue(result.getStringResult().contains("1 received"));
    // No name under the reserved .invalid domain resolves, so the call fails and records the node
    // name and a NativeException.
    m_system.isNodeAlive("no.such.host.invalid", 3, result);
    assertFalse(result.getStatus());
    assertEquals("no.such.host.invalid", result.getNodeName());
    assertTrue(result.getException() instanceof NativeException);
  }
}
