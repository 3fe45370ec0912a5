/*
 * Carries a snapshot of game progress from server to client on the allitems:state channel. CODEC
 * writes the six fields in declared order and reads them back through the record constructor, so
 * both sides must use the same field order.
 */
package de.jalratro.net;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StatePayload(String current, int done, int total, long ticks, int status, boolean hardcore)
        implements CustomPacketPayload {
    public static final Type<StatePayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("allitems", "state"));

    /**
     * The VAR_INT and VAR_LONG fields use variable-length encoding, so small counts and tick
     * values take fewer bytes.
     */
    public static final StreamCodec<ByteBuf, StatePayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, StatePayload::current,
            ByteBufCodecs.VAR_INT, StatePayload::done,
            ByteBufCodecs.VAR_INT, StatePayload::total,
            ByteBufCodecs.VAR_LONG, StatePayload::ticks,
            ByteBufCodecs.VAR_INT, StatePayload::status,
            ByteBufCodecs.BOOL, StatePayload::hardcore,
            StatePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
