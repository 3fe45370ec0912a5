// Stand-in for Fabric API.
package net.fabricmc.fabric.api.command.v2;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>();
    /**
     * Access and environment are untyped Object here, unlike Fabric.
     */
    void register(CommandDispatcher<CommandSourceStack> dispatcher, Object access, Object environment);
}
