/*
 * Turns the nested Map/List/Number/String/byte[] structure that BDecoder produces back into
 * bencode bytes. bencode buffers everything in memory, and encode recurses through the value tree,
 * dispatching on the runtime type.
 */
package com.ixrero.arrows.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Bencode 编码，与 BDecoder 解出的结构对应：Map（键为 ISO-8859-1 字符串）、List、Long、byte[]。
 */
public class BEncoder {

    /**
     * Returns the whole encoding as one array. Any unsupported value anywhere in the tree aborts
     * it with an IOException.
     */
    public static byte[] bencode(Map map) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encode(out, map);
        return out.toByteArray();
    }

    private static void encode(ByteArrayOutputStream out, Object o) throws IOException {
        if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            // Byte strings are written as length, colon, raw bytes; for example {a,b,c} becomes
            // "3:abc".
            out.write((b.length + ":").getBytes(StandardCharsets.ISO_8859_1));
            out.write(b);
        } else if (o instanceof String) {
            // Strings become their ISO-8859-1 bytes, so characters above U+00FF cannot be
            // represented and come out as substitute bytes.
            encode(out, ((String) o).getBytes(StandardCharsets.ISO_8859_1));
        } else if (o instanceof Number) {
            // Numbers are written as whole integers; a Double 3.7 is written as "i3e" because
            // longValue truncates it.
            out.write(("i" + ((Number) o).longValue() + "e").getBytes(StandardCharsets.ISO_8859_1));
        } else if (o instanceof List) {
            out.write('l');
            for (Object item : (List) o) {
                encode(out, item);
            }
            out.write('e');
        } else if (o instanceof Map) {
            Map m = (Map) o;
            // 键按字节排序；ISO-8859-1 字符串的自然顺序就是字节顺序
            List<String> keys = new ArrayList<>();
            for (Object k : m.keySet()) {
                // Every key must be a String; any other key type fails here with
                // ClassCastException.
                keys.add((String) k);
            }
            Collections.sort(keys);
            out.write('d');
            for (String k : keys) {
                encode(out, k);
                encode(out, m.get(k));
            }
            out.write('e');
        } else {
            // A null value anywhere in the tree ends up here as well.
            throw new IOException("cannot bencode " + (o == null ? "null" : o.getClass().getName()));
        }
    }
}
