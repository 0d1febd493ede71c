// Stand-in for Forge's Property: one config value or list, with its type letter and comment.
package net.minecraftforge.common.config;

public class Property {
    final char type;
    String comment;
    String value;
    String[] values;

    Property(char type, String value, String[] values) {
        this.type = type;
        this.value = value;
        this.values = values;
    }

    public void setValue(boolean value) {
        // No changed flag is set here, unlike Forge's Property, which marks itself changed on each
        // setValue.
        this.value = String.valueOf(value);
    }

    public void setValue(double value) {
        this.value = String.valueOf(value);
    }

    public double getDouble(double defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String[] getStringList() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }
}
