// Stand-in for the Minecraft server's Bukkit API (not the real one): only what dComms calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Reads and writes the values as YAML through SnakeYAML; item stacks in the form a server writes. */
public class YamlConfiguration extends FileConfiguration {

	/** The file's values; a file that can't be read gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Bad YAML throws out of here, where Bukkit logs it and returns an empty
			// configuration.
			config.loadFromString(Files.readString(file.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			// no file yet
		}
		return config;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		Object root = new Yaml().load(contents);
		map = root instanceof Map ? (Map<String, Object>) fromYaml(root) : new LinkedHashMap<>();
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return map.isEmpty() ? "" : new Yaml(options).dump(toYaml(map));
	}

	/** Keys become texts (a number key too), and a map marked as an item stack becomes one. */
	@SuppressWarnings("unchecked")
	private static Object fromYaml(Object value) {
		if (value instanceof Map) {
			Map<String, Object> section = new LinkedHashMap<>();
			((Map<Object, Object>) value).forEach((key, entry) -> section.put(String.valueOf(key), fromYaml(entry)));
			return "org.bukkit.inventory.ItemStack".equals(section.get("==")) ? ItemStack.deserialize(section) : section;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Object toYaml(Object value) {
		if (value instanceof ItemStack) {
			return ((ItemStack) value).serialize();
		}
		if (value instanceof Map) {
			Map<String, Object> section = new LinkedHashMap<>();
			((Map<String, Object>) value).forEach((key, entry) -> section.put(key, toYaml(entry)));
			return section;
		}
		return value;
	}
}
