package stub.swarm;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import bt.Bt;
import bt.data.file.FileSystemStorage;
import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.torrent.maker.TorrentBuilder;

/**
 * Stand-in for the swarm of peers that can't be reached here: one HTTP tracker (see Tracker) and
 * seeding peers, all on 127.0.0.1 and built on the same bt library as the app's engine (a seed is
 * listed in the tracker directly rather than announcing itself). Seeding a
 * file or folder writes its .torrent (announcing this tracker) and gives a magnet link with the
 * tracker in tr=, so that the app really downloads it.
 *
 * Command: java -cp <test classpath> stub.swarm.Swarm <file-or-folder> [torrent-path]
 * (system property swarm.port fixes the tracker's port; default: any free port). It prints the
 * magnet link and the .torrent path, then seeds until killed.
 *
 * Tests: Swarm.Seed seed = Swarm.seed(file); seed.magnet; seed.torrentFile; seed.stop();
 * Swarm.stopAll().
 */
public final class Swarm {

    private static Tracker tracker;
    private static final List<Seed> seeds = new ArrayList<>();

    /** One seeded file or folder. */
    public static final class Seed {
        public final String hash;
        public final String magnet;
        public final File torrentFile;
        private final BtRuntime runtime;
        private final int port;

        Seed(String hash, String magnet, File torrentFile, BtRuntime runtime, int port) {
            this.hash = hash;
            this.magnet = magnet;
            this.torrentFile = torrentFile;
            this.runtime = runtime;
            this.port = port;
        }

        public void stop() {
            runtime.shutdown();
            synchronized (Swarm.class) {
                seeds.remove(this);
                if (tracker != null) tracker.removePeer(hash, port);
            }
        }
    }

    private Swarm() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: stub.swarm.Swarm <file-or-folder> [torrent-path]");
            System.exit(2);
        }
        File source = new File(args[0]);
        Seed seed = args.length > 1 ? seed(source, new File(args[1])) : seed(source);
        System.out.println(seed.magnet);
        System.out.println(seed.torrentFile.getAbsolutePath());
        Thread.currentThread().join();
    }

    /** The tracker's announce URL; the tracker starts on first use. */
    public static synchronized String trackerUrl() throws IOException {
        if (tracker == null) tracker = new Tracker(Integer.getInteger("swarm.port", 0));
        return tracker.announceUrl();
    }

    /** Seeds fileOrDir, writing its .torrent next to it (name + ".torrent"). */
    public static Seed seed(File fileOrDir) throws IOException {
        File source = fileOrDir.getAbsoluteFile();
        return seed(source, new File(source.getParentFile(), source.getName() + ".torrent"));
    }

    /** Seeds fileOrDir, writing its .torrent to torrentFile. */
    public static synchronized Seed seed(File fileOrDir, File torrentFile) throws IOException {
        Path source = fileOrDir.getAbsoluteFile().toPath().normalize();
        TorrentBuilder builder = new TorrentBuilder()
                .announce(trackerUrl())
                .createdBy("stub.swarm")
                .creationDate(new Date())
                .addFile(source);
        if (Files.isDirectory(source)) builder.rootPath(source);
        byte[] data = builder.build();
        File out = torrentFile.getAbsoluteFile();
        if (out.getParentFile() != null) out.getParentFile().mkdirs();
        Files.write(out.toPath(), data);

        Torrent torrent = new MetadataService().fromByteArray(data);
        // A single-file torrent lives in its file's folder, a multi-file one in a folder named after it.
        Path root = torrent.getFiles().size() == 1 ? builder.getFiles().get(0).getParent() : source.getParent();

        Config config = new Config();
        config.setAcceptorAddress(InetAddress.getLoopbackAddress());
        int port = freePort();
        config.setAcceptorPort(port);
        config.setShutdownHookTimeout(Duration.ofSeconds(2));
        BtRuntime runtime = BtRuntime.builder(config)
                .disableLocalServiceDiscovery()
                .disableAutomaticShutdown()
                .build();
        Bt.client(runtime)
                .storage(new FileSystemStorage(root))
                .torrent(() -> torrent)
                .build()
                .startAsync();

        String hash = torrent.getTorrentId().toString().toLowerCase();
        tracker.addPeer(hash, port);
        String magnet = "magnet:?xt=urn:btih:" + hash
                + "&dn=" + URLEncoder.encode(torrent.getName(), "UTF-8").replace("+", "%20")
                + "&tr=" + URLEncoder.encode(trackerUrl(), "UTF-8");
        Seed seed = new Seed(hash, magnet, out, runtime, port);
        seeds.add(seed);
        return seed;
    }

    /** Stops every seed and the tracker. */
    public static void stopAll() {
        List<Seed> all;
        synchronized (Swarm.class) {
            all = new ArrayList<>(seeds);
        }
        for (Seed seed : all) {
            seed.stop();
        }
        synchronized (Swarm.class) {
            if (tracker != null) tracker.stop();
            tracker = null;
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
