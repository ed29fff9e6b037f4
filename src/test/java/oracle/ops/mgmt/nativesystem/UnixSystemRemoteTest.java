/*
 * Exercises UnixSystem's operations on a node reached through the remote shell, and checks each
 * effect both through UnixSystem's own queries and through commands run directly on the node. Each
 * test gets a fresh directory path under /var/tmp/srvm, which setUp creates locally only; tearDown
 * removes it both on "localnode" and on the node. The helpers write local files, test for paths on
 * the node with pathExists mode 0, and run node commands whose failure fails the test. Most calls
 * report success as a string starting "1|" and failure as one starting "0|".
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
import java.util.Arrays;

import oracle.ops.mgmt.cluster.CopyListedFilesException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.Version;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The operations of UnixSystem on the node "localhost", served by stubs/remote-node.sh: it answers
 * as srvm-node2 and has its own /var/tmp/srvm, which this machine does not see.
 */
public class UnixSystemRemoteTest
{
  private static final String NODE = "localhost";

  /**
   * JUnit 4 makes a new test instance for each test method, so every test starts with its own
   * UnixSystem.
   */
  private UnixSystem m_system = new UnixSystem();

  /** A directory under /var/tmp/srvm, the same path here and on the node */
  private String m_dir;

  @BeforeClass
  public static void detectRemoteShell() throws Exception
  {
    // Runs once before any test; if the node cannot be reached, the whole class fails here instead
    // of in each test.
    assertEquals("1|", new UnixSystem().isNodeAccessible(NODE));
  }

  @Before
  public void setUp()
  {
    // The nanoTime suffix gives every test a distinct directory, so files left by one test cannot
    // satisfy another test's assertions.
    m_dir = "/var/tmp/srvm/test" + System.nanoTime();
    // Made only on this machine; tests that need m_dir on the node create it there first, or let a
    // copy or mkdir create it.
    new File(m_dir).mkdirs();
  }

  @After
  public void tearDown()
  {
    // Some tests leave files locally and others leave them on the node, so both sides are cleaned.
    m_system.removeDirRecurse("localnode", m_dir);
    m_system.removeDirRecurse(NODE, m_dir);
  }

  /**
   * Writes text to a file under m_dir on this machine, creating its parents, and returns its path;
   * because m_dir is absolute, the path can go into list files that other calls read.
   */
  private String write(String name, String text) throws IOException
  {
    File file = new File(m_dir, name);
    file.getParentFile().mkdirs();
    FileWriter writer = new FileWriter(file);
    writer.write(text);
    writer.close();
    return file.getPath();
  }

  private boolean onNode(String name) throws Exception
  {
    // Mode 0 is plain existence and is true for files and directories alike.
    return m_system.pathExists(NODE, m_dir + "/" + name, 0);
  }

  private String[] runOnNode(String cmd)
  {
    // The command runs with no arguments and no environment, and a false status fails the calling
    // test; the output lines are returned.
    NativeResult result = new NativeResult();
    m_system.runRemoteExecCmd(cmd, new String[0], null, NODE, result);
    assertTrue(result.getStatus());
    return result.getResultString();
  }

  @Test
  public void remoteShellDetected() throws Exception
  {
    assertTrue(m_system.getRemoteShellCmd().startsWith("/usr/bin/ssh -o"));
    assertEquals("/usr/bin/scp", m_system.getRemoteCopyCmd());
    // A host that cannot be resolved gives an answer starting "0|" rather than throwing.
    assertTrue(m_system.isNodeAccessible("no.such.host.invalid").startsWith("0|"));
  }

  @Test
  public void hostNames() throws Exception
  {
    assertEquals("srvm-node2", m_system.getHostName(NODE));
    assertNull(m_system.getPrivateNodeName(NODE));
  }

  @Test
  public void createRemoteExecDir() throws Exception
  {
    String group = m_system.getEffectiveGroup();
    assertTrue(m_system.createRemoteExecDir(NODE, m_dir + "/exec", group).getStatus());
    assertEquals(group, runOnNode("/usr/bin/stat -c %G " + m_dir + "/exec")[0]);
    // The directory is missing locally, so it was made only on the node.
    assertFalse(new File(m_dir, "exec").exists());
  }

  @Test
  public void copyFile() throws Exception
  {
    String file = write("a", "data");
    // m_dir exists only locally until now, so the node needs it before a file can be copied into
    // it.
    m_system.createDir(NODE, m_dir);
    assertEquals("1|", m_system.copyFile("localnode", file, NODE, m_dir + "/b"));
    // Deleting the local file ensures that the content read below came back from the node.
    new File(file).delete();
    assertEquals("1|", m_system.copyFile(NODE, m_dir + "/b", "localnode", file));
    assertEquals("data", new String(java.nio.file.Files.readAllBytes(new File(file).toPath())));
    assertFalse(new File(m_dir, "b").exists());
  }

  @Test
  public void copyListedFilesByTar() throws Exception
  {
    // The list file holds two absolute paths, one of them in the subdirectory d, which the copy
    // must recreate on the node.
    String list = write("list", write("a", "") + "\n" + write("d/b", "") + "\n");
    assertEquals(0, m_system.copyFilesByTar(NODE, list));
    assertTrue(onNode("a") && onNode("d/b"));
    // Emptying the node lets the second copy method be checked from the same starting state.
    m_system.removeDirRecurse(NODE, m_dir);
    assertTrue(m_system.copyListedFilesToNode(NODE, list));
    assertTrue(onNode("a") && onNode("d/b"));
    try
    {
      m_system.copyListedFilesToNode("no.such.host.invalid", list);
      fail();
    }
    catch (CopyListedFilesException e)
    {
      // startsWith is used because the message goes on after the newline.
      assertTrue(e.getMessage(), e.getMessage().startsWith("PRKC-1038 : Failed to copy the "
        + "files listed in " + list + " to node no.such.host.invalid\n"));
    }
  }

  @Test
  public void moveLinkRemove() throws Exception
  {
    m_system.createDir(NODE, m_dir);
    runOnNode("/usr/bin/touch " + m_dir + "/a");
    assertEquals("1|", m_system.moveFile(NODE, m_dir + "/a", m_dir + "/b"));
    assertFalse(onNode("a"));
    assertEquals("1|", m_system.linkFile(NODE, m_dir + "/b", m_dir + "/l"));
    // The link stores the absolute target path exactly as it was passed.
    assertEquals(m_dir + "/b", runOnNode("/bin/readlink " + m_dir + "/l")[0]);
    assertEquals("1|", m_system.removeFile(NODE, m_dir + "/b"));
    assertFalse(onNode("b"));
    m_system.createDir(NODE, m_dir + "/c/d");
    assertEquals("1|", m_system.removeDir(NODE, m_dir + "/c/d", false));
    assertFalse(onNode("c/d"));
    m_system.removeDir(NODE, m_dir + "/c");
    assertFalse(onNode("c"));
    m_system.createDir(NODE, m_dir + "/e/f");
    assertEquals("1|", m_system.removeDirRecurse(NODE, m_dir + "/e"));
    assertFalse(onNode("e"));
  }

  @Test
  public void createDirs() throws Exception
  {
    assertEquals("1|", m_system.createDirRecurse(NODE, m_dir + "/a/b"));
    assertEquals("1|", m_system.createDirWithPermissions(NODE, m_dir + "/c", "700"));
    assertEquals("1|", m_system.createDirWithModeRecurse(NODE, m_dir + "/d/e"));
    assertTrue(onNode("a/b"));
    assertFalse(new File(m_dir, "a").exists());
    // the mode that this process's umask gives, as a local mkdir does
    new File(m_dir, "u").mkdir();
    // rununixcmd prefixes its output with "1|", which substring(2) strips: "1|755" becomes "755",
    // so the expected text is "[700, 755]".
    String umaskMode = NativeSystem.rununixcmd("/usr/bin/stat -c %a " + m_dir + "/u");
    assertEquals("[700, " + umaskMode.substring(2) + "]", Arrays.toString(
      runOnNode("/usr/bin/stat -c %a " + m_dir + "/c " + m_dir + "/d/e")));
  }

  @Test
  public void pathExists() throws Exception
  {
    // Sets up a directory d, a file f and a symlink l pointing to f, all on the node.
    m_system.createDir(NODE, m_dir + "/d");
    runOnNode("/usr/bin/touch " + m_dir + "/f");
    runOnNode("/bin/ln -s " + m_dir + "/f " + m_dir + "/l");
    String f = m_dir + "/f", d = m_dir + "/d", l = m_dir + "/l";
    assertTrue(m_system.pathExists(NODE, f, 0));
    // The file exists only on the node, so the same path is not found on "localnode".
    assertFalse(m_system.pathExists("localnode", f, 0));
    assertTrue(m_system.pathExists(NODE, d, 1));
    assertFalse(m_system.pathExists(NODE, f, 1));
    assertTrue(m_system.pathExists(NODE, f, 2));
    assertFalse(m_system.pathExists(NODE, d, 2));
    assertTrue(m_system.pathExists(NODE, l, 3));
    assertFalse(m_system.pathExists(NODE, f, 3));
    // Modes 1 and 4 both accept the directory and reject the file.
    assertTrue(m_system.pathExists(NODE, d, 4));
    assertFalse(m_system.pathExists(NODE, f, 4));
  }

  @Test
  public void freeSpace() throws Exception
  {
    String[] df = runOnNode("/bin/df -k /var/tmp/srvm");
    // In df -k output the second line is the data row, and its fourth field is the available space
    // in kilobytes.
    assertEquals("1|" + df[1].split(" +")[3], m_system.getFreeSpace(NODE, "/var/tmp/srvm"));
  }

  @Test
  public void listedFilesAndDirs() throws Exception
  {
    String dirs = write("dirs", m_dir + "/a\n" + m_dir + "/b/c\n");
    assertTrue(m_system.createListedDirsOnNode(NODE, dirs));
    assertTrue(onNode("a") && onNode("b/c"));
    m_system.removeDirRecurse(NODE, m_dir);
    NativeResult result = new NativeResult();
    // This overload reports through the NativeResult instead of returning a boolean.
    m_system.createListedDirsOnNode(NODE, dirs, result);
    assertTrue(result.getStatus());
    assertTrue(onNode("a") && onNode("b/c"));
    runOnNode("/usr/bin/touch " + m_dir + "/a/f");
    assertTrue(m_system.removeListedFilesFromNode(NODE, write("files", m_dir + "/a/f\n")));
    assertFalse(onNode("a/f"));
    m_system.removeListedDirsFromNode(NODE, dirs, result);
    assertTrue(result.getStatus());
    assertFalse(onNode("a") || onNode("b/c"));
    // Removing the listed directories on the node does not touch the local list file.
    assertTrue(new File(dirs).exists());
  }

  @Test
  public void sharedPath() throws Exception
  {
    String[] nodes = { "localnode", NODE };
    // The java.io.tmpdir path is reported shared by both nodes, while m_dir differs because the
    // node has its own /var/tmp/srvm; getNodeName names the node where the check failed.
    NativeResult result = m_system.isSharedPath(
      System.getProperty("java.io.tmpdir") + "/x", nodes, "localnode");
    assertTrue(result.getBooleanResult());
    result = m_system.isSharedPath(m_dir + "/x", nodes, "localnode");
    assertFalse(result.getBooleanResult());
    assertEquals(NODE, result.getNodeName());
    try
    {
      // Sharing needs at least two nodes, so a one-node list throws.
      m_system.isSharedPath(m_dir, new String[] { NODE }, "localnode");
      fail();
    }
    catch (InvalidNodeListException e)
    {
      assertEquals("PRKC-1063 : The node list localhost has 1 nodes, at least 2 are needed",
        e.getMessage());
    }
  }

  @Test
  public void runCmd()
  {
    assertEquals("1|hi", m_system.runCmd("/usr/bin/printenv", new String[] { "GREETING" },
      new String[] { "GREETING=hi" }, NODE));
    // The command text reaches the node's shell unquoted, so the backticks expand there; the
    // escaped argument it\'s arrives as it's.
    assertEquals("1|srvm-node2 it's",
      m_system.runCmd("/bin/echo `hostname`", new String[] { "it\\'s" }, null, NODE));
  }

  @Test
  public void runRemoteExecCmd()
  {
    assertEquals("[srvm-node2]", Arrays.toString(runOnNode("/bin/hostname")));
    NativeResult result = new NativeResult();
    m_system.runRemoteExecCmd("/bin/ls", new String[] { m_dir + "/none" }, null, NODE, result);
    assertFalse(result.getStatus());
  }

  @Test
  public void transfers() throws Exception
  {
    String home = m_dir + "/home";
    write("home/a", "");
    write("home/sub/b", "");
    write("home/sub/secret", "");
    // Entries in the exclusion list are relative to home and start with "./".
    String excluded = write("excluded", "./sub/secret\n");
    NativeResult result = new NativeResult();
    m_system.transferDirToNode(NODE, home, excluded, result);
    assertTrue(result.getStatus());
    assertTrue(onNode("home/a") && onNode("home/sub/b"));
    assertFalse(onNode("home/sub/secret"));

    m_system.removeDirRecurse(NODE, home + "/sub");
    m_system.transferListedDirsToNode(NODE, home, write("dirs", "./sub\n"), excluded, result);
    assertTrue(result.getStatus());
    assertTrue(onNode("home/sub/b"));
    assertFalse(onNode("home/sub/secret"));

    m_system.removeDirRecurse(NODE, home + "/sub");
    // The listed-files transfer takes no exclusion list, so secret is copied this time.
    m_system.transferListedFilesToNode(NODE, home, write("files", "./sub/secret\n"), result);
    assertTrue(result.getStatus());
    assertTrue(onNode("home/sub/secret"));

    m_system.removeFile(NODE, home + "/a");
    m_system.transferFileToNode(NODE, home, home + "/a", result);
    assertTrue(result.getStatus());
    assertTrue(onNode("home/a"));
  }

  @Test
  public void clusterConfig() throws Exception
  {
    Version v9 = new Version("9.2.0");
    String config = m_dir + "/srvConfig.loc";
    m_system.createDir(NODE, m_dir);
    // The pipe and redirection in the arguments are read by the node's shell, which writes the
    // config file on the node with one key=value per line.
    m_system.runCmd("/bin/echo", new String[] {
      "ocrconfig_loc=/u01/crs/cdata/crs.ocr local_only=false | /usr/bin/tr ' ' '\\n' >",
      config }, null, NODE);
    System.setProperty("srvm.srvconfig.loc", config);
    try
    {
      // The config file is missing locally, so both values below must have been read on the node.
      assertFalse(new File(config).exists());
      assertEquals(Boolean.FALSE, m_system.getCSSConfigType(NODE, v9));
      // The expected home is the ocrconfig_loc path with "/cdata/crs.ocr" removed.
      assertEquals("/u01/crs", m_system.getLocalCSSHome(NODE, v9));
    }
    finally
    {
      // Cleared in finally so the property does not leak into other tests, even when an assertion
      // fails.
      System.clearProperty("srvm.srvconfig.loc");
    }
  }

  @Test
  public void listDirectory() throws Exception
  {
    m_system.createListedDirsOnNode(NODE, write("dirs", m_dir + "/.d\n" + m_dir + "/e\n"));
    NativeResult result = new NativeResult();
    m_system.listDirectory(NODE, m_dir, result);
    assertTrue(result.getStatus());
    // The hidden entry .d is listed, while "." and ".." are not.
    assertEquals("[.d, e]", Arrays.toString(result.getResultString()));
  }
}
