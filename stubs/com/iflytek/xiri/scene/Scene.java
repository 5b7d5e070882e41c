/*
 * Stand-in for the iFlytek voice assistant's scene (com.iflytek.xiri.scene.Scene; a device SDK that
 * no registry serves). The app only keeps a field of this type.
 */
package com.iflytek.xiri.scene;

public class Scene {
}
