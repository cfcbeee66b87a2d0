// Stand-in: Forge registered entry.
package net.minecraftforge.registries;

import java.util.Objects;

public class RegistryObject<T> {
    T value;

    public T get() {
        return Objects.requireNonNull(value);
    }
}
