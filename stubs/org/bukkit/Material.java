// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit;

public enum Material {
	AIR, BARRIER, BOOK, CLOCK, DIAMOND, IRON_INGOT, LIME_DYE, PAPER, RED_DYE, STICK, STONE,
	SUNFLOWER, WRITABLE_BOOK
}
