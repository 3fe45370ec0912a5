// Stand-in for Minecraft: texts from the mods' assets/<mod>/lang/<locale>.json over en_us, else the key.
package net.minecraft.network.chat;
import java.util.*;
import java.util.function.*;
public class Component {
    public static final Set<String> MODS = new LinkedHashSet<>();
    public static String client = "en_us"; // locale of the local client
    private final String text; // the key when translatable (args not null)
    private final Object[] args;
    final List<Component> siblings = new ArrayList<>();
    Style style = new Style(null);
    Component(String text, Object[] args) { this.text = text; this.args = args; }
    public static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    public static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    public Style getStyle() { return style; }
    public MutableComponent copy() {
        MutableComponent c = new MutableComponent(text, args);
        c.siblings.addAll(siblings);
        c.style = style;
        return c;
    }
    public String getString() { return resolve(client); }
    public String resolve(String locale) {
        StringBuilder sb = new StringBuilder();
        visit(locale, null, (c, t) -> sb.append(t));
        return sb.toString();
    }
    public void visit(String locale, Integer parent, BiConsumer<Integer, String> out) {
        Integer c = style.getColor() != null ? style.getColor() : parent;
        if (args == null) out.accept(c, text);
        else {
            String s = lang(locale).getOrDefault(text, lang("en_us").getOrDefault(text, text));
            Object[] a = args.clone();
            for (int i = 0; i < a.length; i++) if (a[i] instanceof Component arg) a[i] = arg.resolve(locale);
            try {
                out.accept(c, String.format(s, a)); // %s and %n$s
            } catch (IllegalFormatException e) {
                out.accept(c, s);
            }
        }
        for (Component s : siblings) s.visit(locale, c, out);
    }
    private static Map<String, String> lang(String locale) {
        Map<String, String> m = new HashMap<>();
        for (String mod : MODS) try (var in = Component.class.getResourceAsStream("/assets/" + mod + "/lang/" + locale + ".json")) {
            // Only the mods' lang files are read, so vanilla keys such as item names resolve to
            // the key itself.
            if (in != null) m.putAll(new com.google.gson.Gson().fromJson(new String(in.readAllBytes(), "UTF-8"), Map.class));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return m;
    }
}
