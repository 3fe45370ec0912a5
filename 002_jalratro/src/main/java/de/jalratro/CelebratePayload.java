/*
 * An empty signal that makes the client play the celebration. Its unit codec writes no bytes and
 * decodes to one shared instance, so the packet carries only its type id.
 */
package de.jalratro;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Leeres Signal an den Client, die Hardcore-Collector-Feier abzuspielen.
 */
public record CelebratePayload() implements CustomPacketPayload {
    public static final Type<CelebratePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath(AllItemsMod.MOD_ID, "celebrate"));
    public static final StreamCodec<ByteBuf, CelebratePayload> CODEC =
            StreamCodec.unit(new CelebratePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
