// Stand-in for Fabric API: a receiver gets the payload and a context (none here).
package net.fabricmc.fabric.api.client.networking.v1;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
public final class ClientPlayNetworking {
    public static final Map<CustomPacketPayload.Type<?>, BiConsumer<?, Object>> RECEIVERS = new HashMap<>();
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, BiConsumer<T, Object> receiver) { RECEIVERS.put(type, receiver); }
}
