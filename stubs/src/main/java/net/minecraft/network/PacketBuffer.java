// Host stand-in, not the real class.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

/** Message bytes over a netty buffer: VarInts, length-prefixed UTF-8 strings, plain bytes and floats. */
public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    public PacketBuffer() {
        this(Unpooled.buffer());
    }

    public byte[] toBytes() {
        byte[] out = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), out);
        return out;
    }

    public boolean isReadable() {
        return buf.isReadable();
    }

    public byte readByte() {
        return buf.readByte();
    }

    public PacketBuffer writeByte(int b) {
        buf.writeByte(b);
        return this;
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public PacketBuffer writeFloat(float f) {
        buf.writeFloat(f);
        return this;
    }

    public int func_150792_a() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public PacketBuffer func_150787_b(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    public String func_150789_c(int maxLength) {
        int bytes = func_150792_a();
        // Errors here are IllegalStateException, whereas Minecraft throws netty's DecoderException
        // for a negative or oversized byte count.
        if (bytes > maxLength * 4 || bytes < 0) throw new IllegalStateException("string too long: " + bytes + " bytes");
        String s = buf.toString(buf.readerIndex(), bytes, StandardCharsets.UTF_8);
        buf.skipBytes(bytes);
        if (s.length() > maxLength) throw new IllegalStateException("string longer than " + maxLength);
        return s;
    }

    public PacketBuffer func_211400_a(String s, int maxLength) {
        if (s.length() > maxLength) throw new IllegalStateException("string longer than " + maxLength);
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        func_150787_b(b.length);
        buf.writeBytes(b);
        return this;
    }

    public int[] func_186863_b() {
        // No size check here; Minecraft throws DecoderException when the count exceeds the
        // readable bytes.
        int[] a = new int[func_150792_a()];
        for (int i = 0; i < a.length; i++) a[i] = func_150792_a();
        return a;
    }

    public PacketBuffer func_186875_a(int[] a) {
        func_150787_b(a.length);
        for (int v : a) func_150787_b(v);
        return this;
    }
}
