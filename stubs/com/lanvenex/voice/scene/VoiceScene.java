/*
 * Stand-in for the TV maker's voice scene SDK (com.lanvenex.voice.scene.VoiceScene; a device SDK
 * that no registry serves). The app only keeps a field of this type.
 */
package com.lanvenex.voice.scene;

public class VoiceScene {
}
