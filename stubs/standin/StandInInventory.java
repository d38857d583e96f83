// Stand-in for the Minecraft server's Bukkit API (not the real one): a player's inventory or a screen.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
	final String title;
	final ItemStack[] items;
	int held;

	StandInInventory(int size, String title) {
		this.title = title;
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/**
	 * Fills only empty slots, whereas Bukkit first tops up partial stacks of a similar item.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < add.length; i++) {
			int slot = Arrays.asList(items).indexOf(null);
			if (slot < 0) {
				left.put(i, add[i]);
			} else {
				items[slot] = add[i];
			}
		}
		return left;
	}

	public boolean contains(ItemStack item) {
		return Arrays.asList(items).contains(item);
	}

	public ItemStack getItemInMainHand() {
		return items[held] == null ? new ItemStack(Material.AIR) : items[held];
	}
}
