// Stand-in for the game (Minecraft 1.21.1 / NeoForge 21.1): a plain replacement that lets the mod run here, not the game.
package net.minecraft.resources;

import javax.annotation.Nullable;

public final class ResourceLocation {

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path      = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        ResourceLocation loc = tryBuild(namespace, path);
        // The game throws its own ResourceLocationException here, but this stub throws
        // IllegalArgumentException, so a catch of the game's type would not see it.
        if (loc == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        return loc;
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath("minecraft", path);
    }

    /** "ns:path" or "path" (minecraft); null when either part has a character the game refuses. */
    @Nullable
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? tryBuild("minecraft", id)
                : tryBuild(colon == 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
    }

    @Nullable
    private static ResourceLocation tryBuild(String namespace, String path) {
        return namespace.chars().allMatch(c -> valid(c) && c != '/') && path.chars().allMatch(ResourceLocation::valid)
                ? new ResourceLocation(namespace, path) : null;
    }

    private static boolean valid(int c) {
        return c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9');
    }

    public String getNamespace() { return namespace; }
    public String getPath()      { return path; }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public int hashCode()    { return toString().hashCode(); }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.toString().equals(toString()); }
}
