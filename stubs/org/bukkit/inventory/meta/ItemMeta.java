// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	/** The display name, null when there is none. */
	String getDisplayName();

	void setDisplayName(String name);

	/** A copy of the lore, null when there is none. */
	List<String> getLore();

	void setLore(List<String> lore);
}
