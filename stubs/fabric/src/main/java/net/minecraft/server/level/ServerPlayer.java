// Stand-in for Minecraft: what the player sees or hears is printed as "[name] ...".
package net.minecraft.server.level;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.*;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;
public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public final String locale;
    public final boolean local; // the local client's: gets the payloads
    /**
     * A plain field here; the game derives permission level from the server's op list.
     */
    public int permissionLevel;
    public double x, y, z;
    public Level level;
    public GameType gameMode = GameType.SURVIVAL;
    public AbstractContainerMenu containerMenu;
    private SimpleMenuProvider menu;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this, new java.util.HashSet<>());
    public ServerPlayer(MinecraftServer server, String name, String locale, boolean local) {
        super(name);
        this.server = server;
        this.locale = locale;
        this.local = local;
        level = server.overworld();
    }
    public void print(String line) { server.out.println("[" + name + "] " + line); }
    public void sendSystemMessage(Component message) { print(message.resolve(locale)); }
    /**
     * Volume and pitch are ignored; the sound is only printed.
     */
    public void playSound(String sound, float volume, float pitch) { print("sound: " + sound); }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }
    public void setGameMode(GameType mode) { gameMode = mode; }
    public PlayerAdvancements getAdvancements() { return advancements; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public Level level() { return level; }
    public void openMenu(SimpleMenuProvider provider) {
        // The container id is always 1 here.
        containerMenu = (menu = provider).menu().createMenu(1, getInventory(), this);
        showMenu();
    }
    public void showMenu() {
        print("window: " + menu.getDisplayName().resolve(locale));
        for (Slot s : containerMenu.slots) {
            var st = s.getItem();
            if (s.container != getInventory() && !st.isEmpty()) print("slot " + containerMenu.slots.indexOf(s) + ": " + st.getItem().id() + " " + st.getHoverName().resolve(locale));
        }
    }
}
