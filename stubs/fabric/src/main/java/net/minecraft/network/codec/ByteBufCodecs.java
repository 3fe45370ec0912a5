// Stand-in for Minecraft: VarInt/VarLong have 7 bits a byte, the high bit set while more follow.
package net.minecraft.network.codec;
import static java.nio.charset.StandardCharsets.UTF_8;
import io.netty.buffer.ByteBuf;
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVar, ByteBufCodecs::readVar);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> writeVar(b, v & 0xFFFFFFFFL), b -> (int) readVar(b));
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((b, s) -> {
        VAR_INT.encode(b, s.getBytes(UTF_8).length);
        b.writeCharSequence(s, UTF_8);
    }, b -> b.readCharSequence(VAR_INT.decode(b), UTF_8).toString());
    static void writeVar(ByteBuf b, long v) {
        for (; v >>> 7 != 0; v >>>= 7) b.writeByte((int) v | 0x80);
        b.writeByte((int) v);
    }
    static long readVar(ByteBuf b) {
        long v = 0;
        // Unlike the game, there is no cap of 5 or 10 bytes.
        for (int s = 0; ; s += 7) {
            byte x = b.readByte();
            v |= (x & 0x7FL) << s;
            if (x >= 0) return v;
        }
    }
}
