/*
 * Holds absolute paths to Unix utilities, and the option fragments used with them, as constants to
 * be joined into shell command strings. Fragments that start and end with a space, such as the ssh
 * -o options, can be concatenated directly without adding CMD_SEP.
 */
package oracle.ops.mgmt.nativesystem;

public interface sUnixCommands
{
  // Common commands
  public static final String SH          = "/bin/sh"; 
  public static final String KSH         = "/usr/bin/ksh"; 


  // remote shell commands
  public static final String SSH_CMD     = "/usr/bin/ssh"; 
  public static final String SCP_CMD     = "/usr/bin/scp";
  /**
   * Together these -o options make ssh fail rather than ask for input. They turn off the rsh
   * fallback and password authentication, allow zero password prompts, and require the host key to
   * be known already.
   */
  public static final String NO_FALLBACK_TO_RSH      = " -o FallBackToRsh=no "; 
  public static final String NO_PW_AUTHENTICATION    = " -o PasswordAuthentication=no "; 
  public static final String STRICT_HOST_KEY_CHECKING= " -o StrictHostKeyChecking=yes "; 
  public static final String NUM_PW_PROMPTS          = " -o NumberOfPasswordPrompts=0 "; 
  public static final String RSH_CMD     = "/usr/bin/rsh"; 
  public static final String RCP_CMD     = "/usr/bin/rcp"; 

  // file system commands
  public static final String CP          = "/bin/cp -p"; // -p to duplicate owner
  public static final String MV          = "/bin/mv -f"; 
  public static final String RM          = "/bin/rm -f"; 
  public static final String MKDIR       = "/bin/mkdir -p"; 
  /**
   * Ends with -m and a space, so the mode must come next, e.g. MKDIR_PM + "750 " + dir gives
   * /bin/mkdir -p -m 750 dir.
   */
  public static final String MKDIR_PM    = "/bin/mkdir -p -m "; 
  public static final String RMDIRP      = "/bin/rmdir -p"; 
  public static final String RMDIR       = "/bin/rmdir"; 
  public static final String RMDIRRECURSE= "/bin/rm -rf";
  public static final String LN          = "/bin/ln -fs"; 
  public static final String CAT         = "/bin/cat"; 
  public static final String DF          = "/bin/df -k"; 
  public static final String TRUE        = "/bin/true"; 
  public static final String CHMOD       = "/bin/chmod"; 
  /**
   * An environment variable name, not a command.
   */
  public static final String LIBRARY_PATH= "LD_LIBRARY_PATH"; 
  // Common archive
  // Write an archive to stdout from the file list read on stdin.
  public static final String CPIO_OAC    = "/bin/tar cfpPZ - -T - ";
  // Extract an archive read from stdin.
  public static final String CPIO_IDMUC  = "/bin/tar xfBpPZ - ";

  /**
   * Has no path because cd is a shell builtin, so it only works inside a command run by a shell
   * such as SH.
   */
  public static final String CD          = "cd";
  public static final String ROOT_DIR    = "/";

  public static final String HOSTNAME_CMD= "/bin/hostname"; 

  public static final String SUN_CLUSTER_INFO_UTL = "/usr/cluster/bin/scha_cluster_get";
  public static final String SUN_PRIVATELINK_NAME_OPT =  " -O PRIVATELINK_HOSTNAME_NODE ";
  public static final String ORCL_CLUSTER_INFO_UTL = "/opt/ORCLcluster/bin/clspvtname";
  public static final String ORCL_PRIVATELINK_NAME_OPT =  " -n ";
  public static final String TAR_CMD     = "/bin/tar";
  public static final String TAR_ARGS_CF = "cf";
  public static final String TAR_ARGS_XF = "xf";
  /**
   * -X names a file of patterns to exclude and -T a file of names to archive. The letter arguments
   * above take no dash, so p can be appended to cf or xf.
   */
  public static final String TAR_ARG_X   = "-X";
  public static final String TAR_ARG_I   = "-T";
  public static final String TAR_ARG_P   = "p";
  public static final String CMD_SEP     = " ";
  public static final String CMD_PIPE    = "|";
  public static final String PING_CMD    = "/bin/ping "; /* Important to include space here */  
  /**
   * -c 1 sends one packet, and -w needs a deadline in seconds after it, e.g. PING_CMD + host +
   * PING_ARGS + "3".
   */
  public static final String PING_ARGS   = " -c 1 -w ";
  public static final String XARGS_CMD   = "/usr/bin/xargs";
  public static final String LS          = "/bin/ls";
  public static final String LS_1A_OPT   = " -1A ";
  public static final String SORT_CMD    = "/bin/sort";
  public static final String SORT_OPT    = " -u ";
  public static final String UMASK       = "umask";
  /**
   * -S prints the mask in symbolic form, such as u=rwx,g=rx,o=rx, instead of octal.
   */
  public static final String UMASK_S_FLAG= "umask -S";
  public static final String CHGRP       = "/bin/chgrp";
}
