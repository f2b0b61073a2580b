/*
 * Computes a torrent's info-hash and magnet link. The torrent file is bdecoded, its "info"
 * dictionary is re-encoded with BEncoder, and the SHA-1 of those bytes is written as lowercase hex
 * behind the "magnet:?xt=urn:btih:" prefix. The hash and magnet methods share this path and differ
 * only in whether the prefix is stripped, and the file-list method reads "info" the same way. IO
 * failures are printed and turn into null. A separate helper builds random alphanumeric strings.
 */
package com.ixrero.arrows.common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.seedboxer.bencode.BDecoder;

public class Sha1Hash {
    public static String toHex(byte[] node) {
        try {
            // Returns "" if the SHA1 algorithm is unavailable.
            MessageDigest d = MessageDigest.getInstance("SHA1");
            d.update(node);
            return toMagnetUri(d.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String toHexT(byte[] node) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA1");
            d.update(node);
            return toMagnetUri(d.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private static Map decodeTorrent(File torrent) throws IOException {
        // Decodes the whole bencoded stream into a map; both streams are closed in the finally
        // block after decoding.
        FileInputStream in = new FileInputStream(torrent);

        Map bdecode;
        BufferedInputStream buf = null;
        try {
            buf = new BufferedInputStream(in);
            bdecode = BDecoder.decode(buf);
        } finally {
            buf.close();
            in.close();
        }
        return bdecode;
    }

    public static ArrayList<HashMap> getFileCountByTorrent(String torrentPath) {
        try {
            // Returns the "files" list of a multi-file torrent. When "info" has no such entry, the
            // result is null, because Map.get gives null and the cast passes it through.
            return (ArrayList) ((Map) decodeTorrent(new File(torrentPath)).get("info")).get("files");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getHashByTorrent(String torrentPath) {
        try {
            Map info = (Map) decodeTorrent(new File(torrentPath)).get("info");
            byte[] bencode = BEncoder.bencode(info);
            // Dropping the prefix leaves the 40 hex characters of the 20-byte digest.
            return toHex(bencode).replace("magnet:?xt=urn:btih:", "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMagnetByTorrent(String torrentPath) {
        try {
            Map info = (Map) decodeTorrent(new File(torrentPath)).get("info");
            byte[] bencode = BEncoder.bencode(info);
            return toHex(bencode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMagnetT(String torrentPath) {
        try {
            Map info = (Map) decodeTorrent(new File(torrentPath)).get("info");
            byte[] bencode = BEncoder.bencode(info);
            return toHex(bencode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toMagnetUri(byte[] b) {
        String des = "";
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF turns a signed byte such as -1 into 255, giving "ff". Single-digit
            // results get a leading zero, so 10 becomes "0a" and every byte takes exactly two
            // characters.
            String tmp = Integer.toHexString(b[i] & 0xFF);
            if (tmp.length() == 1) {
                des = des + "0";
            }
            des = des + tmp;
        }
        return "magnet:?xt=urn:btih:" + des;
    }


    public static String getStringRandom(int length) {
        String val = "";

        Random random = new Random();

        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with equal odds. Letters start at 65
            // (uppercase) or 97 (lowercase), so random.nextInt(26) + 65 covers A to Z. A length of
            // 0 or less returns "".
            String charOrNum = (random.nextInt(2) % 2 == 0) ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) {
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }

        return val;
    }


}
