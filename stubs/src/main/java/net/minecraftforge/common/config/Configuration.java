// Stand-in for Forge's Configuration: reads a config file, hands out its values and writes it back.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Configuration {
    private static final String NEW_LINE = System.lineSeparator();

    private final File file;
    private final Map<String, ConfigCategory> categories = new TreeMap<>();

    public Configuration(File file) {
        this.file = file;
        // A missing file is not created here, unlike Forge's Configuration, which creates it when
        // it loads.
        if (file.isFile()) {
            load();
        }
    }

    /**
     * Reads "name {" ... "}" blocks of "T:key=value" lines and "T:key <" ... ">" lists; comments are skipped.
     */
    private void load() {
        ConfigCategory category = null;
        List<String> list = null;
        String listKey = null;
        try {
            for (String rawLine : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = rawLine.trim();
                if (list != null) {
                    if (">".equals(line)) {
                        category.properties.put(listKey, new Property('S', null, list.toArray(new String[0])));
                        list = null;
                    } else if (!line.isEmpty()) {
                        list.add(line);
                    }
                } else if (line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    category = getCategory(line.substring(0, line.length() - 1).trim());
                } else if ("}".equals(line)) {
                    category = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':') {
                    if (line.endsWith("<")) {
                        listKey = line.substring(2, line.length() - 1).trim();
                        list = new ArrayList<>();
                    } else if (line.indexOf('=') > 2) {
                        int equals = line.indexOf('=');
                        category.properties.put(line.substring(2, equals),
                                new Property(line.charAt(0), line.substring(equals + 1), null));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public File getConfigFile() {
        return file;
    }

    public boolean hasCategory(String name) {
        return categories.containsKey(name);
    }

    public ConfigCategory getCategory(String name) {
        // Category names are kept as given here, while Forge's get lowercases them unless
        // case-sensitive categories are turned on.
        return categories.computeIfAbsent(name, key -> new ConfigCategory());
    }

    public void setCategoryPropertyOrder(String category, List<String> order) {
        getCategory(category).order = new ArrayList<>(order);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(category, name, 'B', String.valueOf(defaultValue), null, comment).value;
        return "true".equalsIgnoreCase(value) || defaultValue && !"false".equalsIgnoreCase(value);
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        try {
            int value = Integer.parseInt(get(category, name, 'I', String.valueOf(defaultValue), null, comment).value);
            return Math.max(minValue, Math.min(maxValue, value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue,
            String comment) {
        try {
            float value = Float.parseFloat(get(category, name, 'D', String.valueOf(defaultValue), null, comment).value);
            return Math.max(minValue, Math.min(maxValue, value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        return get(category, name, 'S', null, defaultValues, comment).values;
    }

    /**
     * A missing property is created with its default.
     */
    private Property get(String category, String name, char type, String value, String[] values, String comment) {
        Property property = getCategory(category).properties.computeIfAbsent(name,
                key -> new Property(type, value, values));
        // The comment is stored as given, while Forge's getBoolean, getInt, getFloat and
        // getStringList append the default, and for numbers the range, to it.
        property.comment = comment;
        return property;
    }

    /**
     * Writes a header, then each category in name order, its ordered properties first, each after its comment.
     */
    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file").append(NEW_LINE);
        for (Map.Entry<String, ConfigCategory> category : categories.entrySet()) {
            out.append(NEW_LINE).append(category.getKey()).append(" {").append(NEW_LINE);
            Map<String, Property> properties = category.getValue().properties;
            List<String> keys = new ArrayList<>(category.getValue().order);
            keys.retainAll(properties.keySet());
            for (String key : properties.keySet()) {
                if (!keys.contains(key)) {
                    keys.add(key);
                }
            }
            for (String key : keys) {
                Property property = properties.get(key);
                if (property.comment != null) {
                    out.append("    # ").append(property.comment).append(NEW_LINE);
                }
                out.append("    ").append(property.type).append(':').append(key);
                if (property.values == null) {
                    out.append('=').append(property.value).append(NEW_LINE);
                    continue;
                }
                out.append(" <").append(NEW_LINE);
                for (String value : property.values) {
                    out.append("        ").append(value).append(NEW_LINE);
                }
                out.append("     >").append(NEW_LINE);
            }
            out.append('}').append(NEW_LINE);
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
