// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec; not the real class. Values start at
// their defaults and can be set; nothing is read from or written to a file.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public Builder push(String name) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public Builder comment(String comment) {
            return this;
        }

        @SafeVarargs
        public final <V extends Enum<V>> EnumValue<V> defineEnum(String name, V defaultValue, V... acceptableValues) {
            return new EnumValue<>(defaultValue);
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            // The min and max are ignored; Forge keeps them and corrects out-of-range values on
            // load.
            return new IntValue(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) {
            this.value = defaultValue;
        }

        public T get() {
            // Returns at once, while Forge throws before its config is loaded.
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(T defaultValue) {
            super(defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Integer defaultValue) {
            super(defaultValue);
        }
    }
}
