// Stand-in for Minecraft's DataComponentType.
package net.minecraft.core.component;

import org.jetbrains.annotations.*;

import com.mojang.serialization.*;
import net.minecraft.network.codec.*;

public final class DataComponentType<T> {
    @Nullable private final Codec<T> codec;
    @Nullable private final StreamCodec<? super io.netty.buffer.ByteBuf, T> streamCodec;

    private DataComponentType(@Nullable Codec<T> codec, @Nullable StreamCodec<? super io.netty.buffer.ByteBuf, T> streamCodec) {
        this.codec = codec;
        this.streamCodec = streamCodec;
    }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    @Nullable public Codec<T> codec() { return codec; }

    @Nullable public StreamCodec<? super io.netty.buffer.ByteBuf, T> streamCodec() { return streamCodec; }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super io.netty.buffer.ByteBuf, T> streamCodec;

        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }

        public Builder<T> networkSynchronized(StreamCodec<? super io.netty.buffer.ByteBuf, T> streamCodec) {
            this.streamCodec = streamCodec;
            return this;
        }

        /**
         * Leaves unset codecs null, while Minecraft's builder derives a missing stream codec from
         * the codec and throws when neither is set.
         */
        public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
    }
}
