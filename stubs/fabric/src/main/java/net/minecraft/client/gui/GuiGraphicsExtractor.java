// Stand-in for Minecraft: draws into an image and keeps the texts drawn.
package net.minecraft.client.gui;
import java.awt.*;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import net.minecraft.network.chat.Component;
import org.joml.Matrix3x2fStack;
public class GuiGraphicsExtractor {
    public final java.util.List<String> texts = new java.util.ArrayList<>();
    public int fills;
    private final Graphics2D g;
    private final int scale;
    private final BufferedImage image;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    public GuiGraphicsExtractor(BufferedImage image, int scale) {
        g = (this.image = image).createGraphics();
        this.scale = scale;
    }
    public int guiWidth() { return image.getWidth() / scale; }
    public int guiHeight() { return image.getHeight() / scale; }
    public Matrix3x2fStack pose() { return pose; }
    private void paint(int argb) {
        AffineTransform t = AffineTransform.getScaleInstance(scale, scale);
        t.concatenate(new AffineTransform(pose.m00, pose.m01, pose.m10, pose.m11, pose.m20, pose.m21));
        g.setTransform(t);
        g.setColor(new Color(argb, true));
    }
    public void fill(int x1, int y1, int x2, int y2, int argb) {
        fills++;
        paint(argb);
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
    public void outline(int x, int y, int w, int h, int argb) {
        paint(argb);
        g.drawRect(x, y, w - 1, h - 1);
    }
    // Parts without a colour take argb's. No shadow.
    public void text(Font font, Component text, int x, int y, int argb, boolean shadow) {
        texts.add(text.getString());
        g.setFont(font.awt);
        float[] cx = {x};
        text.visit(Component.client, argb & 0xFFFFFF, (rgb, s) -> {
            paint(argb & 0xFF000000 | rgb);
            g.drawString(s, cx[0], y + 7);
            cx[0] += font.width(s);
        });
    }
}
