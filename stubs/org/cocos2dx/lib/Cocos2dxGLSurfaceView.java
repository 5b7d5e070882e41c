/*
 * Stand-in for the cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView; the engine
 * is not served, and nothing here renders with it). The app only sets its static switch that
 * keeps key events from the engine while the player is full screen.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public static boolean sIsNotPerformEvent = false;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
