// Stand-in for the Discord desktop client: makes the IPC pipe as a FIFO in the working folder and
// prints every frame it reads (opcode and JSON), until the writer closes it; then removes the FIFO.
package discord;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.google.gson.JsonParser;

public class DiscordStandIn {
    public static void main(String[] args) throws Exception {
        File pipe = new File("\\\\.\\pipe\\discord-ipc-0");
        pipe.delete();
        if (new ProcessBuilder("mkfifo", pipe.getPath()).inheritIO().start().waitFor() != 0) System.exit(1);
        System.out.println("Discord stand-in: waiting on " + pipe.getAbsolutePath());
        DataInputStream in = new DataInputStream(new FileInputStream(pipe));
        try {
            byte[] header = new byte[8];
            // Unlike the Discord client, which answers the handshake with a READY dispatch, this
            // only reads and never writes back.
            while (in.read(header, 0, 1) == 1) {
                in.readFully(header, 1, 7);
                ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                int op = buffer.getInt();
                int length = buffer.getInt();
                if (length < 0 || length > 65536) {
                    System.out.println("error: op " + op + ", frame length " + length);
                    break;
                }
                byte[] payload = new byte[length];
                in.readFully(payload);
                String json = new String(payload, "UTF-8");
                try {
                    System.out.println("op " + op + ": " + new JsonParser().parse(json).getAsJsonObject());
                } catch (RuntimeException e) {
                    System.out.println("error: op " + op + ", not a JSON object (" + e.getMessage() + "): " + json);
                }
            }
        } catch (EOFException e) {
            System.out.println("error: the stream ended inside a frame");
        } finally {
            in.close();
            pipe.delete();
        }
        System.out.println("Discord stand-in: the pipe is closed");
    }
}
