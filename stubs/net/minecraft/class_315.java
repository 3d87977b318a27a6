// Stand-in for the game (Minecraft): the game options; none is read here.
package net.minecraft;

public class class_315 {
}
