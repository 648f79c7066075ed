// Build step: points SlidingUpPanel's classes at the androidx successors of the old support classes
// they name, by rewriting the names in the constant pool of each .class file under the given folder.
import java.io.*;
import java.nio.file.*;

public class Rewrite {
    static final String[][] NAMES = {{"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"}, {"android/support/v7/widget/", "androidx/recyclerview/widget/"}};

    public static void main(String[] args) throws IOException {
        for (Path path : (Iterable<Path>) Files.walk(Path.of(args[0])).filter(p -> p.toString().endsWith(".class"))::iterator) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(path)));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(in.readLong());
            int count = in.readUnsignedShort();
            out.writeShort(count);
            for (int i = 1; i < count; i++) {
                int tag = in.readUnsignedByte();
                out.writeByte(tag);
                if (tag == 1) {
                    String text = in.readUTF();
                    for (String[] name : NAMES) text = text.replace(name[0], name[1]);
                    out.writeUTF(text);
                } else {
                    int size = tag == 5 || tag == 6 ? 8 : tag == 15 ? 3 : tag == 7 || tag == 8 || tag == 16 || tag >= 19 ? 2 : 4;
                    out.write(in.readNBytes(size));
                    if (size == 8) i++;
                }
            }
            out.write(in.readAllBytes());
            Files.write(path, bytes.toByteArray());
        }
    }
}
