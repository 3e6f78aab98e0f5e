/* Stand-in for the device's EGL (javax.microedition.khronos.egl.EGLContext, whose EGL is native code that Robolectric
 * lacks): its EGL finds an OpenGL ES 2.0 configuration, so libGDX's Android backend starts; nothing draws, as the GL
 * thread never gets a surface. */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;
import java.lang.reflect.Proxy;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[]{EGL10.class},
        (proxy, method, args) -> {
            if (method.getName().equals("eglChooseConfig")) ((int[]) args[4])[0] = 1;
            if (method.getName().equals("eglGetDisplay")) return new EGLDisplay() {};
            if (method.getReturnType() == int.class) return EGL10.EGL_SUCCESS;
            return method.getReturnType() == boolean.class ? true : null;
        });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
