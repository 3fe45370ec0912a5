// Stand-in for Minecraft: a text that can be styled and appended to.
package net.minecraft.network.chat;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
public final class MutableComponent extends Component {
    MutableComponent(String text, Object[] args) { super(text, args); }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public MutableComponent withStyle(ChatFormatting... formats) {
        // Formats without a colour, such as BOLD, are dropped here; the game applies them.
        for (ChatFormatting f : formats) if (f.getColor() != null) style = new Style(f.getColor());
        return this;
    }
}
