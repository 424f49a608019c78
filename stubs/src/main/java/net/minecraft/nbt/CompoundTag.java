// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import com.google.gson.*;

public class CompoundTag {
    /**
     * Stores data in a Gson JsonObject rather than NBT tags.
     */
    private final JsonObject data;

    public CompoundTag() { this(new JsonObject()); }

    public CompoundTag(JsonObject data) { this.data = data; }

    public JsonObject json() { return data; }

    public boolean contains(String key) { return data.has(key); }

    public void put(String key, CompoundTag tag) { data.add(key, tag.json()); }

    public void put(String key, JsonElement json) { data.add(key, json); }

    public void putBoolean(String key, boolean value) { data.addProperty(key, value); }

    public CompoundTag getCompound(String key) {
        return data.has(key) ? new CompoundTag(data.getAsJsonObject(key)) : new CompoundTag();
    }

    @Override public String toString() { return data.toString(); }
}
