// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import java.nio.charset.*;
import java.util.*;
import java.util.function.*;

import io.netty.buffer.*;

public final class ByteBufCodecs {
    private ByteBufCodecs() {}

    public static final StreamCodec<ByteBuf, Long> VAR_LONG = new StreamCodec<>() {
        public Long decode(ByteBuf buffer) {
            long value = 0;
            for (int shift = 0; ; shift += 7) {
                if (shift >= 64) throw new IllegalArgumentException("VarLong too big");
                byte b = buffer.readByte();
                value |= (long) (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
        }

        public void encode(ByteBuf buffer, Long value) {
            long v = value;
            while ((v & ~0x7FL) != 0) {
                buffer.writeByte((int) (v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buffer.writeByte((int) v);
        }
    };

    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        // Decodes through VAR_LONG, so it accepts up to ten bytes and truncates to int, whereas
        // Minecraft rejects a VarInt longer than five bytes.
        public Integer decode(ByteBuf buffer) { return (int) (long) VAR_LONG.decode(buffer); }
        public void encode(ByteBuf buffer, Integer value) { VAR_LONG.encode(buffer, value & 0xFFFFFFFFL); }
    };

    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buffer) { return buffer.readBoolean(); }
        public void encode(ByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
    };

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            public String decode(ByteBuf buffer) {
                int length = VAR_INT.decode(buffer);
                if (length > maxLength * 3) throw new IllegalArgumentException("String too long: " + length);
                byte[] bytes = new byte[length];
                buffer.readBytes(bytes);
                // Unlike Minecraft, the decoded string's character count is not checked against
                // maxLength, only its byte length.
                return new String(bytes, StandardCharsets.UTF_8);
            }

            public void encode(ByteBuf buffer, String value) {
                if (value.length() > maxLength) throw new IllegalArgumentException("String too long: " + value.length());
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buffer, bytes.length);
                buffer.writeBytes(bytes);
            }
        };
    }

    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return new StreamCodec<>() {
            public M decode(B buffer) {
                int size = VAR_INT.decode(buffer);
                M map = factory.apply(size);
                for (int i = 0; i < size; i++) map.put(keyCodec.decode(buffer), valueCodec.decode(buffer));
                return map;
            }

            public void encode(B buffer, M value) {
                VAR_INT.encode(buffer, value.size());
                value.forEach((k, v) -> {
                    keyCodec.encode(buffer, k);
                    valueCodec.encode(buffer, v);
                });
            }
        };
    }
}
