// Stand-in for Forge's LazyOptional.
package net.minecraftforge.common.util;

import java.util.*;
import java.util.function.*;

public final class LazyOptional<T> {
    private final Supplier<T> supplier;
    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }
    /**
     * The supplier is called on every resolve, whereas Forge's LazyOptional calls it once and
     * keeps the result.
     */
    public Optional<T> resolve() { return Optional.ofNullable(supplier.get()); }
}
