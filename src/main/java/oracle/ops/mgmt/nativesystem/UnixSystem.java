package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.CopyListedFilesException;
import oracle.ops.mgmt.cluster.CreateListedDirsException;
import oracle.ops.mgmt.cluster.HostnameException;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.RemoteCopyException;
import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.RemoteShellException;
import oracle.ops.mgmt.cluster.RemoveListedFilesException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.registry.RegistryKeyData;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;

/**
 * UnixSystem.java
 * <p>Unix implementation of the native system operations.</p>
 * @see NativeSystem
 *
 */

public class UnixSystem extends NativeSystem
  implements sUnixCommands, Constants
{

  private static String m_remoteShellCmd = null;

  private static String m_remoteCopyCmd = null;

  private final String CMD_SEP = " ";

  private static MessageBundle s_msgBundle =
    MessageBundle.getMessageBundle("Prkc");

  /**
   * Cached output of 'umask -S', used as the permission for new directories.
   */
  private static String s_permValue = null;

  /** Creates a new UnixSystem object */
  protected UnixSystem()
  {
  }

  String loadPathDescription()
  {
    return LIBRARY_PATH;
  }

  String getOracleLibraryName(String libraryName)
  {
    return libraryName;
  }


  /**
   * This method returns the hostname of the node specified by <b>nodeName</b>
   * @param nodeName node for which the hostname is required. If nodeName 
   * equals "localnode", info specific to current node is returned.
   * @return String hostname of node named <b>nodeName</b>
   * @throws HostnameException
   *****/
  public String getHostName(String nodeName) throws HostnameException
  {
    if (nodeName.equals("localnode"))
    {
      unixcmd = HOSTNAME_CMD;
    }
    else
    {
      try
      {
        unixcmd =
          getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP +
          HOSTNAME_CMD;
      }
      catch (RemoteShellException re)
      {
        throw (new HostnameException(re.getMessage()));
      }
    }

    Trace.out("unixcmd=" + unixcmd);
    RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
    rt.runCommand();
    String output[] = rt.getOutput();
    if (rt.getExitValue() != 0)
    {
      String error[] = rt.getError();

      StringBuffer retStringBuffer = new StringBuffer();

      if (output != null)
      {
        for (int i = 0; i < output.length; i++)
          retStringBuffer.append(output[i] + CMD_SEP);
      }

      if (error != null)
      {
        for (int i = 0; i < error.length; i++)
          retStringBuffer.append(error[i] + CMD_SEP);
      }

      throw (new HostnameException(retStringBuffer.toString()));
    }
    else
    {
      if ((output != null) && (output.length > 0))
      {
        return output[0];
      }

      String[] args = { nodeName };
      throw (new HostnameException("1056", args));
    }
  }

  /**
   * This method returns the private node name for the given node name.
   * @param nodeName node for which the private name is required.
   * @return If a valid private node name command is found, this method
   * returns non-null. If the private node name command is not found,
   * no exception is thrown, but null is returned. 
   * @exception HostnameException thrown if there is any error in  
   * executing the private node name command.
   *****/
  public String getPrivateNodeName(String nodeName) throws HostnameException
  {
    String pvtNodeNameCmd = getPrivateNodeNameCommand();
    if (pvtNodeNameCmd == null)
      return null;

    // Construct the command
    unixcmd = pvtNodeNameCmd + nodeName;
    Trace.out("unixcmd=" + unixcmd);
    String output[];
    RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
    rt.runCommand();
    output = rt.getOutput();
    if (rt.getExitValue() == 0 && output.length > 0)
    {
      return output[0];
    }

    String error[] = rt.getError();
    StringBuffer errBuf = new StringBuffer();
    for (int i = 0; i < output.length; i++)
      errBuf.append(output[i] + CMD_SEP);
    for (int i = 0; i < error.length; i++)
      errBuf.append(error[i] + CMD_SEP);
    String args[] = {nodeName, errBuf.toString()};
    throw (new HostnameException("1068", args));
  }

  /**
   * Returns the effective group (egid) of this node. Currently it uses
   * the native JNI lib to get the egid.
   *
   * @return group name of the effective gid
   */
  public String getEffectiveGroup() throws NativeException
  {
    // We don't know how to map the unix error numbers to messages. So,
    //  we will use whatever the native call returns as error messages
    NativeResult nativeResult = new NativeResult();

    if (!isLibraryLoaded())
      loadSRVMNativeLibrary();

    UnixNative.getEffectiveGroup(nativeResult);

    if (nativeResult.getStatus())
    {
      return nativeResult.getStringResult();
    }
    else
    {
      throw new NativeException(nativeResult.getOSString());
    }
  }

  /**
   * This method creates the remote exec directory on the specified node and 
   * changes the group ownership of the directory to the specified group.
   * @param  	node 	node on which the operation is to be performed.
   * @param 	dir 	directory to be created.
   * @param 	group  	group to which the directory has to belong to.
   * @return   	NativeResult which will include complete information about the 
   * operation.
   *****/
  public NativeResult createRemoteExecDir(
    String node,
    String dir,
    String group)
  {
    // The command to create the directory is the following.
    // - Set the umask to let only the group view
    //   the newly created directory.
    // - Create the directory '-p' flag will create directories not
    //   already existing in the path. 
    // - Change the group of newly created directory to the given group.
    final String SEP = " ";
    final String mask = "003";		// Applied through umask command 
    final String umaskCmd = UMASK + SEP + mask;
    final String mkdirCmd = MKDIR + SEP + dir; 
    final String chGrpCmd = CHGRP + SEP + group + SEP + dir; 
    NativeResult nResult = new NativeResult();

    Trace.out("createRemoteExecDir node = " + node + " | group = " + group
      + " | dir = " + dir);
    
    final String makeRemDirCmd = umaskCmd + " && " + mkdirCmd + " && " + chGrpCmd;
    if (node.equals("localnode"))
    {
      unixcmd = makeRemDirCmd;
    }
    else
    {
      String remoteShellCmd = "";
      try
      {
        remoteShellCmd = getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP
             + "-n" + CMD_SEP;
      }
      catch (RemoteShellException rse)
      {
        Trace.out ("createRemoteExecDir failed on node " + node);
        Trace.out (rse);
        return new NativeResult("0|" + rse.getMessage()) ;
      }

      // Example:-
      // rsh <destHost> -n "/bin/sh -c 'umask 003 && /bin/mkdir -p <dir>
      // && /bin/chgrp <group> <dir>'"
      unixcmd =
        remoteShellCmd + CMD_SEP + "\"" + SH + CMD_SEP + "-c"
            + CMD_SEP + "'" + makeRemDirCmd + "'\"";
    }

    Trace.out("unixcmd = " + unixcmd);
    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;
    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retval = runtime.runCommand();
    final String rtErr[] = runtime.getError();
    final boolean bstatus = (retval == 0) ? true : false;
    nResult.setStatus(bstatus);
    nResult.setOSErrCode(runtime.getExitValue());
    if ((rtErr.length > 0) && bstatus == false)
    {
      if (!isCmdSSH(cmdarray))
        nResult.setOSString(rtErr);
    }

    return nResult;
  }


  /**
   * This routine starts the daemon.
   * @param nodeName 	node on which the daemon has to be started.
   * @param oracleHome 	oracle_home of node <b>nodeName</b>.
   * @return String 	which will return the command status with success or failure message.
   *****/
  public String startDaemon(String nodeName, String oracleHome)
  {
    String runcmd = null;

    final String exeLocation =
      oracleHome + File.separator + "bin" + File.separator + "gsd";

    Trace.out("StartDaemon " + "EXELOCATION IS " + exeLocation);

    if (nodeName.equals("localnode"))
    {
      runcmd = exeLocation;
    }
    else
    {
      try
      {
        runcmd =
          getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP
            + "-n" + CMD_SEP + SH + CMD_SEP + "-c" + CMD_SEP + '"'
            + "ORACLE_HOME=" + oracleHome + CMD_SEP + LIBRARY_PATH + '='
            + oracleHome + "/lib" + CMD_SEP + exeLocation + '"';
      }
      catch (RemoteShellException rse)
      {
        Trace.out(rse);
        return ("0|" + rse.getMessage());
      }
    }

    Trace.out("Inside startDaemon\n");
    return rununixcmd(runcmd);
  }


  /**
   * Nothing to initialize on Unix.
   * @return   always null
   *****/
  public String initializeClusterThread()
  {
    return null;
  }

  public String initializeClusterWare()
  {
    return null;
  }

  /**
   * Build a filename in the format that can be accepted by 'rcp' or 'scp'
   * @param nodeName name of the node
   * @param fileName file name on the node
   * @return <NodeName>:<FileName>
   */
  private String createFileName(String nodeName, String fileName)
  {
    if (nodeName.compareTo("localnode") == 0)
      return (fileName);
    else
      return (nodeName + ":" + fileName);
  }


  /**
   * Copy a file across machines or to the same machine
   * @param node1 real node name or "localnode"
   * @param file1 file on node1
   * @param node2 real node name or "localnode"
   * @param file2 file on node2
   * @return success or error message in the following format of "s|msg"
   *         where "s" is "1" for success, "0" for error
   */
  private String remoteCopyFile(
    String node1,
    String file1,
    String node2,
    String file2)
  {
    Trace.out("Copying files " + node1 + file1 + " " + node2 + file2);

    // Check to determine remote node
    String remoteNode;
    if (node1.compareTo("localnode") == 0)
    {
      remoteNode = node2;
    }
    else
    {
      remoteNode = node1;
    }
    try
    {
      unixcmd =
        getRemoteCopyCmd(remoteNode) + " -p " + createFileName(node1, file1)
          + " " + createFileName(node2, file2);
    }
    catch (RemoteCopyException rce)
    {
      Trace.out(rce);
      return ("0|" + rce.getMessage());
    }
    Trace.out("UnixSystem: " + unixcmd);
    return (rununixcmd(unixcmd));
  }

  /**
   * The copyFile method copies a file to another location.
   *
   *      <p>
   *      A node named "localnode" is the local host, any other node is remote.
   *      </p>
   *
   * @param  node1                 host containing the file to be copied.
   * @param  file1                 file to be copied.
   * @param  node2                 destination host.
   * @param  file2                 destination file.
   * @return                       A string with result;
   *                              An example of the success case is "1|".
   *                              An example of error case is "0|StackTrace."
   * Note difference in arguments from moveFile.
   */
  public String copyFile(String node1, String file1, String node2, String file2)
  {
    Trace.out(
      "Copy file " + node1 + ":" + file1 + " to " + node2 + ":" + file2);

    if (node1.equalsIgnoreCase(node2) && file1.equals(file2))
    {
      try
      {
        if (pathExists(node1, file1, 0))
        {
          return ("1|making self copy no-op");
        }
        else
        {
          return "0|" +
          MessageBundle.getMessageBundle("Prkn").getMessage("1025", false,
          new String[] {file1, node1});
        }
      }
      catch(RemoteDirException e)
      {
        return ("0|" + e.getMessage());
      }
    }

    if ((node1.compareTo("localnode") == 0)
      && (node2.compareTo("localnode") == 0))
    {
      unixcmd =
        CP + CMD_SEP + createFileName(node1, file1) + " "
          + createFileName(node2, file2);
      Trace.out("UnixSystem: " + unixcmd);
      return (rununixcmd(unixcmd));
    }
    else
    {
      return remoteCopyFile(node1, file1, node2, file2);
    }
  }

  /** Copy files to specified node using tar command
   * @param  node             destination node.
   * @param  fileList         file listing the files to be copied.
   * @return     			integer status.
   */

  public int copyFilesByTar(String node, String fileList)
    throws RemoteShellException
  {
    Trace.out("Copying files By Tar " + node + fileList);
    unixcmd = CPIO_OAC + "  < " + fileList + " |" + CMD_SEP
    + getRemoteShellCmd(node) + CMD_SEP
    + node + CMD_SEP + " \"" + CD
      + CMD_SEP + ROOT_DIR + ";" + CPIO_IDMUC + "\"";

    Trace.out("UnixSystem: " + unixcmd);

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;
    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);

    return (runtime.runCommand());

  }

  /**
   * This method is used to move a file on the node.
   * @param  node1 node on which file has to be moved.
   * @param  file1 file name to be moved.
   * @param  file2 new file name.
   * @return result in following format<br>
   * "1|Success Message"-- In case of Success<br> 
   * "0|Error Message"--  In case of Failure
   *****/
  public String moveFile(String node1, String file1, String file2)
  {
    if (file1.equals(file2))
    {
      try
      {
        if (pathExists(node1, file1, 0))
        {
          return ("1|making self move no-op");
        }
        else
        {
          return "0|" +
          MessageBundle.getMessageBundle("Prkn").getMessage("1025", false,
          new String[] {file1, node1});
        }
      }
      catch(RemoteDirException e)
      {
        return ("0|" + e.getMessage());
      }
    }

    if (node1.compareTo("localnode") == 0)
    {
      unixcmd = MV + CMD_SEP + file1 + " " + file2;
    }
    else
    {
      try
      {
        unixcmd =
          getRemoteShellCmd(node1) + CMD_SEP + node1 + CMD_SEP + "-n"
            + CMD_SEP + MV + CMD_SEP + file1 + CMD_SEP + file2;
      }
      catch (RemoteShellException rse)
      {
        Trace.out(rse);
        return ("0|" + rse.getMessage());
      }
    }
    return (rununixcmd(unixcmd));
  }

  /**
   * This method is used to make a symbolic link from name <b>file1</b> to name 
   * <b>file2</b> on node specified by <b>node1</b>.
   * @param 	node1 	node on which the link is to be established.
   * @param 	file1 	file from which the link has to be created.
   * @param 	file2 	file to which the link has to be created.
   * @return 		result in following format<br>
   * "1|Success Message"-- In case of Success<br> 
   * "0|Error Message"--  In case of Failure
   *****/
  public String linkFile(String node1, String file1, String file2)
  {
    if (node1.compareTo("localnode") == 0)
    {
      unixcmd = LN + CMD_SEP + file1 + " " + file2;
    }
    else
    {
      try
      {
        unixcmd =
          getRemoteShellCmd(node1) + CMD_SEP + node1 + CMD_SEP + "-n"
            + CMD_SEP + LN + CMD_SEP + file1 + CMD_SEP + file2;
      }
      catch (RemoteShellException rse)
      {
        Trace.out(rse);
        return ("0|" + rse.getMessage());
      }
    }
    return (rununixcmd(unixcmd));
  }

  /**
   * Create command string with given parameters. This is a helper for methods
   * like removeFile, removeDir etc.
   *
   * @param node node on which the command is to be run
   * @param command base command string
   * @param path path to be used in the command
   * @return final command string to run
   */
  private String createCommand(String node, final String command, String path) throws RemoteShellException
  {
    String commandString;

    if (node.compareTo("localnode") == 0)
    {
      commandString = command + " " + path;
    }
    else
    {
      commandString = getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP + "-n"+ CMD_SEP + command + CMD_SEP + path;
    }

    return commandString;
  }

  /**
   * This method is used to remove the specified file <b>file</b> from node 
   * specified by <b>node</b>.
   * @param  	node 	node from which file has to be removed.
   * @param  	file 	name of file to be removed.
   * @return		String which will return the status of method with success or failure message.
   *****/
  public String removeFile(String node, String file)
  {
    try
    {
      return (rununixcmd(createCommand(node,RM, file)));
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }
  }

  public String removeDir(String node, String dir)
  {
    return removeDir(node, dir, true);
  }
  /**
   * This method is used to remove the specified dir <b>dir</b> from node
   * specified by <b>node</b>.
   * @param  node node from which dir has to be removed.
   * @param  dir name of dir to be removed.
   * @param  dirPathRemove To remove just the dir or remove the path too.
   * @return String which will return the status of method with success or failure message.
   *****/
  public String removeDir(String node, String dir, boolean dirPathRemove)
  {
    try
    {
      String commandString;
      if (dirPathRemove)
        commandString = createCommand(node,RMDIRP, dir);
      else
        commandString = createCommand(node,RMDIR, dir);

      Trace.out("command:" + commandString);

      return rununixcmd(commandString);
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }
  }

  /**
   * This method is used to remove recursively the specified directory <b>dir</b> 
   * from node specified by <b>node</b>.
   * @param  	node 	node from which directory has to be removed.
   * @param  	dir 	name of directory to be removed.
   * @return String which will return the status of method with success or failure message.
   *****/
  public String removeDirRecurse(String node, String dir)
  {
    try
    {
      return rununixcmd(createCommand(node, RMDIRRECURSE, dir));
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }
  }

  /**
   * This routine creates the specified directory '<b>dir</b>' on node specified by <b>node</b>.
   * @param  	node node on which directory has to be created.
   * @param  	dir  directory which has to be created.
   * @return 		result in following format<br>
   * "1|Success Message"-- In case of Success<br> 
   * "0|Error Message"--  In case of Failure
   *****/
  public String createDir(String node, String dir)
  {
    try
    {
      return(rununixcmd(createCommand(node,MKDIR, dir)));
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }
  }

  /**
   * This method creates directories recursively.
   * This method is used to create dir recursively the specified dir '<b>dir</b>'on node specified by <b>node</b>.
   * @param	node node on which directory has to be created.
   * @param	dir  directory which has to be created.
   * @return String which will return the status of method with success or failure message.
   *****/
  public String createDirRecurse(String node, String dir)
  {
    Trace.out("Running unix command:" + "Recurse");
    return createDir(node, dir);
  }

  /**
   * This method is used to create a directory which has default permissions on the specified
   * node specified by <b>node</b>.
   * @param  node node on which the directory has to be created.
   * @param  dir  directory to be created which has default permissions.
   * @return String which will return the status of method with success or failure message.
   * @see #getPermUsingUmask
   *****/
  public String createDirWithMode(String node, String dir)
  {
    String perm;
    try {
      perm = getPermUsingUmask();
      return createDirWithPermissions(node, dir, perm);
    }
    catch (NativeException e)
    {
      Trace.out(e);
      return "0|" + e.getMessage();
    }
  }

  /** This method is used to create a directory which has the specified
   * permissions specified for the specified node.
   * @param  node node on which directory has to be created.
   * @param  dir  directory to be created.
   * @param  perm permissions of the directory.
   * @return String which will return the status of method with success or failure message.
   * @see #getPermUsingUmask
   *****/
  public String createDirWithPermissions(String node, String dir, String perm)
  {
    try
    {
      String mkdirCmd = MKDIR_PM+ perm;
      return(rununixcmd(createCommand(node,mkdirCmd, dir)));
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }
  }

  /**
   * This routine creates the specified directory '<b>dir</b> on node specified by <b>node</b>.
   * @param  	node 	node on which directory has to be created.
   * @param  	dir 	directory which has to be created.
   * @return String which will return the status of method with success or failure message.
   *****/
  public String createDirWithModeRecurse(String node, String dir)
  {
    return createDirWithMode(node, dir);
  }

  /**
   * This routine determines whether the current node can access the file.
   * @param node node on which the path has to exists.
   * @param path directory or file to be checked for existence.
   * @param pathType type of the path.
   *     <br>0:File exists.
   *     <br>1:Directory exists.
   *     <br>2:Physical link exists.
   *     <br>3:Symbolic link exists.
   *     <br>4:Directory is valid and writeable
   * @return boolean indicating whether a file exists.
   * <br> A return value of true indicates that the file is visible, 
   * false otherwise
   *****/
  public boolean pathExists(String node, String path, int pathType)
    throws RemoteDirException
  {
    String shellCmd = "",flag = "";
    boolean bExists;
    File file;

    if (node.equalsIgnoreCase("localnode"))
    {
      file = new File(path);
      bExists = file.exists();
      switch (pathType)
      {
        case 0:
          return bExists;

        case 1:
          return (bExists &&  file.isDirectory());

        case 2:
          return (bExists &&  file.isFile());

        case 3:
          // A dangling link counts too, as with the shell's test -h
          return java.nio.file.Files.isSymbolicLink(file.toPath());

        case 4:
          return ( bExists && file.isDirectory() && file.canWrite() );

        default:
          {
            final String args[] =
              { String.valueOf(pathType), path };
            throw new RemoteDirException(s_msgBundle.
                getMessage("1086", true, args));
          }
      }
    }
    else
    {
      try
      {
        shellCmd =
            getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP
            + "-n" + CMD_SEP + ((pathType == 0) ? KSH : SH);
      }
      catch (RemoteShellException rse)
      {
        Trace.out(rse);
        throw new RemoteDirException(rse.getMessage());
      }

      switch (pathType)
      {
        case 0:
          flag =  " -a ";
          break;

        case 1:
          flag =  " -d ";
          break;

        case 2:
          flag =  " -f ";
          break;

        case 3:
          flag =  " -h ";
          break;

        case 4:
          flag = " -d " + path + " -a -w " ;
          break;

        default:
          {
            final String args[] =
              { String.valueOf(pathType), path };
            throw new RemoteDirException(s_msgBundle.
                getMessage("1086", true, args));
          }

      }
    }

    unixcmd =
      shellCmd + " -c " + '"' + "if [ "
        + flag + path + " ] ; then echo exists; fi" + '"';

    Trace.out("unixcmd=" + unixcmd);
    String out[];
    String[] err;
    String erroutString;
    RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);

    int retValue = rt.runCommand();
    Trace.out("pathExists..RuntimeExec returned " + retValue);
    out = rt.getOutput();
    err = rt.getError();
    erroutString = null;

    if (!isCmdSSH(unixcmd))
      erroutString = Utils.getString(out, "") + Utils.getString(err, "");
    else
      erroutString = Utils.getString(out, "");

    if (retValue == 0)
    {
      Trace.out("erroutString is :" + erroutString);
      return "exists".equals(erroutString);
    }
    else{
      throw new RemoteDirException(erroutString);
    }
  }

  /**
   * This function runs '/bin/true' through the remote shell and sees if we
   * can execute a remote shell command.
   * @param node 	node for which check has to be made.
   * @return         	String which will return the status of method with success or failure message.
   *****/
  public String isNodeAccessible(String node) throws RemoteShellException
  {
    String[] cmdOutput, cmdError;
    StringBuffer retStringBuffer;

    Trace.out("Checking accessibility of node: " + node);
    unixcmd = getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP + "-n" 
        + CMD_SEP + TRUE;

    Trace.out("isNodeAccessible:: Running Unix command: " + unixcmd);
    RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
    int retVal = runtime.runCommand();
    cmdOutput = runtime.getOutput();
    cmdError = runtime.getError();
    if ((retVal == 0) && ((cmdOutput.length > 0) ||
         (cmdError.length > 0) && !isCmdSSH(unixcmd)))
    {
      retVal = 1;
    }

    retStringBuffer = new StringBuffer();
    if (retVal == 0)
      retStringBuffer.append("1|");
    else
      retStringBuffer.append("0|");

    for (int i = 0; i < cmdOutput.length; i++)
      retStringBuffer.append(cmdOutput[i]);

    // Error lines are only reported on failure
    if (retVal != 0)
    {
      for (int i = 0; i < cmdError.length; i++)
        retStringBuffer.append(cmdError[i]);
    }

    return retStringBuffer.toString();
  }

  /**
   * This routine obtains the available free space of specified directory <b>path</b> 
   * on <b>node</b>.
   * @param  	node 	node on which the path exists.
   * @param  	path    file name in which free space required.
   * @return         	String which will return the status of method with success or failure message.<br>
   * If successful, the string is of the format 1|FreeSpace<br>
   * If unsuccessful, the string is of the form 0|"Error Message".<br> 
   *****/
  public String getFreeSpace(String node, String path)
    throws RemoteShellException
  {
    String unixcmd;

    String[] cmdOutput = null, cmdError = null;

    Trace.out("Getting Free Space for : " + path + "on :" + node);
    if (node.compareTo("localnode") == 0)
    {
      unixcmd = DF + CMD_SEP + path;
    }
    else
    {
      unixcmd =
        getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP + "-n" + CMD_SEP
          + DF + CMD_SEP + path;
    }

    Trace.out("Running Unix command: " + unixcmd);
    RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
    int retVal = runtime.runCommand();
    cmdOutput = runtime.getOutput();
    cmdError = runtime.getError();
    if ((retVal == 0) && (((cmdError != null) && (cmdError.length != 0)
         && !isCmdSSH(unixcmd)) || (cmdOutput != null)) &&
         (cmdOutput.length < 2))
    {
      retVal = 1;
    }

    StringBuffer retStringBuffer = new StringBuffer();
    if (retVal == 0)
    {
      // Join the lines after the header; the free space column
      // is the third one on AIX and the fourth one elsewhere
      StringBuffer output = new StringBuffer();
      for (int i = 1; i < cmdOutput.length; i++)
      {
        output.append(cmdOutput[i]);
        output.append(" ");
      }

      int col;
      if (DeterminePlatform.getOSName().equals("AIX"))
      {
        col = 3;
      }
      else
      {
        col = 4;
      }

      retStringBuffer.append("1|");

      StringTokenizer st = new StringTokenizer(output.toString());
      for (int i = 1; i < col; i++)
      {
        st.nextToken();
      }

      retStringBuffer.append(st.nextToken());
    }
    else
    {
      retStringBuffer.append("0|");
    }

    // Error lines are only reported on failure
    if (retVal != 0)
    {
      if (cmdError != null)
      {
        for (int i = 0; i < cmdError.length; i++)
          retStringBuffer.append(cmdError[i]);
      }
    }

    return (retStringBuffer.toString());
  }


  /**
   * Removes files listed in the input file, from the given node.
   *
   * @param  nodeName                         node from which files
   *      are to be removed.
   * @param  removeListFile                    input file containing list of
   *      files to be removed.
   * @return                                  true  - removal successful
   * @exception  RemoteShellException         if no remote shell is usable
   * @exception  RemoveListedFilesException   if the removal failed
   */
  public boolean removeListedFilesFromNode
    (String nodeName, String removeListFile)
    throws RemoteShellException, RemoveListedFilesException
  {
    String[] cmdOutput = null;
    String[] cmdError = null;

    Trace.out("Removing files listed in '" + removeListFile + "' from node: "
      + nodeName);

    unixcmd =
      SORT_CMD + SORT_OPT + removeListFile + CMD_SEP + CMD_PIPE // unique sorted list
             + CMD_SEP
             + getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP
        + " \"(xargs" + CMD_SEP + RM + CMD_SEP + " )\" " ;

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;
    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retVal = runtime.runCommand();
    cmdOutput = runtime.getOutput();
    cmdError = runtime.getError();
    if ((retVal == 0) && (((cmdError != null) && (cmdError.length != 0)
         && !isCmdSSH(cmdarray)) || (cmdOutput != null)
         && (cmdOutput.length != 0)))
    {
      retVal = 1;
    }

    if (retVal == 0)
      return true;
    else
    {
      Object[] msgArgs =
        { removeListFile, nodeName };
      throw new RemoveListedFilesException("1037", msgArgs,
          cmdError);
    }

  }

  /**
   * Creates directories listed in the input file, on the given node.
   *
   * @param  nodeName                         node on which the directories
   *                                          are to be created.
   * @param  createListFile                   input file containing list of
   *                                          directories to be created.
   * @return                                  true  - creation successful
   * @exception  RemoteShellException         if no remote shell is usable
   * @exception  CreateListedDirsException    if the creation failed
   */
  public boolean createListedDirsOnNode
    (String nodeName, String createListFile)
    throws RemoteShellException, CreateListedDirsException
  {
    String[] cmdOutput = null;
    String[] cmdError = null;

    Trace.out("Creating directories listed in '" + createListFile
      + "' on node: " + nodeName);

    unixcmd =
      SORT_CMD + SORT_OPT + createListFile + CMD_SEP + CMD_PIPE // unique sorted list
             + CMD_SEP
             + getRemoteShellCmd(nodeName) + CMD_SEP 
             + nodeName + CMD_SEP
        + " \"(xargs" + CMD_SEP + MKDIR + CMD_SEP + 
              " )\" " ;

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;
    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retVal = runtime.runCommand();
    cmdOutput = runtime.getOutput();
    cmdError = runtime.getError();
    if ((retVal == 0) && (((cmdError != null) && (cmdError.length != 0)
       && !isCmdSSH(unixcmd)) || (cmdOutput != null) && (cmdOutput.length != 0)))
    {
      retVal = 1;
    }

    if (retVal == 0)
    {
      return true;
    }
    else
    {
      Object[] msgArgs =
        { createListFile, nodeName };
      throw new CreateListedDirsException("1039", msgArgs,
          cmdError);
    }

  }

  /**
   * Copies files listed in the given input file from the local node to
   * the given node.
   *
   * @param  nodeName                        node to which files are
   *                                         to be copied.
   * @param  copyListFile                    input file containing list of
   *                                         files to be copied.
   * @return                                 true  - copy successful
   * @exception  RemoteShellException        if no remote shell is usable
   * @exception  CopyListedFilesException    if the copy failed
   */
  public boolean copyListedFilesToNode
    (String nodeName, String copyListFile)
    throws RemoteShellException, CopyListedFilesException
  {
    String[] cmdOutput = null;
    String[] cmdError = null;

    Trace.out("Copying files listed in '" + copyListFile + "' to node: "
      + nodeName);

    unixcmd =
      CMD_SEP + CPIO_OAC + " < " + copyListFile + CMD_PIPE
          + CMD_SEP + getRemoteShellCmd(nodeName) + CMD_SEP + nodeName +
      CMD_SEP + CPIO_IDMUC + CMD_SEP;

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;
    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retVal = runtime.runCommand();
    cmdOutput = runtime.getOutput();
    cmdError = runtime.getError();
    if (retVal == 0)
    {
      if (DeterminePlatform.getOSName().equals("Linux"))
      {
        Trace.out("Using Tar");
        if (((cmdOutput != null) && (cmdOutput.length != 0)) || ((cmdError !=
          null) && (cmdError.length != 0) && !isCmdSSH(cmdarray)))
        {
          retVal = 1;
        }
        else
          retVal = 0;
      }
      // Elsewhere tar reports two lines on stderr which are
      // not errors, i.e. the total blocks
      else if (((cmdOutput != null) && (cmdOutput.length != 0)) || ((cmdError !=
               null) && (cmdError.length != 2) && !isCmdSSH(cmdarray)))
      {
        retVal = 1;
      }
      else
      {
        for (int i = 0; i < 2; i++)
        {
          if (cmdError != null && cmdError[i] != null)
          {
            StringTokenizer st = new StringTokenizer(cmdError[i]);

            if (st.hasMoreTokens())
              st.nextToken();

            if (st.hasMoreTokens())
            {
              String token = st.nextToken();
              if (!token.equals("blocks"))
              {
                retVal = 1;
                break;
              }
            }
          }
        }
      }
    }

    if (retVal == 0)
    {
      return true;
    }
    else
    {
      Object[] msgArgs =
        { copyListFile, nodeName };
      throw new CopyListedFilesException("1038", msgArgs,
          cmdError);
    }
  }

  public String startService(String serviceName, String nodeName)
  {
    return "0|Starting Services has no meaning on Unix";
  }

  public boolean checkService(String serviceName, String nodeName, NativeResult result)
  {
    NativeException ne =
      new NativeException("1012",
        new String[] { "checkService", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
    return false;
  }

  public String stopService(String serviceName, String nodeName)
  {
    return "0|Stopping Services has no meaning on Unix";
  }

  public String deleteService(String serviceName, String nodeName)
  {
    return "0|Deleting Services has no meaning on Unix";
  }

  public String createService(
    String serviceName,
    String exeLocation,
    int mode,
    String nodeName)
  {
    return "0|Creating Services has no meaning on Unix";
  }

  public String createServiceDep(
    String serviceName,
    String[] dependency,
    String nodeName)
  {
    return "0|Creating Service Dependency has no meaning on Unix";
  }

  public String removeServiceDep(
    String serviceName,
    String[] dependency,
    String nodeName) throws NativeException
  {
    return "0|Removing Service Dependency has no meaning on Unix";
  }

  public void regCreateKey(
    String nodeName,
    String key,
    String subkey,
    NativeResult result)
  {
    result.setStatus(true);
    result.setResultString(new String[] { "Registry Operations has no meaning on Unix" });
  }

  public void regDeleteKey(
    String nodeName,
    String key,
    String subkey,
    NativeResult result)
  {
    result.setStatus(true);
    result.setResultString(new String[] { "Registry Operations has no meaning on Unix" });
  }

  public void regSetValue(
    String nodeName,
    String key,
    String value,
    RegistryKeyData regData,
    NativeResult result)
  {
    result.setStatus(true);
    result.setResultString(new String[] { "Registry Operations has no meaning on Unix" });
  }

  public void regDeleteValue(
    String nodeName,
    String key,
    String value,
    NativeResult result)
  {
    result.setStatus(true);
    result.setResultString(new String[] { "Registry Operations has no meaning on Unix" });
  }

  public void regGetData(
    String nodeName,
    String key,
    String value,
    RegistryKeyData regReturnData,
    NativeResult result)
  {
    result.setStatus(true);
    result.setResultString(new String[] { "Registry Operations has no meaning on Unix" });
  }

  public void regGetSubKey(
    String nodeName,
    String key,
    RegistryKeyData regKeyData,
    NativeResult result)
  {
    NativeException ne =
      new NativeException("1012",
        new String[] { "regGetSubKey", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
  }

  public boolean regKeyExists(String nodeName, String key, NativeResult result)
  {
    result.setStatus(true);
    result.setResultString(new String[] { "Registry Operations has no meaning on Unix" });
    return true;
  }

  /**
   * Restarts the listener on the given node: it is stopped first and then
   * started again, both in the background.
   * @param nodeName     node on which the listener runs.
   * @param listenerName name of the listener.
   * @param oracleHome   oracle home of the listener.
   * @param oracleHomeName not used on Unix.
   * @return null, or an error message in the format "0|msg"
   *****/
  public String startListener(
    String nodeName,
    String listenerName,
    String oracleHome,
    String oracleHomeName)
  {
    String exeLocation =
      oracleHome + File.separator + "bin" + File.separator + "lsnrctl";

    try
    {
      unixcmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP
        + "-n" + CMD_SEP;
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }

    String runcmd =
      unixcmd + CMD_SEP + CMD_SEP + SH + CMD_SEP + "-c" + CMD_SEP + '"'
        + "ORACLE_HOME=" + oracleHome + CMD_SEP + exeLocation + " stop "
        + listenerName + CMD_SEP + " > /dev/null < /dev/null 2>&1" + '"'
        + " & ";

    Trace.out("EXELOCATION IS " + exeLocation);
    Trace.out("Inside startListener\n");
    String result = rununixcmd(runcmd);

    runcmd =
      unixcmd + CMD_SEP + CMD_SEP + SH + CMD_SEP + "-c" + CMD_SEP + '"'
        + "ORACLE_HOME=" + oracleHome + CMD_SEP + exeLocation + " start "
        + listenerName + " > /dev/null < /dev/null 2>&1" + '"' + " & ";
    result = rununixcmd(runcmd);
    Trace.out("UnixSystem.startListener: The result obtained is" + result);
    return null;
  }

  /**
   * Checks whether the given path is on storage shared by all the given
   * nodes. A test file is written locally and read back on every remote node.
   * @param pathName  path to be checked.
   * @param nodeList  nodes to check; at least two are required.
   * @param localNode name of the local node in the list.
   * @return NativeResult whose boolean result tells whether the path is
   * shared; on failure the first node that does not see the file is set.
   *****/
  public NativeResult isSharedPath(
    String pathName,
    String[] nodeList,
    String localNode)
    throws SharedDeviceException, InvalidNodeListException
  {
    if (nodeList.length < 2)
    {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < nodeList.length; i++)
      {
        if (i > 0)
          sb.append("," + nodeList[i]);
        else
          sb.append(nodeList[i]);
      }
      String[] args = { sb.toString(), String.valueOf(nodeList.length), String.valueOf(2) };
      Trace.out("UnixSystem.isShared: nodeList length is less than 2");
      throw new InvalidNodeListException("Prkc", "1063", args);
    }

    String[] localNodeList = new String[nodeList.length];
    for (int i = 0; i < nodeList.length; i++)
    {
      if (nodeList[i].equals(localNode))
        localNodeList[i] = "localnode";
      else
        localNodeList[i] = nodeList[i];
    }

    // Walk up to the nearest existing directory
    File dirPath = new File(pathName);
    while (!dirPath.exists())
    {
      if (dirPath.getParentFile() != null)
        dirPath = dirPath.getParentFile();
      else
        break;
    }
    if (!dirPath.isDirectory() && dirPath.getParentFile() != null)
    {
      dirPath = dirPath.getParentFile();
    }
    Trace.out("dirPath=" + dirPath.getPath());

    String tempFile =
      new File(getUniqueFilePath(dirPath.getPath(), "CFSFileName")).getName();
    Trace.out("UnixSystem.isShared: pathName=" + pathName + " tempFile=" + tempFile);
    File newTempFile = new File(dirPath, tempFile);
    String dirPathName = newTempFile.getPath();
    Trace.out("UnixSystem.isShared: dirPathName is " + dirPathName);

    for (int i = 0; i < localNodeList.length; i++)
    {
      Trace.out("UnixSystem.isShared: removing file " + dirPathName + "on  " + nodeList[i]);
      removeFile(localNodeList[i], dirPathName);
    }

    Trace.out("UnixSystem.isShared: creating file " + dirPathName);
    FileOutputStream fos = null;
    try
    {
      fos = new FileOutputStream(newTempFile);
      fos.write("This is CFS test file content".getBytes());
      fos.flush();
    }
    catch (FileNotFoundException e)
    {
      Trace.out("Failed to create the test CFS file at " + dirPathName);
      if (newTempFile.exists())
        newTempFile.delete();
      Object[] args = { dirPathName };
      throw new SharedDeviceException(s_msgBundle.getMessage("1025", true, args));
    }
    catch (IOException e)
    {
      Trace.out("Failed to write to the test CFS file " + dirPathName);
      if (newTempFile.exists())
        newTempFile.delete();
      Object[] args = { dirPathName };
      throw new SharedDeviceException(s_msgBundle.getMessage("1026", true, args));
    }
    finally
    {
      try
      {
        if (fos != null)
          fos.close();
      }
      catch (IOException e)
      {
      }
    }

    boolean sharedStatus = true;
    NativeResult nativeResult = new NativeResult();
    try
    {
      for (int i = 0; i < localNodeList.length; i++)
      {
        if (localNodeList[i].compareTo("localnode") != 0)
        {
          sharedStatus = testCFSFile(localNodeList[i], newTempFile);
          if (!sharedStatus)
          {
            nativeResult.setStatus(sharedStatus);
            nativeResult.setBooleanResult(sharedStatus);
            nativeResult.setNodeName(nodeList[i]);
            return nativeResult;
          }
        }
      }
    }
    finally
    {
      newTempFile.delete();
    }

    Trace.out("UnixSystem.isShared: sharedStatus is " + sharedStatus);
    nativeResult.setStatus(sharedStatus);
    nativeResult.setBooleanResult(sharedStatus);
    return nativeResult;
  }

  /**
   * Reads the test file on the given node and compares its content.
   * @param nodeName node on which the file is read.
   * @param filePath the test file.
   * @return true if the node sees the test file with the expected content.
   *****/
  private boolean testCFSFile(String nodeName, File filePath)
    throws SharedDeviceException
  {
    boolean status = true;
    try
    {
      unixcmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP
        + "-n" + CMD_SEP;
    }
    catch (RemoteShellException rse)
    {
      Trace.out("Got exception " + rse + "in getRemoteShellCmd");
      throw new SharedDeviceException(rse.getMessage());
    }

    // List the directory first so the file system refreshes its view
    unixcmd = unixcmd + SH + " -c \"" + LS + CMD_SEP
      + filePath.getParentFile().getAbsolutePath() + " > /dev/null 2>&1  && "
      + CAT + CMD_SEP + filePath.getAbsolutePath() + '"';
    Trace.out("The unix command is " + unixcmd);

    RuntimeExec rt = new RuntimeExec(getCmdArr(unixcmd), null, null);
    rt.runCommand();
    String[] output = rt.getOutput();
    if (output.length > 0)
    {
      status = "This is CFS test file content".equals(output[0]);
    }
    else
    {
      Trace.out("Command output is empty");
      Trace.out("ERROR: " + Utils.getString(rt.getError(), "") + " from node " + nodeName);
      status = false;
    }
    return status;
  }

  public NativeResult validateRawDevice(String devName) throws NativeException
  {
    if (!isLibraryLoaded())
      loadSRVMNativeLibrary();

    NativeResult nativeResult = new NativeResult();
    UnixNative.validateRawDevice(devName, nativeResult);
    return nativeResult;
  }

  public String getPfileName(String oh, String instName)
  {
    return oh + Constants.FILE_SEPARATOR + "dbs" + Constants.FILE_SEPARATOR
      + "init" + instName + ".ora";
  }

  private boolean checkSingleQuotes(String arg)
  {
    if (arg != null && arg.indexOf("'") != -1)
      return true;
    return false;
  }

  /**
   * Runs the given command with its arguments and environment on the
   * given node.
   * @param cmd  command to run.
   * @param args arguments of the command, may be null.
   * @param env  environment settings, may be null.
   * @param node node on which the command is run.
   * @return result in the format "s|msg"
   *****/
  public String runCmd(String cmd, String[] args, String[] env, String node)
  {
    if (node.compareTo("localnode") == 0)
    {
      String[] cmdArr = getCmdArr(cmd);
      if (args != null && args.length > 0)
      {
        Vector cmdVec = new Vector(cmdArr.length + args.length);
        for (int i = 0; i < cmdArr.length; i++)
          cmdVec.addElement(cmdArr[i]);
        for (int i = 0; i < args.length; i++)
          cmdVec.addElement(args[i]);
        Trace.out("cmdVec = " + cmdVec.toString());
        cmdArr = new String[cmdVec.size()];
        cmdVec.copyInto(cmdArr);
      }
      return NativeSystem.rununixcmd(cmdArr, env);
    }

    try
    {
      unixcmd = getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP + "-n" + CMD_SEP;
    }
    catch (RemoteShellException rse)
    {
      Trace.out(rse);
      return ("0|" + rse.getMessage());
    }

    // Quote with double quotes when any part already holds a single quote
    boolean singleQuoteExists = checkSingleQuotes(cmd)
      || checkSingleQuotes(Utils.getString(env, " "))
      || checkSingleQuotes(Utils.getString(args, " "));

    if (singleQuoteExists)
      unixcmd = unixcmd + SH + " -c \"";
    else
      unixcmd = unixcmd + SH + " -c '";

    if (env != null)
    {
      for (int i = 0; i < env.length; i++)
        unixcmd = unixcmd + env[i] + " ";
    }

    unixcmd = unixcmd + cmd;

    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
        unixcmd = unixcmd + " " + args[i] + " ";
    }

    if (singleQuoteExists)
      unixcmd = unixcmd + '"';
    else
      unixcmd = unixcmd + "'";

    Trace.out("unixcmd=" + unixcmd);
    return NativeSystem.rununixcmd(unixcmd);
  }


  /**
   * Returns the remote shell command already determined.
   *
   *@exception  RemoteShellException  if no remote shell has been determined
   */
  public String getRemoteShellCmd() throws RemoteShellException
  {
    if (m_remoteShellCmd == null)
    {
      throw(new RemoteShellException(s_msgBundle.getMessage(
                                         "1040", true)));
    }
    return (m_remoteShellCmd);
  }

  public String getRemoteCopyCmd() throws RemoteCopyException
  {
    if (m_remoteCopyCmd == null)
    {
      throw(new RemoteCopyException(s_msgBundle.getMessage(
                                    "1041", true)));
    }
    return (m_remoteCopyCmd);
  }

  /**
   * Uses Secured Shell or Remote Shell for remote command executions,
   * accordingly.
   * Tries Secured Shell first, then Remote Shell and then throws an exception,
   * if we couldn't find a valid connection for the user equivalence.
   *
   *@param  node                    node used to check the user equivalence
   *@exception  RemoteShellException  if no remote shell is usable
   */
  private String getRemoteShellCmd(String node)
       throws RemoteShellException
  {
    // Detect the remote shell only once across all threads
    synchronized (UnixSystem.class)
    {
      if (m_remoteShellCmd == null)
      {
        checkRemoteExecutionSetup(node);
      }
    }

    return m_remoteShellCmd;
  }


  /**
   * Uses Secured Copy or Remote Copy for copy operations,
   * accordingly.  Tries Secured Copy first, then Remote Copy and then throws
   * an exception,
   * if we couldn't find a valid connection for the user equivalence.
   *
   *@param  node                    node used to check the user equivalence
   *@exception  RemoteCopyException  if no remote copy command is usable
   */
  private String getRemoteCopyCmd(String node)
       throws RemoteCopyException
  {
    try
    {
      // Detect the remote copy command only once across all threads
      synchronized (UnixSystem.class)
      {
        if (m_remoteCopyCmd == null)
        {
          checkRemoteExecutionSetup(node);
        }
      }
    }
    catch (RemoteShellException rse)
    {
      throw new RemoteCopyException(rse.getMessage());
    }
    return m_remoteCopyCmd;
  }


  private boolean isSameCommandName(
    String cmdName1,
    String cmdName2)
  {

    /* Compare the base names of both commands; a missing command or one
     * with arguments is never considered the same
     */
    boolean bresult = true;

    String nameArray[] =  new String[2];

    nameArray[0] =  cmdName1;
    nameArray[1] = cmdName2;

    String baseNameArray[] =  new String[2];

    for (int i = 0; i < nameArray.length; i++)
    {

      String cmd = nameArray[i];

      if ((cmd == null) || cmd.equals(""))
      {
        bresult = false;
        break;

      }

      cmd = cmd.trim();

      StringTokenizer st = new StringTokenizer(cmd);

      if (st.countTokens() > 1)
      {
        //Can't be sure, as the command string has got spaces,
        // and therefore assign distinct names.
        bresult = false;
        break;

      }

      int slashIndex = cmd.lastIndexOf('/');
      if (slashIndex == -1)
      {
        baseNameArray[i] =  cmd;
      }
      else
      {
        baseNameArray[i] =  cmd.substring(slashIndex + 1);
      }

    }

    if (bresult)
    {
      bresult = baseNameArray[0].equals(baseNameArray[1]);

    }

    return bresult;
  }

  private void checkRemoteExecutionSetup(String node)
       throws RemoteShellException
  {

    /* First check whether user has defined the oracle.srvm.remoteshell/
     * oracle.srvm.remotecp properties, if so, validate. If command is not a valid
     * one, throw an exception
     */
    boolean bresult;

    String userRequestedShellCmd = System.getProperty("oracle.srvm.remoteshell");

    String userRequestedCopyCmd = System.getProperty("oracle.srvm.remotecp");

    if (userRequestedShellCmd != null)
    {
      bresult =
        isSameCommandName(
                          userRequestedShellCmd,
                          SSH_CMD) ||
        isSameCommandName(userRequestedShellCmd, RSH_CMD);
      if (!bresult)
      {
        Object[] args = {userRequestedShellCmd};
        throw new RemoteShellException(
                                       s_msgBundle.getMessage("1042", true, args));
      }
      else
      {
        m_remoteShellCmd =  userRequestedShellCmd;
        Trace.out("Client requested for a valid remote shell: " +
          m_remoteShellCmd);
      }
    }

    if (userRequestedCopyCmd != null)
    {
      bresult =
        isSameCommandName(userRequestedCopyCmd, SCP_CMD)
        ||
        isSameCommandName(userRequestedCopyCmd, RCP_CMD);
      if (!bresult)
      {
        Object[] args = {userRequestedCopyCmd};
        throw new RemoteShellException(s_msgBundle.getMessage("1043", true, args));
      }
      else
      {
        m_remoteCopyCmd = userRequestedCopyCmd;
        Trace.out("Client requested for a valid remote copy command: " +
          m_remoteCopyCmd);
      }
    }

    if ((m_remoteShellCmd != null))
    {
      if (m_remoteCopyCmd != null)
      {
        if (isSameCommandName(m_remoteShellCmd, SSH_CMD))
        {
          // Without NumberOfPasswordPrompts=0 ssh may echo a
          // password prompt line to stderr.
          m_remoteShellCmd = m_remoteShellCmd + NO_FALLBACK_TO_RSH  
                   + NO_PW_AUTHENTICATION
                   + STRICT_HOST_KEY_CHECKING
                   + NUM_PW_PROMPTS;
        }
        Trace.out("Using Remote Shell Command: '" + m_remoteShellCmd + "'");
        Trace.out("Using Remote Copy Command: '" +  m_remoteCopyCmd + "'");
        return;

      }
      else
      {
        if (isSameCommandName(m_remoteShellCmd, SSH_CMD))
        {
          // Without NumberOfPasswordPrompts=0 ssh may echo a
          // password prompt line to stderr.
          m_remoteShellCmd = m_remoteShellCmd +  NO_FALLBACK_TO_RSH  
                   + NO_PW_AUTHENTICATION
                   + STRICT_HOST_KEY_CHECKING
                   + NUM_PW_PROMPTS;
          m_remoteCopyCmd = SCP_CMD;
        }
        else
        {
          m_remoteCopyCmd = RCP_CMD;
        }
      }
    }
    else
    {
      if (m_remoteCopyCmd != null)
      {
        // User set the remote copy command. So, the remote shell must be
        // 'ssh' for scp and 'rsh' otherwise.
        if (isSameCommandName(
          m_remoteCopyCmd,
          SCP_CMD))
        {
          m_remoteShellCmd = SSH_CMD + NO_FALLBACK_TO_RSH  
                   + NO_PW_AUTHENTICATION
                   + STRICT_HOST_KEY_CHECKING
                   + NUM_PW_PROMPTS ;
        }
        else
        {
          m_remoteShellCmd = RSH_CMD;
        }
      }
      else
      {
        String[] cmdError = null;
        int retVal = 0;

        // user does not set. So, we have to detect from fileSystem
        boolean sshExists = (new File(SSH_CMD)).exists();
        if (sshExists)
        {
          unixcmd = SSH_CMD + NO_FALLBACK_TO_RSH  
                   + NO_PW_AUTHENTICATION
                   + STRICT_HOST_KEY_CHECKING
                   + NUM_PW_PROMPTS 
                   + node + CMD_SEP + TRUE;

          Trace.out("checkRemoteExecutionSetup:: " +
           "Checking user equivalence using Secured Shell '" +
            SSH_CMD + "'");
          Trace.out ("checkRemoteExecutionSetup:: " +
            "Running Unix command: " + unixcmd);
          RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), 
                                                     null, null);
          retVal = runtime.runCommand();
          if (retVal != 0)
          {
            cmdError = runtime.getError();
          }
        }
        if (sshExists && (retVal == 0) && ((cmdError == null) || 
                                          (cmdError.length == 0)))
        {
          m_remoteShellCmd = SSH_CMD + NO_FALLBACK_TO_RSH  
                   + NO_PW_AUTHENTICATION
                   + STRICT_HOST_KEY_CHECKING
                   + NUM_PW_PROMPTS ;
          m_remoteCopyCmd = SCP_CMD;
        }
        else
        {
          Trace.out("checkRemoteExecutionSetup:: " +
           "Error checking user equivalence using Secured Shell '" +
            SSH_CMD + "'");

          boolean rshExists = (new File(RSH_CMD)).exists();
          if (rshExists)
          {
            unixcmd = RSH_CMD + CMD_SEP + node + CMD_SEP + TRUE;

            Trace.out("checkRemoteExecutionSetup:: " +
             "Checking user equivalence using Remote Shell '" +
              RSH_CMD + "'");

            Trace.out ("checkRemoteExecutionSetup:: " +
              "Running Unix command: " + unixcmd);
            RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), 
                                                       null, null);
            retVal = runtime.runCommand();
            cmdError = runtime.getError();

          }
          if (((sshExists == false) && (rshExists == false)) || (retVal != 0)
          || ((cmdError != null) && (cmdError.length != 0)))
          {
            // either no rsh nor ssh binaries, or none of the present ones
            // is configured correctly
            Object[] args = { node, SSH_CMD, RSH_CMD };
            StringBuffer errMsgBuffer = new StringBuffer();
            errMsgBuffer.append(s_msgBundle.getMessage("1044", true, args));
            if (sshExists == false)
            {
              errMsgBuffer.append("\n" + MessageBundle.getMessageBundle("Prkn").
              getMessage("1025", false, new String[]
              {SSH_CMD, node}));
            }
            if (rshExists == false)
            {
              errMsgBuffer.append("\n" + MessageBundle.getMessageBundle("Prkn").
              getMessage("1025", false, new String[]
              {RSH_CMD, node}));
            }
            if (cmdError != null)
            {
              errMsgBuffer.append("\n");
              for (int i = 0; i < cmdError.length; i++)
                errMsgBuffer.append(cmdError[i]);
            }
            throw(new RemoteShellException(errMsgBuffer.toString()));
          }

          m_remoteShellCmd = RSH_CMD;
          m_remoteCopyCmd = RCP_CMD;
        }
      }
    }
    Trace.out("Using Remote Shell Command: '" + m_remoteShellCmd + "'");
    Trace.out("Using Remote Copy Command: '" +  m_remoteCopyCmd + "'");
  }

  /**
   * Gets the exeName for the OS
   * @param exe Executable 
   * @return String file name of the executable.  
   *****/
  public String getExeName(String exe)
  {
    return exe;
  }

  /**
   * Gets the scriptFile name for the OS
   * @param scriptFile Script File
   * @return String file name of the script.
   *****/
  public String getScriptFileName(String scriptFile)
  {
    return scriptFile;
  }

  public String getConfigLocation(Version version)
  {
    if (Version.isPre10i(version))
    {
      return (System.getProperty("srvm.srvconfig.loc",
        "/var/opt/oracle" + FILE_SEPARATOR + "srvConfig.loc"));
    }
    else
    {
      return ("/etc/oracle" + FILE_SEPARATOR + "ocr.loc");
    }
  }


  private String getPrivateNodeNameCommand()
  {
    // The private node name command is resolved at runtime, since it
    // might not be available permanently on all nodes.

    // Try both locations
    String pvtNodeNameCmd;
    File file = new File(ORCL_CLUSTER_INFO_UTL);
    if (file.exists())
    {
      pvtNodeNameCmd = ORCL_CLUSTER_INFO_UTL + ORCL_PRIVATELINK_NAME_OPT;
    }
    else
    {
      file = new File(SUN_CLUSTER_INFO_UTL);
      if (file.exists())
      {
        pvtNodeNameCmd = SUN_CLUSTER_INFO_UTL + SUN_PRIVATELINK_NAME_OPT;
      }
      else
      {
        pvtNodeNameCmd = null;
      }
    }
    Trace.out("pvtNodeNameCmd=" + pvtNodeNameCmd);
    return pvtNodeNameCmd;
  }


  /** 
   * This method gets the configType(storage type) for the given node 
   * @param node node for which the configType is required. If node 
   * equals "localnode", info on current node is returned.
   * @return Boolean configType for node, null if there is no config file
   * @throws NativeException 
   *****/
  public Boolean getCSSConfigType(String node, Version version)
    throws NativeException
  {
    String fileName = getConfigLocation(version);
    Boolean b;
    File configFile = new File(fileName);
    if (!node.equalsIgnoreCase("localnode"))
    {
      String tmpFile = getUniqueFilePath(System.getProperty("java.io.tmpdir"), configFile.getName());
      try
      {
        if (pathExists(node, fileName, 2))
        {
          String result = remoteCopyFile(node, fileName, "localnode", tmpFile);
          Trace.out("remote copy file result=" +  result);
        }
      }
      catch(RemoteDirException e)
      {
        throw new NativeException(e.getMessage(), e);
      }

      configFile = new File(tmpFile);
    }
    Trace.out("configFile=" + configFile.getAbsolutePath());
    if (! configFile.exists())
    {
      b = null;
    }
    else
    try
    {
      String propertyValue =
        Utils.getPropertyValue(configFile.getAbsolutePath(), "local_only", true);
      if (propertyValue != null)
      {
        b = Boolean.valueOf(propertyValue.trim());
      }
      else
      {
        b = false;
      }
    }
    catch (FileNotFoundException fnfe)
    {
      throw new NativeException(fnfe.getMessage(), fnfe);
    }
    catch (IOException ie)
    {
      Object[] args = {configFile.getAbsolutePath()};
      throw new NativeException(s_msgBundle.getMessage("1026", true, args), ie);
    }
    finally
    {
      if (!node.equalsIgnoreCase("localnode"))
      {
        //delete the tmp file
        configFile.delete();
      }
    }
    Trace.out("configType="+b);
    return b;
  }

  public HashMap getOCRLocations(Version version)
    throws NativeException
  {
    String fileName = getConfigLocation(version);

    String ocrConfigPropName =
      ((Version.isPre10i(version) == true) ?
      ("srvconfig_loc") : ("ocrconfig_loc"));
    String ocrMirrorPropName = "ocrmirrorconfig_loc";
    HashMap diskMap = new HashMap(2);
    String ocrLoc = null;
    try
    {
      ocrLoc = Utils.getPropertyValue(fileName, ocrConfigPropName, true);
      diskMap.put(ocrLoc, new Boolean(false));

      if (Version.isPre10i(version) == false)
      {
        ocrLoc = Utils.getPropertyValue(fileName, ocrMirrorPropName, true);
        diskMap.put(ocrLoc, new Boolean(true));
      }
      return diskMap;
    }
    catch (FileNotFoundException fnfe)
    {
      throw new NativeException(fnfe.getMessage(), fnfe);
    }
    catch (IOException ie)
    {
      Object[] args = {fileName};
      throw new NativeException(s_msgBundle.getMessage("1026", true, args), ie);
    }
  }

  public String getOracleGroup(String oracleHome)
    throws NativeException
  {
    if (isLibraryLoaded() == false)
    {
      loadSRVMNativeLibrary();
    }
    String libraryPath = m_library.getLibraryPath(Constants.FRAMEWORK_LIBRARY_NAME);
    Trace.out("libraryPath=" + libraryPath);
    // When the library is not from the given Oracle home, ask the
    // osdbagrp binary of that home
    if (libraryPath.equals(oracleHome) == false &&
      libraryPath.equals(oracleHome + Constants.FILE_SEPARATOR + "lib") == false)
    {
       // call the binary
       String binPath = oracleHome + Constants.FILE_SEPARATOR +
         "bin" + Constants.FILE_SEPARATOR + getExeName("osdbagrp");
       File osdbagrp = new File(binPath);
       if (osdbagrp.exists() == false)
       {
          throw new NativeException(new String[]{s_msgBundle.getMessage("1033", false, new String[]
          {osdbagrp.getName()})});
       }
       String[] cmd = new String[]{binPath};
       RuntimeExec runtimeExec = new RuntimeExec(cmd, null, null);
       runtimeExec.runCommand();
       String[] output;
       if (runtimeExec.getExitValue() != 0)
       {
         throw new NativeException(runtimeExec.getError());
       }
       output = runtimeExec.getOutput();
       if (output != null && output.length != 0)
       {
         return output[0];
       }
       Trace.out("no group name returned by the binary");
       throw new NativeException(runtimeExec.getError());
    }
    NativeResult nativeResult = new NativeResult();
    UnixNative.getOracleGroup(nativeResult);
    if (nativeResult.getStatus())
    {
      return nativeResult.getStringResult();
    }
    throw new NativeException(nativeResult.getOSString());
  }

  public boolean isRemoteExecServerNeeded()
  {
    return false;
  }

  public void startRemoteExecServer(String srcLoc, String destLoc) throws NativeException
  {
  }

  public void startRemoteExecServer(
    String node,
    String srcLoc,
    String destLoc) throws NativeException
  {
  }

  
  /**
   * This method is used to run specific command with specific arguments 
   * on local node.
   * @param  	cmd 		full path of the command to be executed on local node.
   * @param  	result 		NativeResult which will include complete information about the 
   * operation.
   *****/
  public void runRemoteExecCmd(
    String cmd,
    String[] args,
    String[] env,
    NativeResult result)
  {
    runRemoteExecCmd(cmd, args, env, "localnode", result);
  }

  
  /**
   * This method runs specific command with specific arguments on specified node 
   * specified by <b>node</b>.
   * @param  	cmd 		full path of the command to be executed.
   * @param 	node 		node on which the operation has to be done.
   * @param 	result 	NativeResult which will include complete information about the 
   * operation.
   *****/
  public void runRemoteExecCmd(
    String cmd,
    String[] args,
    String[] env,
    String node,
    NativeResult result)
  {
    String[] cmdOutput, rtErr;

    // This command is used for calling all programs
    String cmdArray[] = new String[3];
    boolean isShellSSH = false;

    if (node.equals("localnode"))
    {
      unixcmd = "";
    }
    else
    {
      try
      {
        unixcmd = getRemoteShellCmd(node) + CMD_SEP + node + CMD_SEP + "-n" + CMD_SEP;
      }
      catch (RemoteShellException rse)
      {
        Trace.out(rse.getMessage());
        result.setException(rse);
        result.setStatus(false);
        return;
      }
    }

    isShellSSH = isCmdSSH(unixcmd);

    StringBuffer sb = new StringBuffer(unixcmd);

    sb.append(cmd);
    for (int i = 0; i < args.length; i++)
    {
      sb.append(CMD_SEP + args[i]);
    }

    unixcmd = sb.toString();
    cmdArray[0] = SH;
    cmdArray[1] = "-c";
    cmdArray[2] = unixcmd;

    RuntimeExec runtime = new RuntimeExec(cmdArray, null, env);
    int retval = runtime.runCommand();

    cmdOutput = runtime.getOutput();
    rtErr = runtime.getError();
    if ((retval == 0) && (isShellSSH || (rtErr.length <= 0)))
    {
      result.setStatus(true);
      int exitVal = runtime.getExitValue();
      if (0 != exitVal)
      {
        result.setResultString(rtErr);
        result.setOSErrCode(runtime.getExitValue());
        result.setBooleanResult(false);
      }
      else
      {
        result.setResultString(cmdOutput);
        result.setBooleanResult(true);
      }
    }
    else
      result.setStatus(false);
  }

  /**
   *  Transfers (copies) the specified directory to the given node.
   *
   * @param   nodeName        The name of the node on which the 
   *				directory has to be copied to
   * @param   pathName        The local directory path that has to be copied over.
   * @param   excludeListFile Text file containing the names of the files
   *                          to be excluded from being copied.
   *                          The format of this file is ASCII text
   *                          that has one file on each line including its
   *                          complete path.
   * @param   result 
   *                          Used to convey information regarding execution
   *				  of the command as well as the actual result
   *
   * result can be one of following
   * (a) a true in result.getStatus()    
   *     operation was successful
   * (b) a false in result.getStatus()   
   *     distribution operation was unsuccessful.
   */
  public void transferDirToNode
      (String nodeName,
       String pathName,
       String excludeListFile,
       NativeResult result)
  {
    Trace.out(
              "traferDirToNode operation on node: " + nodeName);

    String tarCmd = "";
    try
    {
      tarCmd = getTARCommand(nodeName, pathName, null, excludeListFile);
    }
    catch(RemoteShellException rse) //handle the command access error
    {
      Trace.out(rse.getMessage());
      result.setStatus(false);
      result.setException(rse);
      return;
    }

    //create the directory on remote node if it does not exist
    String ret = createDir(nodeName, pathName);
    //check if directory create is successful
    final NativeResult dirCreateResult = new NativeResult(ret);
    if (!dirCreateResult.getStatus())
    {
      Trace.out("Directory create failed on node : " + nodeName);
      result.setStatus(false);
      result.setOSString(dirCreateResult.getResultString());
      return;
    }

    // This command is used for calling all programs
    final String cmdArray[] = new String[3];
    cmdArray[0] = SH;
    cmdArray[1] = "-c";
    cmdArray[2] = tarCmd;

    RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
    int retval = runtime.runCommand();

    String rtErr[] = runtime.getError();
    rtErr = eliminateTARErrors(rtErr);

    boolean bstatus = (retval == 0)? true: false;
    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());

    if (rtErr.length > 0)
    {
      result.setOSString(rtErr);
    }

  }

  /**
   * Returns the remote execution TAR command for the given arguments
   * @param nodeName  Node where execution has to happen
   * @param dirToTAR  Directory to TAR 
   * @param inclListFile  file listing the relative path of the files
   *			  to be TARed
   * @param exclListFile  files listing the relative path of the files
   *			  to be excluded from TARing
   * @return String  remote execution TAR command
   */
  private String getTARCommand(String nodeName, String dirToTAR,
                                String inclListFile, String exclListFile)
    throws RemoteShellException
  {
    String tarCmd, destTAR, srcTAR, srcCmd, destCmd;
    tarCmd = destTAR = srcTAR = srcCmd = destCmd = "";

    String cdToPath;

    //Get the complete remote Shell command
    String remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;

    //check whether the inclusion/exclusion lists can be
    //passed as option which has leading "-"
    //Are the inclusion/exclusion lists supported ?
    boolean isOption = TAR_ARG_X.startsWith("-");
    boolean exclListSupported = (!TAR_ARG_X.equals(""))? true: false;
    boolean inclListSupported = (!TAR_ARG_I.equals(""))? true: false;

    Trace.out("isOption = " + isOption);
    Trace.out ("exclListFile = " + exclListFile);
    Trace.out("exclListSupported = " + exclListSupported);
    Trace.out("inclListSupported = " + inclListSupported);

    //If the inclusion list is not supported, feed the listed files
    //to tar through xargs
    if (inclListFile != null)
    {
      if (!inclListSupported)
      {
        srcTAR =
          CAT + CMD_SEP + inclListFile + CMD_SEP +CMD_PIPE
          + CMD_SEP + XARGS_CMD + CMD_SEP;
      }
    }

    srcTAR += TAR_CMD + CMD_SEP + TAR_ARGS_CF
             //Exclusion list option when it is not given as a separate option
             + (exclListFile != null && !isOption? TAR_ARG_X : "")
             + CMD_SEP
             //Send the output to standard output
             + "-"
             + CMD_SEP
             //Exclusion list option when it is given as a separate option
             + (exclListFile != null && isOption ? TAR_ARG_X : "")
             + CMD_SEP
             //Add the exclusion list file if it is supported as an option
             + (exclListFile != null && exclListSupported ?
               exclListFile : "")
             + CMD_SEP
             //Select all the files if there is no inclList
             + (inclListFile != null? "": ".")
             + CMD_SEP
             //The inclusion list file
             + ((inclListFile != null && inclListSupported)? (TAR_ARG_I + CMD_SEP + inclListFile) : "");

    destTAR =  TAR_CMD + CMD_SEP + TAR_ARGS_XF + TAR_ARG_P + " -";
   
    cdToPath = CD + CMD_SEP + dirToTAR;

    // Commands for executing locally
    srcCmd = "(" + cdToPath
             + CMD_SEP + "&&" + CMD_SEP
             + srcTAR + CMD_SEP + ")" + CMD_SEP ;

    // Commands for the remote host.
    destCmd = "\"(" + cdToPath
              + CMD_SEP + "&&" + CMD_SEP
              + destTAR + CMD_SEP + ")\"";


    tarCmd = srcCmd + CMD_SEP + CMD_PIPE + CMD_SEP
             + remoteShellCmd + CMD_SEP
             + destCmd;


    Trace.out ("TAR command used = " + tarCmd);

    return tarCmd;
  }


  /**
   *  Transfers (copies) the specified files and directories to the
   *  given node.
   *  This method is same as "transferDirToNode" except that only specified 
   *  files and directories are transferred rather than 
   *  the whole oracleHome.    
   *
   *  This example would specify a list file containing
   *  <pre>
   *    ./bin
   *
   *    ./lib
   *
   *    ./cssd
   *
   *    ./opmn
   *
   *  </pre>
   *
   * It is required that there exists the same path name in other machines
   * as the source.
   * @param   nodeName        The node on which the file is to be transferred.
   * @param   oracleHome      The oracle home path.
   * @param   copyListFile  The text file listing the relative path of the files
   *			  to be copied. The path in the specified file 
   *			  should start with "./" for the operation to 
   *			  be successful.
   * @param   excludeListFile Text file containing the names of the files
   *                          to be excluded from being copied.
   *                          The format of this file is ASCII text
   *                          that has one file on each line including its
   *                          complete path.
   * @param   result 	      Used to convey information regarding execution
   *			      of the command as well as the actual result
   *
   * result can be one of following
   * (a) a true in result.getStatus()    
   *      distribution operation was successful
   * (b) a false in result.getStatus()   
   *      distribution operation was unsuccessful.
   * (c) a detailed exception in result.getException()   
   *      Security Exception
   * (c) a detailed error message in result.getResultString()
   *      UNIX - tar error messages
   */
  public void transferListedDirsToNode
      (String nodeName,
       String oracleHome,
       String copyListFile,
       String excludeListFile,
       NativeResult result)
  {

    Trace.out(
              "tranferListedDirsToNode operation on node: " + nodeName);

    String tarCmd = "";
    try
    {
      tarCmd = getTARCommand(nodeName, oracleHome, copyListFile, excludeListFile);
    }
    catch(RemoteShellException rse) //handle the command access error
    {
      Trace.out(rse.getMessage());
      result.setStatus(false);
      result.setException(rse);
      return;
    }

    // This command is used for calling all programs
    final String cmdArray[] = new String[3];
    cmdArray[0] = SH;
    cmdArray[1] = "-c";
    cmdArray[2] = tarCmd;

    RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
    int retval = runtime.runCommand();

    String rtErr[] = runtime.getError();
    rtErr = eliminateTARErrors(rtErr);

    boolean bstatus = (retval == 0)? true: false;
    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());

    if (rtErr.length > 0)
    {
      result.setOSString(rtErr);
    }

  }


  /**
   * This method eliminates any errors returned
   * by TAR which we deem as not really problems
   *
   * @param orgErrs 	Error string array returned by "tar"
   * @return String[]	Modified array of the original 
   *			array without error strings that 
   *			have no consequence
   */
  private String[] eliminateTARErrors(String[] orgErrs)
  {
    Trace.out("Entered eliminateTARErrors...");

    //no action required if the error array is empty
    if ((orgErrs == null) || (orgErrs.length == 0))
    {
     Trace.out("Empty or NULL error list. No action to be taken."); 
     return orgErrs;
    }

    Vector v = new Vector(orgErrs.length);
    //loop through the error messages
    for (int idx = 0; idx < orgErrs.length; idx++)
    {
      // Warnings about time stamps in the future are harmless
      if (-1 != orgErrs[idx].indexOf("in the future"))
      {
        Trace.out ("Dropped error: '" + orgErrs[idx] + "'");
        continue;
      }

      v.add(orgErrs[idx]);
      Trace.out ("Added error: '" + orgErrs[idx] + "'");
    }

    //Convert the Vector to String[]
    return (String[]) v.toArray(new String[v.size()]);
  }

  /**
   * Write specified commands to specified file
   * @param  scriptFileName name of the file to be used for writing the commands
   * @param  scriptLines 	  array of commands to be written to the file
   * @param  result         <br>NativeResult having success message:
   *                        <br>1:Successful write to file
   *                        <br>0:Unsuccessful write to file
   *
   */

  public void writeCommandsToFile
    (String scriptFileName,
     String[] scriptLines,
     NativeResult result)
  {
    //Add the first line indicating the interpreter should be bourne shell
    String writeLines[] = new String[scriptLines.length + 1];
    writeLines[0] = "#!" + SH +  System.getProperty("line.separator");

    for (int i = 0; i < scriptLines.length; i++)
        writeLines[i+1] = scriptLines[i];

    //call the base class to write the commands
    super.writeCommandsToFile(scriptFileName, writeLines, result);

    //Make the file executable
    final String chModeCmd[] = new String[3];
    chModeCmd[0] = CHMOD;
    chModeCmd[1] = "755";
    chModeCmd[2] = scriptFileName;

    RuntimeExec runtime = new RuntimeExec(chModeCmd, null, null);
    int retval = runtime.runCommand();

    String rtErr[] = runtime.getError();

    if ((retval == 0) && ((rtErr == null) || (rtErr.length <= 0)))
      result.setStatus(true);
    else
    {
      result.setOSString(rtErr);
      result.setOSErrCode(runtime.getExitValue());
      result.setStatus(false);
    }

  }


  /**
   *  Transfers (copies) the specified files to the given node.
   *
   *	<p> This method is the same as "transferDirToNode" except that only
   *	specified files are transferred rather than whole directories
   *  The files have to be specified as relative path of the 
   *  the specified oracleHome.<p>
   *
   *  <pre>
   *   This example would specify a list file containing
   *
   *   ./bin/.osds.msb
   *   ./bin/.osds.msl
   *   ./bin/adrci
   *   ./bin/exp
   *   ./bin/expdp
   *   </pre>
   *
   *  <p> It is required that there exists the same path name in other machines
   *  as the source.</p>
   *
   * @param   nodeName        The name of the node on which the file 
   *				has to be copied to.
   * @param   oracleHome      The oracle home path.
   * @param   copyListFile    The text file listing the relative path of the files
   *			      to be copied. The path in the specified file 
   *			      should start with "./" for the operation to 
   *			      be successful.
   * @param   result 	      Used to convey information regarding execution
   *			      of the command as well as the actual result
   *
   * result can be one of following
   * (a) a true in result.getStatus()    
   *      distribution operation was successful
   * (b) a false in result.getStatus()   
   *      distribution operation was unsuccessful.
   * (c) a detailed exception in result.getException()   
   *      Security Exception
   * (c) a detailed error message in result.getResultString()
   *      UNIX - tar error messages
   *
   */
  public void transferListedFilesToNode
      (String nodeName,
       String oracleHome,
       String copyListFile,
       NativeResult result)
  {

    Trace.out(
              "transferListedFilesToNode operation on node: " + nodeName);

    String tarCmd = "";
    try
    {
      tarCmd = getTARCommand(nodeName, oracleHome, copyListFile, null);
    }
    catch(RemoteShellException rse) //handle the command access error
    {
      Trace.out(rse.getMessage());
      result.setStatus(false);
      result.setException(rse);
      return;
    }

    // This command is used for calling all programs
    final String cmdArray[] = new String[3];
    cmdArray[0] = SH;
    cmdArray[1] = "-c";
    cmdArray[2] = tarCmd;

    RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
    int retval = runtime.runCommand();

    String rtErr[] = runtime.getError();
    rtErr = eliminateTARErrors(rtErr);

    Trace.out("retval = " + retval);
    boolean bstatus = (retval == 0)? true: false;
    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());

    if ((rtErr.length > 0) && (retval != 0) && !isCmdSSH(cmdArray))
    {
      Trace.out ("There are error strings returned");
      result.setOSString(rtErr);
    }

  }

  /**
   *  Transfers (copies) the specified file to the given node.
   *
   *	<p> This method is the same as "transferDirToNode" except that only
   *	a single file is transferred rather than all the files under <oracleHome>
   *
   *  The file is required to be a full pathname.</p>
   *
   * @param   nodeName        The name of the node on which the file 
   * 			      has to be copied to.
   * @param   oracleHome      The oracle home path that is used to 
   *			      determine the relative path.
   * @param   sourceFile      The full name of the file to be copied. The 
   *                          "oracleHome" supplied as the argument should be 
   *			      valid for this name to be considered valid.
   * @param   result 	      Used to convey information regarding execution
   *			      of the command as well as the actual result
   *
   * result can be one of following
   * (a) a true in result.getStatus()    
   *      distribution operation was successful
   * (b) a false in result.getStatus()   
   *      distribution operation was unsuccessful.
   * (c) a detailed exception in result.getException()   
   *      Security Exception
   * (c) a detailed error message in result.getResultString()
   *      UNIX - tar error messages
   *
   */
  public void transferFileToNode
      (String nodeName,
       String oracleHome,
       String sourceFile,
       NativeResult result)
  {

    Trace.out(
              "transferFileToNode operation on node: " + nodeName);

    //Get the complete remote Shell command
    String remoteShellCmd = "";
    try
    {
      remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
    }
    catch(RemoteShellException rse) //handle the command access error
    {
      Trace.out(rse.getMessage());
      result.setStatus(false);
      result.setException(rse);
      return;
    }

    Trace.out("oracleHome = " + oracleHome);
    Trace.out("file to transfer = " + sourceFile);

    boolean ohPathEndsWithSlash =
            oracleHome.endsWith(System.getProperty("file.separator"));

    // If the oracleHome ends with a separator, the relative path
    // has to start with "./", else with "."
    String replaceString = (ohPathEndsWithSlash)? "./": ".";

    Trace.out("ohPathEndsWith file separator: " + ohPathEndsWithSlash);

    String relPathOfFileToXfer = sourceFile.replaceFirst(Pattern.quote(oracleHome), replaceString);
    Trace.out("Relative path of file to transfer = " + relPathOfFileToXfer);

    //get the commands for transferring the file.
    //the source TAR command
    String srcTAR = TAR_CMD + CMD_SEP + TAR_ARGS_CF + " - " + relPathOfFileToXfer;
    //the destination TAR command
    String destTAR =  TAR_CMD + CMD_SEP + TAR_ARGS_XF + TAR_ARG_P + " -";
    String cdToPath = CD + CMD_SEP + oracleHome;

    // Commands for executing locally
    String srcCmd = "(" + cdToPath 
             + CMD_SEP + "&&" + CMD_SEP 
             + srcTAR + CMD_SEP + ")";

    // Commands for the remote host.
    String destCmd = "\"(" + cdToPath
              + CMD_SEP + "&&" + CMD_SEP
              + destTAR + CMD_SEP + ")\"";

    String transferCmd = srcCmd + CMD_SEP + CMD_PIPE + CMD_SEP +
                          remoteShellCmd + CMD_SEP + destCmd;

    Trace.out ("transferCommand = " + transferCmd);

    // Execution part
    final String cmdArray[] = new String[3];
    cmdArray[0] = SH;
    cmdArray[1] = "-c";
    cmdArray[2] = transferCmd;

    RuntimeExec runtime = new RuntimeExec(cmdArray, null, null);
    int retval = runtime.runCommand();

    String rtErr[] = runtime.getError();
    rtErr = eliminateTARErrors(rtErr);

    boolean bstatus = (retval == 0)? true: false;
    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());

    if ((rtErr.length > 0) && (retval != 0) && !isCmdSSH(cmdArray))
    {
      result.setOSString(rtErr);
    }

  }

  /**
   * This method creates directories listed in the input file <b>createListFile</b>, 
   * on the given node <b>nodeName</b>.
   * @param  	nodeName 		node on which directory has to be created.
   * @param 	createListFile 	input file containing list of directories to be created
   * @param 	result 			NativeResult which will include complete information about the 
   * operation.
   *****/
  public void createListedDirsOnNode(
    String nodeName,
    String createListFile,
    NativeResult result)
  {
    Trace.out(
      "createListedDirsOnNode operation on node: " + nodeName);

    //Get the complete remote Shell command
    String remoteShellCmd = "";
    try
    {
      remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
    }
    catch (RemoteShellException rse) //handle the command access error
    {
      Trace.out(rse.getMessage());
      result.setStatus(false);
      result.setException(rse);
      return;
    }

    //The list of directories to be created will be sent
    //to the remote node through standard input
    unixcmd =
      CAT + CMD_SEP + createListFile + CMD_SEP + CMD_PIPE
          + CMD_SEP + remoteShellCmd + CMD_SEP + XARGS_CMD
          + CMD_SEP + MKDIR;

    Trace.out ("unixcmd = " + unixcmd);

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;

    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retval = runtime.runCommand();

    final String rtErr[] = runtime.getError();

    boolean bstatus = (retval == 0)? true: false;
    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());

    if ((rtErr.length > 0) && (bstatus == false) && !isCmdSSH(cmdarray))
    {
      result.setOSString(rtErr);
    }
  }


  /**
   * This method removes directories listed in the input file <b>removeListFile</b>, 
   * from the given node , <b>nodeName</b>.
   * @param 	nodeName 		node on which directory has to be removed.
   * @param 	removeListFile 	input file containing list of directories to be removed
   * @param 	result 			NativeResult which will include complete information about the 
   * operation.
   *****/
  public void removeListedDirsFromNode(
    String nodeName,
    String removeListFile,
    NativeResult result)
  {
    Trace.out(
      "removeListedDirsFromNode operation on node: " + nodeName);

    //Get the complete remote Shell command
    String remoteShellCmd = "";
    try
    {
      remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
    }
    catch (RemoteShellException rse) //handle the command access error
    {
      Trace.out(rse.getMessage());
      result.setStatus(false);
      result.setException(rse);
      return;
    }

    //The list of directories to be removed will be sent
    //to the remote node through standard input
    unixcmd =
      CAT + CMD_SEP + removeListFile + CMD_SEP + CMD_PIPE
          + CMD_SEP + remoteShellCmd + CMD_SEP + XARGS_CMD
          + CMD_SEP + RMDIRRECURSE;

    Trace.out ("unixcmd = " + unixcmd);

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;

    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retval = runtime.runCommand();

    final String rtErr[] = runtime.getError();

    boolean bstatus = (retval == 0)? true: false;
    result.setStatus(bstatus);
    result.setOSErrCode(runtime.getExitValue());

    if ((rtErr.length > 0) && (retval != 0) && !isCmdSSH(cmdarray))
    {
      result.setOSString(rtErr);
    }
  }

  public void updateEnv(String srcLoc, NativeResult result)
  {
    NativeException ne =
      new NativeException("1012",
        new String[] { "updateEnv", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
  }

  /**
   * Registering ocx files is not available on Unix.
   * @param ocxFname 		name of ocx file which exists on the node
   * @param wkdir 			working directory
   * @param bregisterFlag 	flag determines whether <b>ocxFname</b> is to registered or unregistered.
   * @param srcLoc       	source location.
   * @param result 	     	NativeResult which will include complete information about the 
   * operation.
   *****/
  public void registerOCX(
    String ocxFname,
    String wkdir,
    boolean bregisterFlag,
    String srcLoc,
    NativeResult result)
  {
    NativeException ne =
      new NativeException("1012",
        new String[] { "registerOCX", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
  }


  /**
   * Setting Access Control Lists is not available on Unix.
   * @param node 	node on which operation is to be performed.
   * @param path 	path on which ACLs are to be set
   * @param isAdmin 	true means put admin ACL.
   * @param result 	NativeResult reporting the unavailable operation.
   *****/
  public void setACLs(
    String node,
    String path,
    boolean isAdmin,
    NativeResult result)
  {
    NativeException ne =
      new NativeException("1012",
        new String[] { "setACLs", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
  }


  public void rebootNode(String srcLoc, NativeResult result)
  {
    final NativeException ne =
      new NativeException("1012",
        new String[] { "rebootNode", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
  }

  /**
   * Gets the crs home directory for the given node
   * @return The oracle home of clusterware
   * @throws NativeException
   */
  public String getLocalCSSHome(String nodeName, Version version)
    throws NativeException
  {
    String ocrLoc;
    String cssHome = null;
    String fileName = getConfigLocation(version);
    File configFile = new File(fileName);

    if (!nodeName.equalsIgnoreCase("localnode"))
    {
      String tmpFile = getUniqueFilePath(System.getProperty("java.io.tmpdir"), configFile.getName());
      String result = remoteCopyFile(nodeName, fileName, "localnode", tmpFile);

      Trace.out("remote copy file result=" +  result);
      fileName = tmpFile;
      configFile = new File(tmpFile);
    }

    Trace.out("configFile=" + configFile.getAbsolutePath());
    if (! configFile.exists())
    {
      String[] args = {fileName, nodeName};
      throw new NativeException(new String[] {s_msgBundle.getMessage("1027", true, args) });
    }
    try
    {
      ocrLoc = Utils.getPropertyValue(fileName, "ocrconfig_loc", true);
      if (ocrLoc == null)
      {
        throw new NativeException(new String[]{s_msgBundle.getMessage("1104", true,
          new Object[] {"ocrconfig_loc", configFile.getAbsolutePath()})});
      }

      int index = ocrLoc.indexOf(Constants.OCR_CDATA_PATH);
      if (index == -1)
      {
        throw new NativeException(new String[] {s_msgBundle.getMessage("1105", true, new String[] {nodeName}) });
      }
      else
      {
        cssHome = ocrLoc.substring(0, index);
      }
    }
    catch (FileNotFoundException fnfe)
    {
      throw new NativeException(fnfe.getMessage(), fnfe);
    }
    catch (IOException ie)
    {
      throw new NativeException(ie.getMessage(), ie);
    }
    finally
    {
      if (!nodeName.equalsIgnoreCase("localnode"))
      {
        //delete the tmp file
        configFile.delete();
      }
    }
    Trace.out("csshome = " + cssHome);
    return cssHome;
  }


  /**
   * This method is used to check the status of CSS daemon
   * on the given node
   *
   * @param   nodeName       node on which the status of CSS has to be checked.
   * @param   oracleHome	 The oracle home path.
   * @param   result 	 Used to convey information regarding execution
   *		   of the command as well as the actual result
   *
   * if result.getStatus() returns true; then CSS is running
   * if result.getStatus() == false; then CSS is not running or the command failed
   *
   */
  public boolean checkCSSStatus(
    String nodeName,
    String oracleHome,
    Version version,
    NativeResult result)
  {
    Trace.out("checkCSSStatus operation on node: " + nodeName);

    //Get the complete remote Shell command
    String remoteShellCmd = "";
    //The remote execution command string
    String csscmd = oracleHome + Constants.FILE_SEPARATOR + "bin" + Constants.FILE_SEPARATOR
                + "crsctl" +  CMD_SEP + "check"  + CMD_SEP + "css" + CMD_SEP + 
                   "> /dev/null" + CMD_SEP + "&&" + CMD_SEP + "echo true";

    //If the commands are to be run on the local machine do not
    // do any special work; run locally
    if (nodeName.equals("localnode"))
    {
      unixcmd = csscmd;
    }
    else
    {
      //get the remote shell required to do the function
      try
      {
        remoteShellCmd = getRemoteShellCmd(nodeName) + CMD_SEP + nodeName;
      }
      catch (RemoteShellException rse) //handle the command access error
      {
        Trace.out(rse.getMessage());
        result.setStatus(false);
        result.setException(rse);
        return false;
      }

      unixcmd =
          remoteShellCmd + CMD_SEP + "\"" + SH + CMD_SEP + "-c"
              + CMD_SEP + "'" + csscmd + "'\"";
    }
	
    Trace.out("unixcmd = " + unixcmd);

    final String cmdarray[] = new String[3];
    cmdarray[0] = SH;
    cmdarray[1] = "-c";
    cmdarray[2] = unixcmd;

    RuntimeExec runtime = new RuntimeExec(cmdarray, null, null);
    int retval = runtime.runCommand();

    final String rtErr[] = runtime.getError();

    boolean bstatus = (retval == 0)? true: false;
    result.setOSErrCode(runtime.getExitValue());

    Trace.out("node = " + nodeName + ", Return Value = " + retval);
    Trace.out(
      "node = " + nodeName + ", Exit Value = " + runtime.getExitValue());

    //checking the error messages
    for (int i = 0; i < rtErr.length; i++)
    {
      Trace.out("node = " + nodeName + ", rtErr[" + i + "] = " + rtErr[i]);
    }

    //checking the output from remote machine
    String output[] = runtime.getOutput();
    StringBuffer buffer = new StringBuffer();

    for (int i = 0; i < output.length; i++)
    {
      buffer.append(output[i]);
      Trace.out(
        "node = " + nodeName + ", output[" + i + "] = " + output[i]);
    }

    String outStr = buffer.toString();
 
    if(outStr.trim().length() == 0)
    {
      Trace.out("No output is obtained");
      bstatus = false; //could not parse the output

    }
    else
    {
      String cmpStr = "true";
      int strRetval = outStr.toLowerCase().indexOf(cmpStr.toLowerCase());
      Trace.out("strRetval = " + strRetval);
      if(strRetval == -1)
        bstatus = false; //could not parse the output
    }
  
    result.setStatus(bstatus);

    if ((rtErr.length > 0) && (retval != 0) && !isCmdSSH(cmdarray))
    {
      result.setOSString(rtErr);
    }

    return bstatus;
  }

  /**
   * The method lists contents of the given directory <b>dirPath</b>
   * @param nodeName	node in which dirPath is present.
   * @param dirPath 	path of directory which whose contents are to be obtained.
   * @param result 	<br>NativeResult will return the status of contents obtained of directory.
   * <br>True signifies success , false signifies failure. 
   * Output is given in the result string.
   *****/
  public void listDirectory(
    String nodeName,
    String dirPath,
    NativeResult result)
  {
    if ("localnode".equalsIgnoreCase(nodeName))
    {
      unixcmd = LS + LS_1A_OPT + dirPath;
    }
    else
    {
      try
      {
        // Uses ssh or rsh
        unixcmd =
          getRemoteShellCmd(nodeName) + CMD_SEP + nodeName + CMD_SEP + "-n"
            + CMD_SEP + LS + LS_1A_OPT + dirPath;
      }
      catch (RemoteShellException rse)
      {
        Trace.out(rse.getMessage());
        result.setException(rse);
        result.setStatus(false);
        return;
      }
    }

    Trace.out("unixcmd=" + unixcmd);

    RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
    int retVal = runtime.runCommand();
    String[] error = runtime.getError();
    if ((retVal == 0) && (((error.length == 0)) ||
        (error.length != 0) && isCmdSSH(unixcmd)))
    {
      result.setStatus(true);
      result.setResultString(runtime.getOutput());
    }
    else
    {
      result.setStatus(false);
      result.setOSString(error);
    }
  }


  /**
   * Getting the library version is not available on Unix.
   * @param libPath	path of the library.
   * @param result 	<br>NativeResult reporting the unavailable operation.
   *****/
  public void getLibraryVersion(
    String libPath,
    NativeResult result)
  {
    NativeException ne =
      new NativeException("1012",
        new String[] { "getLibraryVersion", DeterminePlatform.getOSName() });
    result.setStatus(false);
    result.setOSString(ne.getMessage());
    result.setException(ne);
  }

  
  /**
   * the method resolves the ip address
   * and then does IP ping to find if  node <b>node</b> is alive / dead
   *
   * @param node  the value specified by the caller is used to 
   * specify the node,On return , this value must not be disturbed.
   * @param   timeout timeout value passed to the ping command
   * @param nativeResult a set of info with nodeName, and  true or false is set in booleanReturn 
   * on successful completion ; exception filled otherwise. 
   * if booleanReturn is true then node is alive
   * if booleanReturn is false then node is not there
   *****/
  public void isNodeAlive(
    String node,
    int timeout,
    NativeResult nativeResult)
  {
    try {
      nativeResult.setNodeName(node);
      InetAddress.getByName(node).getHostAddress();

      // do the ip ping
      unixcmd = PING_CMD
              + sPlatform.getPingCmdArgs(node, timeout);

      RuntimeExec runtime = new RuntimeExec(getCmdArr(unixcmd), null, null);
      int retVal = runtime.runCommand();

      String cmdOut[] = runtime.getOutput();

      StringBuffer msgBuf = new StringBuffer();
      for (int i = 0; i < cmdOut.length; i++) {
        msgBuf.append(cmdOut[i] + "\n");
      }
      // the check itself completed
      nativeResult.setStatus(true);
      if (retVal == 0) { 
        // some kind of response was obtained
        nativeResult.setBooleanResult(true);
        Trace.out("msgBuf=" + msgBuf);
        nativeResult.setStringResult(msgBuf.toString());
      }
      else
      {
        // failed, dont know why
        String[] cmdError = runtime.getError();
        for (int i = 0; i < cmdError.length; i++)
        {
          msgBuf.append((cmdError[i] + "\n"));
        }
        nativeResult.setBooleanResult(false);
        Trace.out("msgBuf=" + msgBuf);
        nativeResult.setOSString(msgBuf.toString());
      }
    }
    catch (UnknownHostException e)
    {
      Trace.out("UnknownHostException for node=" + node + 
                " msg= " + e.getMessage());
      NativeException ne =
        new NativeException(new String[]{(MessageBundle.getMessageBundle("Prkn")).getMessage(
                                     "1026", false, 
                                     new String [] {node, e.getClass().getName()})} );
      nativeResult.setException(ne);
      nativeResult.setStatus(false);

      nativeResult.setBooleanResult(false);
    }

  }

  /**
   * Returns the permission value to create a default directory, 
   * as reported by 'umask -S'. The value is cached after the first call.
   * @return String symbolic permissions, e.g. "u=rwx,g=rx,o=rx"
   * @throws NativeException if the umask command fails
   *****/
  private static String getPermUsingUmask() throws NativeException
  {
    if (s_permValue != null)
    {
      return s_permValue;
    }
    final String[] cmdarray = {SH};
    final String[] inarray = {UMASK_S_FLAG};
    // The umask command is fed to the shell through standard input
    RuntimeExec runtime = new RuntimeExec(cmdarray, inarray, null);

    if (runtime.runCommand() != 0)
    {
      final String rtErr[] = runtime.getError();

      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < rtErr.length; i++)
        sb.append(rtErr[i]).append(" ");

      Trace.out("Umask failed: " + sb.toString());
      throw (new NativeException("1145", new String[]{sb.toString()}));
    }

    s_permValue = runtime.getOutput()[0];
    return s_permValue;
  }

}
