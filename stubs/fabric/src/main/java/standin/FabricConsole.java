// Stand-in for Fabric Loader and the game: loads the mods, plays the server and one local client from console lines.
package standin;
import static org.objectweb.asm.Opcodes.*;
import com.google.gson.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.*;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.*;
import net.minecraft.network.chat.Component;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.gamerules.GameRules;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
public final class FabricConsole {
    private static boolean loaded;
    public final MinecraftServer server;
    public GuiGraphicsExtractor frame; // the last HUD frame
    private final PrintStream out;
    private final Path base;
    private String local;
    private boolean running = true;
    // The mods load once a JVM, as in the game; each console starts a server in base/world.
    public FabricConsole(Path base, PrintStream out) throws Exception {
        this.base = base;
        this.out = out;
        ClassLoader cl = getClass().getClassLoader();
        for (var u : loaded ? List.<java.net.URL>of() : Collections.list(cl.getResources("fabric.mod.json"))) {
            JsonObject mod = json(u.openStream()), ep = mod.getAsJsonObject("entrypoints");
            out.println("[INFO] Loading mod " + mod.get("id").getAsString());
            Component.MODS.add(mod.get("id").getAsString());
            // Fabric also allows object entries in mixins, which would fail here.
            for (JsonElement m : list(mod, "mixins")) mixins(cl, m.getAsString());
            // Entrypoints are class names only here; Fabric also accepts Class::member references.
            for (JsonElement e : list(ep, "main")) ((ModInitializer) cl.loadClass(e.getAsString()).getConstructor().newInstance()).onInitialize();
            for (JsonElement e : list(ep, "client")) ((ClientModInitializer) cl.loadClass(e.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
        loaded = true;
        server = new MinecraftServer(base.resolve("world"), out);
        // Both the registry access and environment arguments are null here.
        CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(server.getCommands().getDispatcher(), null, null));
        ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(l -> l.accept(server));
    }
    private static JsonObject json(InputStream in) { return JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject(); }
    private static JsonArray list(JsonObject o, String key) { return o.has(key) ? o.getAsJsonArray(key) : new JsonArray(); }
    // The mixin step: @Inject(method = "performCommand", at = @At("HEAD")) handlers of mixins on Commands.
    private static void mixins(ClassLoader cl, String config) throws Exception {
        JsonObject cfg = json(cl.getResourceAsStream(config));
        for (JsonElement e : cfg.getAsJsonArray("mixins")) {
            Class<?> mixin = cl.loadClass(cfg.get("package").getAsString() + "." + e.getAsString());
            String name = Type.getInternalName(mixin);
            ClassNode cn = new ClassNode();
            new ClassReader(cl.getResourceAsStream(name + ".class")).accept(cn, 0);
            if (cn.invisibleAnnotations == null || cn.invisibleAnnotations.stream().noneMatch(a -> a.desc.endsWith("/Mixin;")
                    && a.values.toString().contains(Type.getDescriptor(Commands.class)))) continue;
            // The class is abstract: a subclass gives the instance.
            ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            w.visit(V17, ACC_PUBLIC, name + "$Applied", null, name, null);
            MethodVisitor c = w.visitMethod(ACC_PUBLIC, "<init>", "()V", null, null);
            c.visitVarInsn(ALOAD, 0);
            c.visitMethodInsn(INVOKESPECIAL, name, "<init>", "()V", false);
            c.visitInsn(RETURN);
            c.visitMaxs(0, 0);
            var lookup = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup());
            Object self = lookup.defineClass(w.toByteArray()).getConstructor().newInstance();
            for (Method m : mixin.getDeclaredMethods()) {
                Inject in = m.getAnnotation(Inject.class);
                // Handlers stay bound to one instance of the generated subclass instead of being
                // merged into Commands as Mixin does.
                if (in != null && List.of(in.method()).contains("performCommand") && in.at()[0].value().equals("HEAD")) Commands.HEAD.add(lookup.unreflect(m).bindTo(self));
            }
        }
    }
    public static void main(String[] args) throws Exception {
        FabricConsole c = new FabricConsole(Path.of(""), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String l = in.readLine(); l != null && c.line(l); l = in.readLine()) {}
        c.stop();
    }
    public boolean line(String l) {
        String[] a = l.strip().split(" +");
        boolean cmd = a.length > 1 && a[1].startsWith("/");
        try {
            if (running && !l.isBlank()) run(l.substring(l.indexOf('/') + 1), a, cmd, a[0].matches(cmd ? "console" : "join|tick|gamerule|stop") ? null : on(a[cmd ? 0 : 1]));
        } catch (Exception e) {
            out.println("[ERROR] " + l.strip() + ": " + e);
        }
        return running;
    }
    private void run(String rest, String[] a, boolean cmd, ServerPlayer p) throws Exception {
        var d = server.getCommands().getDispatcher();
        if (cmd) out.println("[INFO] " + a[0] + " issued server command: /" + rest.strip());
        if (cmd) server.getCommands().performCommand(d.parse(rest.strip(), new CommandSourceStack(server, p)), rest.strip());
        else switch (a[0]) {
            case "join" -> {
                String locale = a.length > 2 ? a[2].toLowerCase() : "en_us";
                if (local == null) Component.client = locale;
                if (local == null) local = a[1];
                server.getPlayerList().getPlayers().add(p = new ServerPlayer(server, a[1], locale, a[1].equals(local)));
                for (var h : ServerPlayConnectionEvents.JOIN.listeners) h.onPlayReady(new ServerGamePacketListenerImpl(p), null, server);
            }
            // No disconnect event is fired on quit.
            case "quit" -> server.getPlayerList().getPlayers().remove(p);
            // Level 2 here, whereas the game's op gives the server's op-permission-level, 4 by
            // default.
            case "op" -> p.permissionLevel = 2;
            case "give" -> p.getInventory().add(new ItemStack(Objects.requireNonNull(BuiltInRegistries.ITEM.get(Identifier.parse(a[2])), a[2])));
            case "clear" -> p.getInventory().clearContent();
            case "move" -> {
                p.x = Double.parseDouble(a[2]);
                p.y = Double.parseDouble(a[3]);
                p.z = Double.parseDouble(a[4]);
                p.level = server.getLevel(a.length < 6 || a[5].equals("overworld") ? Level.OVERWORLD : a[5].equals("nether") ? Level.NETHER : Level.END);
            }
            case "gamemode" -> p.setGameMode(GameType.valueOf(a[2].toUpperCase()));
            case "die" -> {
                p.getInventory().clearContent();
                p.containerMenu = null;
                // The same player object stands for old and new; the game builds a new one on
                // respawn.
                for (var h : ServerPlayerEvents.AFTER_RESPAWN.listeners) h.afterRespawn(p, p, false);
            }
            case "tab" -> p.print("completions: " + String.join(", ", d.getCompletionSuggestions(d.parse(rest, new CommandSourceStack(server, p))).join().getList().stream().map(s -> s.getText()).toList()));
            case "click" -> {
                p.containerMenu.clicked(Integer.parseInt(a[2]), p);
                p.showMenu();
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) ServerTickEvents.END_SERVER_TICK.listeners.forEach(h -> h.accept(server));
            }
            case "hud" -> {
                if (!p.local) throw new IllegalArgumentException("not the local client");
                // A fixed 854x480 window at GUI scale 2, so guiWidth is 427 and guiHeight 240.
                BufferedImage img = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
                frame = new GuiGraphicsExtractor(img, 2);
                HudRenderCallback.EVENT.listeners.forEach(h -> h.onHudRender(frame, null));
                frame.texts.forEach(t -> out.println("[" + a[1] + "] hud: " + t));
                javax.imageio.ImageIO.write(img, "png", base.resolve("hud.png").toFile());
            }
            case "gamerule" -> {
                var rule = Objects.requireNonNull(GameRules.RULES.get(a[1]), a[1]);
                server.overworld().getGameRules().set(rule, Boolean.valueOf(a[2]));
                out.println("[console] Gamerule " + a[1] + " is now set to: " + a[2]);
            }
            case "stop" -> stop();
            default -> throw new IllegalArgumentException("unknown line");
        }
    }
    private ServerPlayer on(String name) {
        for (ServerPlayer p : server.getPlayerList().getPlayers()) if (p.getName().getString().equals(name)) return p;
        throw new IllegalArgumentException(name + " is offline");
    }
    public void stop() {
        // SERVER_STOPPED is never fired here.
        if (running) ServerLifecycleEvents.SERVER_STOPPING.listeners.forEach(l -> l.accept(server));
        running = false;
    }
}
