/*
 * Checks the operations that go through libsrvm.so against plain commands and settings: the
 * effective group against id -gn, raw device checks for a character device, a regular file and a
 * missing path, and the group reported for the library's own directory against the srvm.dba.group
 * property.
 */
package oracle.ops.mgmt.nativesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The operations that run through the native library libsrvm.so.
 */
public class UnixNativeTest
{
  @Rule
  public TemporaryFolder m_tmp = new TemporaryFolder();

  private UnixSystem m_system = new UnixSystem();

  @Test
  public void effectiveGroup() throws Exception
  {
    // Adding "1|" matches rununixcmd's success form, so a failing id command also fails the test.
    assertEquals(NativeSystem.rununixcmd("/usr/bin/id -gn"),
      "1|" + m_system.getEffectiveGroup());
  }

  @Test
  public void validateRawDevice() throws Exception
  {
    assertTrue(m_system.validateRawDevice("/dev/null").getStatus());
    NativeResult result = m_system.validateRawDevice(m_tmp.newFile().getPath());
    assertFalse(result.getStatus());
    assertEquals("not a character or block special file", result.getOSString()[0]);
    result = m_system.validateRawDevice("/dev/none");
    assertFalse(result.getStatus());
    assertEquals("No such file or directory", result.getOSString()[0]);
    // 2 is the errno ENOENT, which matches the "No such file or directory" text.
    assertEquals(2, result.getOSErrCode());
  }

  @Test
  public void oracleGroupOfLibraryHome() throws Exception
  {
    String libraryDir = new File(System.getProperty("java.library.path")).getAbsolutePath();
    assertEquals(System.getProperty("srvm.dba.group"), m_system.getOracleGroup(libraryDir));
  }
}
