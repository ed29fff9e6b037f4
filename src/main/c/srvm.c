/*
 * srvm.c
 * The native calls of oracle.ops.mgmt.nativesystem.UnixNative (libsrvm.so).
 * Each one fills the NativeResult it is given through its setters.
 */
#include <errno.h>
#include <fcntl.h>
#include <grp.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#include "oracle_ops_mgmt_nativesystem_UnixNative.h"

/* The OSDBA group this library is built for */
#ifndef SRVM_DBA_GROUP
#define SRVM_DBA_GROUP "dba"
#endif

static void setStatus(JNIEnv *env, jobject result, jboolean status)
{
  jclass cls = (*env)->GetObjectClass(env, result);
  jmethodID mid = (*env)->GetMethodID(env, cls, "setStatus", "(Z)V");
  (*env)->CallVoidMethod(env, result, mid, status);
}

static void setString(JNIEnv *env, jobject result, const char *setter,
                      const char *value)
{
  jclass cls = (*env)->GetObjectClass(env, result);
  jmethodID mid = (*env)->GetMethodID(env, cls, setter, "(Ljava/lang/String;)V");
  (*env)->CallVoidMethod(env, result, mid, (*env)->NewStringUTF(env, value));
}

/* Status false, the error code and its text as OS string */
static void setOSError(JNIEnv *env, jobject result, int err)
{
  jclass cls = (*env)->GetObjectClass(env, result);
  jmethodID mid = (*env)->GetMethodID(env, cls, "setOSErrCode", "(I)V");
  (*env)->CallVoidMethod(env, result, mid, (jint) err);
  setString(env, result, "setOSString", strerror(err));
  setStatus(env, result, JNI_FALSE);
}

JNIEXPORT void JNICALL Java_oracle_ops_mgmt_nativesystem_UnixNative_getEffectiveGroup
  (JNIEnv *env, jclass cls, jobject result)
{
  struct group *grp;

  errno = 0;
  grp = getgrgid(getegid());
  if (grp == NULL)
  {
    setOSError(env, result, errno != 0 ? errno : ENOENT);
    return;
  }
  setString(env, result, "setStringResult", grp->gr_name);
  setStatus(env, result, JNI_TRUE);
}

JNIEXPORT void JNICALL Java_oracle_ops_mgmt_nativesystem_UnixNative_validateRawDevice
  (JNIEnv *env, jclass cls, jstring devName, jobject result)
{
  struct stat st;
  int fd;
  const char *name = (*env)->GetStringUTFChars(env, devName, NULL);

  if (stat(name, &st) != 0)
  {
    setOSError(env, result, errno);
  }
  else if (!S_ISCHR(st.st_mode) && !S_ISBLK(st.st_mode))
  {
    setString(env, result, "setOSString",
              "not a character or block special file");
    setStatus(env, result, JNI_FALSE);
  }
  else if ((fd = open(name, O_RDONLY)) < 0)
  {
    setOSError(env, result, errno);
  }
  else
  {
    close(fd);
    setStatus(env, result, JNI_TRUE);
  }
  (*env)->ReleaseStringUTFChars(env, devName, name);
}

JNIEXPORT void JNICALL Java_oracle_ops_mgmt_nativesystem_UnixNative_getOracleGroup
  (JNIEnv *env, jclass cls, jobject result)
{
  setString(env, result, "setStringResult", SRVM_DBA_GROUP);
  setStatus(env, result, JNI_TRUE);
}
