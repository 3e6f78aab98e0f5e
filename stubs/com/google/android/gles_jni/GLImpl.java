/* Stand-in for the device's OpenGL ES binding (com.google.android.gles_jni.GLImpl, native code Robolectric lacks):
 * EGL10's constants create one when libGDX's Android backend starts; nothing draws through it. */
package com.google.android.gles_jni;

public class GLImpl {
}
