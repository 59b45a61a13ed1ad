// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf; not the real class. A plain byte buffer.
package net.minecraft.network;

import java.nio.ByteBuffer;

public class FriendlyByteBuf {
    private final ByteBuffer buffer = ByteBuffer.allocate(1024);
    private int readIndex;

    public FriendlyByteBuf writeInt(int value) {
        buffer.putInt(value);
        return this;
    }

    public int readInt() {
        // Reading past the written bytes gives zeros here, where Netty's readInt throws.
        int value = buffer.getInt(readIndex);
        readIndex += Integer.BYTES;
        return value;
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        buffer.put((byte) (value ? 1 : 0));
        return this;
    }

    public boolean readBoolean() {
        return buffer.get(readIndex++) != 0;
    }
}
