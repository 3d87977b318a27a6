// Stand-in for the game (Minecraft): the camera.
package net.minecraft;

public class class_4184 {
}
