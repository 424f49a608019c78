// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import java.util.function.*;

import com.google.gson.*;

import com.mojang.serialization.codecs.*;

public abstract class MapCodec<A> {
    /**
     * Reads a plain JsonObject and returns the value directly, unlike DataFixerUpper's MapCodec,
     * which decodes through DynamicOps into a DataResult.
     */
    public abstract A decode(JsonObject object);

    public abstract void encode(A value, JsonObject object);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    public Codec<A> codec() {
        return Codec.of(value -> {
            JsonObject object = new JsonObject();
            encode(value, object);
            return object;
        }, json -> decode(json.getAsJsonObject()));
    }
}
