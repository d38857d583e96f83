// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private Material type;
	private int amount;
	private String name;
	private List<String> lore;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount);
		setItemMeta(stack.getItemMeta());
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	/** A copy of the name and lore; changes count once given back to setItemMeta. */
	public ItemMeta getItemMeta() {
		// Never null here, even for AIR, unlike Bukkit, which gives null for AIR.
		Meta meta = new Meta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		return meta;
	}

	/**
	 * A null meta throws here, where Bukkit clears the meta and returns true.
	 */
	public boolean setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
		lore = meta.getLore();
		return true;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack other = (ItemStack) o;
		return type == other.type && amount == other.amount && Objects.equals(name, other.name) && Objects.equals(lore, other.lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, name, lore);
	}

	/** The form a server writes into YAML files. */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		// Bukkit's serialize writes no == key and omits an amount of 1.
		map.put("==", "org.bukkit.inventory.ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		if (name != null || lore != null) {
			Map<String, Object> meta = new LinkedHashMap<>();
			meta.put("==", "ItemMeta");
			meta.put("meta-type", "UNSPECIFIC");
			if (name != null) {
				meta.put("display-name", name);
			}
			if (lore != null) {
				meta.put("lore", lore);
			}
			map.put("meta", meta);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		Object amount = map.get("amount");
		ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), amount == null ? 1 : ((Number) amount).intValue());
		Map<String, Object> meta = (Map<String, Object>) map.get("meta");
		if (meta != null) {
			stack.name = (String) meta.get("display-name");
			stack.lore = (List<String>) meta.get("lore");
		}
		return stack;
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
		}
	}
}
