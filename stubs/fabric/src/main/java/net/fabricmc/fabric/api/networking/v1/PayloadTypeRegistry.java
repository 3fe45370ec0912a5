// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;
import io.netty.buffer.ByteBuf;
import java.util.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;
public final class PayloadTypeRegistry {
    static final Map<Type<?>, StreamCodec<ByteBuf, ?>> CODECS = new HashMap<>();
    public static PayloadTypeRegistry clientboundPlay() { return new PayloadTypeRegistry(); }
    /**
     * A type registered twice silently replaces its codec here; Fabric rejects duplicates.
     */
    public void register(Type<?> type, StreamCodec<ByteBuf, ?> codec) { CODECS.put(type, codec); }
}
