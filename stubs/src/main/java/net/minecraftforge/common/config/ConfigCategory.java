// Stand-in for Forge's ConfigCategory: the properties of one config category, with their written order.
package net.minecraftforge.common.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigCategory {
    final Map<String, Property> properties = new LinkedHashMap<>();
    List<String> order = new ArrayList<>();

    public Property get(String key) {
        return properties.get(key);
    }

    public boolean containsKey(String key) {
        return properties.containsKey(key);
    }

    public Property remove(String key) {
        return properties.remove(key);
    }
}
