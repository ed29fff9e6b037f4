package oracle.ops.mgmt.command.registry;

/**
 * Registry data of a key; registry operations have no meaning on Unix.
 */
public class RegistryKeyData
{
}
