/*
 * Prints the results of a few UnixSystem operations on one node, the first argument or localnode:
 * host name, creating and checking a directory, free space, a listing and the effective group.
 */
package oracle.ops.mgmt.nativesystem;

/**
 * Example: a few operations of UnixSystem on one node (default localnode).
 */
public class UnixSystemExample
{
  public static void main(String[] args) throws Exception
  {
    String node = (args.length > 0) ? args[0] : "localnode";
    String dir = "/var/tmp/srvm/example";
    UnixSystem system = new UnixSystem();

    System.out.println("host name:       " + system.getHostName(node));
    System.out.println("create " + dir + ": " + system.createDir(node, dir));
    System.out.println("is a directory:  " + system.pathExists(node, dir, 1));
    System.out.println("free space (KB): " + system.getFreeSpace(node, dir));

    // listDirectory fills this result object instead of returning a string.
    NativeResult result = new NativeResult();
    system.listDirectory(node, "/var/tmp/srvm", result);
    System.out.println("/var/tmp/srvm:   "
      + String.join(" ", result.getResultString()));
    System.out.println("effective group: " + system.getEffectiveGroup());
  }
}
