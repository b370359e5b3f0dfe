// Stand-in for Minecraft's namespaced id.
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    /**
     * No character check; Minecraft rejects invalid ids.
     */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }
    public String toString() { return getNamespace + ":" + getPath; }
}
