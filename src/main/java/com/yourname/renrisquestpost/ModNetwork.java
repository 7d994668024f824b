/*
 * Registers the mod's network payloads under the renrisquestpost namespace: three that clients
 * send to the server and one that the server sends to clients. Each registration pairs a packet's
 * type and stream codec with a lambda that passes the decoded payload and its context to that
 * packet's static handle method.
 */
package com.yourname.renrisquestpost;

import com.yourname.renrisquestpost.network.packet.SubmitRenrisQuestPostPacket;
import com.yourname.renrisquestpost.network.packet.SyncTransceiverQuestsPacket;
import com.yourname.renrisquestpost.network.packet.TransceiverDeliverPacket;
import com.yourname.renrisquestpost.network.packet.TransceiverQuestPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar reg = event.registrar("renrisquestpost");

        // Payloads registered with playToServer may only travel from client to server, so a packet
        // registered on the wrong side is not accepted in the other direction.
        reg.playToServer(
                SubmitRenrisQuestPostPacket.TYPE,
                SubmitRenrisQuestPostPacket.STREAM_CODEC,
                (payload, context) -> SubmitRenrisQuestPostPacket.handle(payload, context)
        );

        reg.playToServer(
                TransceiverQuestPacket.TYPE,
                TransceiverQuestPacket.STREAM_CODEC,
                (payload, context) -> TransceiverQuestPacket.handle(payload, context)
        );

        reg.playToServer(
                TransceiverDeliverPacket.TYPE,
                TransceiverDeliverPacket.STREAM_CODEC,
                (payload, context) -> TransceiverDeliverPacket.handle(payload, context)
        );

        // This is the only client-bound payload; the quest board block entity sends it to every
        // online player whenever its slots change.
        reg.playToClient(
                SyncTransceiverQuestsPacket.TYPE,
                SyncTransceiverQuestsPacket.STREAM_CODEC,
                (payload, context) -> SyncTransceiverQuestsPacket.handle(payload, context)
        );
    }
}
