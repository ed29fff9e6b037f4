package oracle.ops.mgmt.nativesystem;

/**
 * The calls into the native library libsrvm.so; each fills the given result.
 */
class UnixNative
{
  static native void getEffectiveGroup(NativeResult result);

  static native void validateRawDevice(String devName, NativeResult result);

  static native void getOracleGroup(NativeResult result);
}
