// Stand-in for Minecraft: performCommand first calls the handlers that mixins inject at its head.
package net.minecraft.commands;
import com.mojang.brigadier.*;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.lang.invoke.MethodHandle;
import java.util.*;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
public class Commands {
    public static final List<MethodHandle> HEAD = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, com.mojang.brigadier.arguments.ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
    public void performCommand(ParseResults<CommandSourceStack> parse, String command) {
        CallbackInfo ci = new CallbackInfo("performCommand", true);
        try {
            for (MethodHandle h : HEAD) if (!ci.isCancelled()) h.invoke(parse, command, ci);
            if (!ci.isCancelled()) dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            parse.getContext().getSource().sendFailure(net.minecraft.network.chat.Component.literal(e.getMessage()));
        } catch (Throwable e) {
            // Other throwables escape wrapped here, whereas the game reports a generic command
            // failure to the source.
            throw new IllegalStateException(e);
        }
    }
}
