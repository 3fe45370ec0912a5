// Stand-in for Fabric API: encodes with the registered codec; the local client's receiver gets it decoded.
package net.fabricmc.fabric.api.networking.v1;
import io.netty.buffer.*;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
public final class ServerPlayNetworking {
    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        var codec = (StreamCodec<ByteBuf, CustomPacketPayload>) PayloadTypeRegistry.CODECS.get(payload.type());
        var receiver = (BiConsumer<CustomPacketPayload, Object>) ClientPlayNetworking.RECEIVERS.get(payload.type());
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        // Delivered at once with a null context, and only to the local player; others receive
        // nothing.
        if (player.local && receiver != null) receiver.accept(codec.decode(buf), null);
    }
}
