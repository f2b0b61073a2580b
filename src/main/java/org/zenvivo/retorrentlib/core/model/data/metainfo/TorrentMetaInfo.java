/*
 * Decodes a .torrent file into read-only fields. The bt library's MetadataService parses the name,
 * hash, sizes and file list, and a second BEParser pass over the same bytes reads the top-level
 * "comment" entry. The File constructor reads the whole file with readAll and then delegates, so
 * both constructors fill the same fields.
 */
package org.zenvivo.retorrentlib.core.model.data.metainfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import bt.bencoding.model.BEObject;
import bt.bencoding.serializers.BEParser;
import bt.bencoding.types.BEString;
import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.metainfo.TorrentFile;

/**
 * A decoded .torrent file: name, info-hash, sizes and the file list. The raw bytes are kept in
 * torrentData so that the file can be saved again.
 */
public class TorrentMetaInfo {
    public final String torrentName;
    /** Info-hash, lower-case hex. */
    public final String sha1Hash;
    public final String comment;
    public final String createdBy;
    /** Milliseconds since 1970, 0 when the file has none. */
    public final long creationDate;
    public final long torrentSize;
    public final long pieceLength;
    public final int numPieces;
    public final int fileCount;
    public final List<FileEntry> fileList;
    public final byte[] torrentData;

    /** One file of the torrent; path is relative to the torrent's folder, with '/' separators. */
    public static class FileEntry {
        public final int index;
        public final String path;
        public final long size;

        public FileEntry(int index, String path, long size) {
            this.index = index;
            this.path = path;
            this.size = size;
        }
    }

    public TorrentMetaInfo(File torrentFile) throws IOException {
        this(readAll(torrentFile));
    }

    /** Throws IllegalArgumentException when data is not a .torrent file. */
    public TorrentMetaInfo(byte[] data) {
        Torrent torrent;
        try {
            // The library reports parse failures as RuntimeException. It is rethrown as
            // IllegalArgumentException so callers catch one type, and no field is assigned on that
            // path.
            torrent = new MetadataService().fromByteArray(data);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("不是有效的种子文件", e);
        }
        torrentData = data;
        torrentName = torrent.getName();
        // Lower-cased to match the lower-case id form used by TorrentInfo and MagnetInfo.
        sha1Hash = torrent.getTorrentId().toString().toLowerCase();
        torrentSize = torrent.getSize();
        pieceLength = torrent.getChunkSize();
        // This is ceiling division. For example, 10,000,000 bytes with 4,194,304-byte pieces gives
        // (10,000,000 + 4,194,303) / 4,194,304 = 3 pieces, and the last one is partial.
        numPieces = (int) ((torrentSize + pieceLength - 1) / pieceLength);
        creationDate = torrent.getCreationDate().isPresent() ? torrent.getCreationDate().get().toEpochMilli() : 0;
        createdBy = torrent.getCreatedBy().orElse(null);
        List<FileEntry> files = new ArrayList<>();
        List<TorrentFile> torrentFiles = torrent.getFiles();
        // Each entry's index is its position in the library's file list.
        for (int i = 0; i < torrentFiles.size(); i++) {
            TorrentFile f = torrentFiles.get(i);
            files.add(new FileEntry(i, joinPath(f.getPathElements()), f.getSize()));
        }
        fileList = files;
        fileCount = files.size();
        String text = null;
        // The comment is read by parsing the raw bytes again as a bencoded map. A missing key or a
        // non-string value leaves text null, and a parse error is swallowed so the rest still
        // loads.
        try (BEParser parser = new BEParser(data)) {
            BEObject<?> value = parser.readMap().getValue().get("comment");
            if (value instanceof BEString) {
                text = ((BEString) value).getValueAsString();
            }
        } catch (RuntimeException e) {
            // no comment
        }
        comment = text;
    }

    /**
     * Joins with '/' whatever the platform separator is, so ["a","b","c.txt"] gives "a/b/c.txt".
     */
    static String joinPath(List<String> elements) {
        StringBuilder sb = new StringBuilder();
        for (String element : elements) {
            if (sb.length() > 0) sb.append('/');
            sb.append(element);
        }
        return sb.toString();
    }

    /**
     * The array is sized to the file's length. The loop is needed because read may return fewer
     * bytes than asked, and if the stream ends early the rest of the array stays zero.
     */
    static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return data;
        }
    }
}
