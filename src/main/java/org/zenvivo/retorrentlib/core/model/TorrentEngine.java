/*
 * Keeps a saved list of torrents and drives their download sessions. Each public control call
 * changes a task's Entry under the engine lock, saves the list, then schedules reconcile on the
 * pool, which starts or stops the task's runtime to match its paused, finished, error and deleted
 * flags. Runtime callbacks (onMetadata, onState, onEnd) feed metadata, progress and failures back
 * into the same Task and are ignored once that runtime is no longer the task's current one.
 * fetchMagnet runs a separate throwaway runtime that only fetches metadata and keeps it for a
 * later addTorrent.
 */
package org.zenvivo.retorrentlib.core.model;

import android.content.Context;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.common.utils.BEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import bt.Bt;
import bt.BtClientBuilder;
import bt.bencoding.model.BEObject;
import bt.bencoding.serializers.BEParser;
import bt.bencoding.types.BEString;
import bt.data.file.FileSystemStorage;
import bt.magnet.MagnetUri;
import bt.magnet.MagnetUriParser;
import bt.metainfo.MetadataService;
import bt.metainfo.Torrent;
import bt.metainfo.TorrentFile;
import bt.metainfo.TorrentId;
import bt.module.ServiceModule;
import bt.protocol.Protocols;
import bt.runtime.BtClient;
import bt.runtime.BtRuntime;
import bt.runtime.Config;
import bt.service.IdentityService;
import bt.torrent.TorrentRegistry;
import bt.torrent.TorrentSessionState;
import bt.torrent.fileselector.FilePriority;
import bt.tracker.CompactPeerInfo;
import bt.tracker.Tracker;
import bt.tracker.TrackerFactory;
import bt.tracker.TrackerRequestBuilder;
import bt.tracker.TrackerResponse;
import com.google.inject.Inject;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import net.seedboxer.bencode.BDecoder;

import org.zenvivo.retorrentlib.core.model.data.MagnetInfo;
import org.zenvivo.retorrentlib.core.model.data.TorrentInfo;
import org.zenvivo.retorrentlib.core.model.data.TorrentStateCode;
import org.zenvivo.retorrentlib.core.model.data.metainfo.TorrentMetaInfo;

/**
 * The torrent engine: one bt runtime per running torrent, started and stopped on a background
 * pool. Torrents are kept in files/retorrent/torrents.json (plus <hash>.torrent once the metadata
 * is known), so they and their paused/finished state survive a restart; unpaused ones resume when
 * the engine is created. Ids are the info-hash in hex (any case). Peers come from trackers (http,
 * https, udp) and peer exchange; there is no DHT (offline its lookups never end).
 */
public class TorrentEngine {

    private static volatile TorrentEngine instance;
    /** Applications whose engine was replaced: a call from what they left running gets the current one. */
    private static final Set<Context> retired = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Example: the first call with Application A creates A's engine; a call from A again returns
     * it. A call from Application B retires A and builds B's engine; any later call from A then
     * gets B's engine instead of replacing it again.
     */
    public static TorrentEngine getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (TorrentEngine.class) {
            if (instance == null || instance.appContext != app && !retired.contains(app)) {
                // Only a new Application (as in tests) replaces the engine; the old one lets go.
                if (instance != null) {
                    retired.add(instance.appContext);
                    // stopRuntimes marks every old task deleted without deleteFiles, so reconcile
                    // only shuts the runtimes down; downloads and saved state stay on disk.
                    instance.stopRuntimes();
                }
                instance = new TorrentEngine(app);
            }
            return instance;
        }
    }

    /** What is saved for each torrent. */
    static class Entry {
        /**
         * The hash is the task's key in tasks and the base name of its .torrent file.
         */
        String hash;
        String name;
        String savePath;
        /**
         * Null for torrents added from a file; start uses the magnet only when no .torrent file is
         * saved.
         */
        String magnet;
        /** Indexes of the files to download; null means all. */
        List<Integer> selectedFiles;
        /**
         * Paused and finished both make reconcile stop the runtime; finished is set by onState
         * once no wanted piece remains and nothing in this class clears it.
         */
        boolean paused;
        boolean finished;
        long addedTime;
        /**
         * totalBytes counts only the selected files; receivedBytes and progress hold the last
         * values onState saw, so they are still shown after a restart.
         */
        long totalBytes;
        long receivedBytes;
        int progress;
    }

    /**
     * Runtime-side state for one Entry. A non-null runtime means a session is running, and its
     * identity tells each callback whether it still belongs to the current session.
     */
    private static class Task {
        final Entry entry;
        volatile Torrent torrent;
        volatile BtRuntime runtime;
        volatile boolean deleted;
        volatile boolean deleteFiles;
        volatile String error;
        /**
         * Bytes per second and the connected-peer count from the last state tick; stop zeroes
         * them.
         */
        volatile long downloadSpeed;
        volatile long uploadSpeed;
        volatile long uploaded;
        volatile int peers;
        /**
         * Every distinct host:port reported as discovered since this Task was created; it is not
         * saved and stop does not clear it.
         */
        final Set<String> seenPeers = ConcurrentHashMap.newKeySet();
        /**
         * Totals and time of the previous tick, used by onState to work out speeds; lastTick 0
         * means there is no earlier sample yet.
         */
        long lastDownloaded;
        long lastUploaded;
        long lastTick;

        Task(Entry entry) {
            this.entry = entry;
        }
    }

    private final Context appContext;
    private final File dir;
    private final File stateFile;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Keyed by lowercase hash; insertion order is the order torrents were added or loaded. Guarded
     * by the engine's own monitor.
     */
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    /**
     * Magnet hash to .torrent bytes built by fetchMagnet, held only in memory for this engine.
     */
    private final Map<String, byte[]> fetchedMetadata = new ConcurrentHashMap<>();
    /**
     * Runs every reconcile and fetch cleanup; a cached pool keeps a slow start or shutdown of one
     * task from holding up the others, and daemon threads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "retorrent-engine");
        t.setDaemon(true);
        return t;
    });

    private TorrentEngine(Context appContext) {
        this.appContext = appContext;
        this.dir = new File(appContext.getFilesDir(), "retorrent");
        this.stateFile = new File(dir, "torrents.json");
        // load schedules each restored task, so unpaused torrents start as soon as the engine
        // exists.
        load();
    }

    // ---------------------------------------------------------------- adding

    /**
     * Adds a torrent and starts it. source is a magnet link, a file:// uri or a path of a .torrent
     * file. savePath null means the app's download folder; selectedFiles null or empty means all
     * files. Returns the info-hash; a torrent already present is left as it is.
     */
    public String addTorrent(String source, String savePath, List<Integer> selectedFiles) throws IOException {
        Entry e = new Entry();
        byte[] data;
        // For a magnet, metadata is available here only if fetchMagnet has already fetched it for
        // the same hash.
        if (source.startsWith("magnet:")) {
            MagnetUri magnet = MagnetUriParser.lenientParser().parse(source);
            e.hash = hex(magnet.getTorrentId());
            e.name = magnet.getDisplayName().orElse(e.hash);
            e.magnet = source;
            data = fetchedMetadata.get(e.hash);
        } else {
            File file = source.startsWith("file:") ? new File(URI.create(source)) : new File(source);
            TorrentMetaInfo meta = new TorrentMetaInfo(file);
            data = meta.torrentData;
            e.hash = meta.sha1Hash;
            e.name = meta.torrentName;
        }
        e.savePath = savePath != null ? savePath : FileCommon.getSavePath();
        // Copied so later changes to the caller's list do not reach the entry; an empty list is
        // stored as null, meaning all files.
        e.selectedFiles = selectedFiles == null || selectedFiles.isEmpty() ? null : new ArrayList<>(selectedFiles);
        e.addedTime = System.currentTimeMillis();
        Task task;
        synchronized (this) {
            // The duplicate check and the put sit under one lock, so two concurrent adds of the
            // same hash create one task; the later call's save path and selection are dropped.
            if (tasks.containsKey(e.hash)) return e.hash;
            task = new Task(e);
            if (data != null) {
                // Saving the .torrent first lets start use it instead of the magnet, and
                // setTorrent fills in the real name and totalBytes at once.
                writeFile(torrentFile(e.hash), data);
                setTorrent(task, new MetadataService().fromByteArray(data));
            }
            tasks.put(e.hash, task);
            save();
        }
        new File(e.savePath).mkdirs();
        schedule(task);
        return e.hash;
    }

    /**
     * Parses the magnet now (throws for a malformed link) and fetches its metadata from peers. The
     * Single delivers on the main thread, errors after 2 minutes without metadata, and stops the
     * fetch when disposed. A later addTorrent of the same magnet starts from this metadata.
     */
    public Pair<MagnetInfo, Single<TorrentMetaInfo>> fetchMagnet(String uri) {
        // Parsed outside the Single so a malformed link throws to the caller right away instead of
        // through onError.
        MagnetUri magnet = MagnetUriParser.lenientParser().parse(uri);
        String hash = hex(magnet.getTorrentId());
        List<String> trackers = new ArrayList<>(magnet.getTrackerUrls());
        MagnetInfo info = new MagnetInfo(uri, hash, magnet.getDisplayName().orElse(hash), trackers);
        Single<TorrentMetaInfo> single = Single.<TorrentMetaInfo>create(emitter -> {
            // Runs on an io thread at subscription; metadata from memory or a saved .torrent file
            // skips the network entirely.
            byte[] known = knownMetadata(hash);
            if (known != null) {
                emitter.onSuccess(new TorrentMetaInfo(known));
                return;
            }
            File tmp = new File(appContext.getCacheDir(), "magnet-" + hash);
            BtRuntime runtime = newRuntime();
            // The cancellable runs when the Single is disposed, including by the 2-minute timeout;
            // shutdown and cleanup go to the executor so disposing from the main thread does not
            // wait on the runtime.
            emitter.setCancellable(() -> executor.execute(() -> {
                runtime.shutdown();
                deleteRecursive(tmp);
            }));
            BtClient client = Bt.client(runtime)
                    .storage(new FileSystemStorage(tmp.toPath()))
                    .magnet(magnet)
                    .fileSelector(file -> FilePriority.SKIP)
                    .afterTorrentFetched(torrent -> {
                        // Wraps the exchanged info dictionary with the magnet's trackers into
                        // .torrent bytes, caches them for addTorrent, then emits.
                        byte[] data = torrentBytes(torrent.getSource().getExchangedMetadata(), trackers);
                        fetchedMetadata.put(hash, data);
                        emitter.onSuccess(new TorrentMetaInfo(data));
                    })
                    .build();
            client.startAsync();
        }).subscribeOn(Schedulers.io())
                .timeout(2, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread());
        return new Pair<>(info, single);
    }

    // ---------------------------------------------------------------- control

    public void pauseTorrent(String id) {
        Task task = get(id);
        if (task == null) return;
        // Only the flag changes here; the reconcile that changed schedules stops the runtime.
        task.entry.paused = true;
        changed(task);
    }

    public void resumeTorrent(String id) {
        Task task = get(id);
        if (task == null) return;
        task.entry.paused = false;
        // Clearing the error matters because reconcile will not run a task that has one; a
        // finished torrent stays stopped.
        task.error = null;
        changed(task);
    }

    public void pauseResumeTorrent(String id) {
        Task task = get(id);
        if (task == null) return;
        // An errored torrent counts as stopped, so toggling it retries instead of pausing it.
        if (task.entry.paused || task.error != null) {
            resumeTorrent(id);
        } else {
            pauseTorrent(id);
        }
    }

    public void pauseAll() {
        // Works on a copy because pauseTorrent takes the engine lock for each task in turn.
        for (Task task : snapshot()) {
            pauseTorrent(task.entry.hash);
        }
    }

    public void resumeAll() {
        for (Task task : snapshot()) {
            resumeTorrent(task.entry.hash);
        }
    }

    /** Removes the torrent, its saved metadata and its downloaded files. */
    public void deleteTorrentByHash(String id) {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        // A single delete always removes the downloaded files as well.
        deleteTorrents(ids, true);
    }

    /** Removes the torrents at once; stopping them and deleting files (withFiles) go on in the background. */
    public void deleteTorrents(List<String> ids, boolean withFiles) {
        for (String id : ids) {
            Task task;
            synchronized (this) {
                // Ids are lowercased to match the keys; a null or unknown id is skipped. The list
                // is saved right after each removal, so the torrent does not come back on restart.
                task = id == null ? null : tasks.remove(id.toLowerCase());
                if (task == null) continue;
                save();
            }
            // Set after removal; reconcile then stops the runtime and, when deleteFiles is set,
            // deletes the data once.
            task.deleted = true;
            task.deleteFiles = withFiles;
            torrentFile(task.entry.hash).delete();
            schedule(task);
        }
    }

    // ---------------------------------------------------------------- status

    /** Snapshot of one torrent, or null for an unknown id. Cheap: no call into the session. */
    public TorrentInfo makeInfoSync(String id) {
        Task task = get(id);
        return task == null ? null : makeInfo(task);
    }

    /** Snapshots of all torrents, in the order they were added. */
    public List<TorrentInfo> makeInfoListSync() {
        List<TorrentInfo> list = new ArrayList<>();
        for (Task task : snapshot()) {
            list.add(makeInfo(task));
        }
        return list;
    }

    private TorrentInfo makeInfo(Task task) {
        Entry e = task.entry;
        TorrentStateCode state;
        // Checked in this order, so an error hides finished or paused, and a running torrent
        // without metadata reports DOWNLOADING_METADATA.
        if (task.error != null) {
            state = TorrentStateCode.ERROR;
        } else if (e.finished) {
            state = TorrentStateCode.FINISHED;
        } else if (e.paused) {
            state = TorrentStateCode.PAUSED;
        } else if (task.torrent == null) {
            state = TorrentStateCode.DOWNLOADING_METADATA;
        } else {
            state = TorrentStateCode.DOWNLOADING;
        }
        // Speeds, upload total and peer count come from the live session and are reported as 0
        // while no runtime runs.
        boolean running = task.runtime != null;
        long down = running ? task.downloadSpeed : 0;
        // ETA in seconds: 100 MB total, 40 MB received at 1 MB/s gives 60; with no download speed
        // it is -1.
        long eta = down > 0 ? (e.totalBytes - e.receivedBytes) / down : -1;
        return new TorrentInfo(e.hash, e.name, state, e.progress, e.receivedBytes,
                running ? task.uploaded : 0, e.totalBytes, down, running ? task.uploadSpeed : 0, eta,
                e.addedTime, running ? task.peers : 0, task.seenPeers.size(), task.error);
    }

    // ---------------------------------------------------------------- running

    private void changed(Task task) {
        synchronized (this) {
            save();
        }
        // The save happens under the lock and the runtime change on the pool, so callers never
        // wait for a session to start or stop.
        schedule(task);
    }

    private void schedule(Task task) {
        executor.execute(() -> reconcile(task));
    }

    /** Makes the task's runtime match what is wanted: running, stopped, or deleted. */
    private void reconcile(Task task) {
        // Locking the task serialises reconciles for the same torrent, so two queued runs cannot
        // both start a runtime.
        synchronized (task) {
            Entry e = task.entry;
            // A task should run only when it is not deleted, paused, finished or errored.
            boolean run = !task.deleted && !e.paused && !e.finished && task.error == null;
            if (run && task.runtime == null) {
                try {
                    start(task);
                } catch (Throwable t) {
                    // String.valueOf turns a missing message into "null"; stop shuts down the
                    // runtime that start had already assigned.
                    task.error = String.valueOf(t.getMessage());
                    stop(task);
                }
            } else if (!run && task.runtime != null) {
                stop(task);
            }
            // Files go only after the runtime has been stopped above, and the flag is cleared so
            // they are deleted once.
            if (task.deleted && task.deleteFiles) {
                task.deleteFiles = false;
                deleteData(task);
            }
        }
    }

    private void start(Task task) throws IOException {
        Entry e = task.entry;
        BtRuntime runtime = newRuntime();
        // Assigned before the client starts so onState and onEnd can compare it with the runtime
        // they belong to.
        task.runtime = runtime;
        // Resets speed sampling so the first tick of a new session does not compare against the
        // old one's totals.
        task.lastTick = 0;
        TorrentId torrentId = TorrentId.fromBytes(Protocols.fromHex(e.hash));
        runtime.getEventSource().onPeerDiscovered(torrentId, ev -> task.seenPeers.add(
                ev.getPeer().getInetAddress().getHostAddress() + ":" + ev.getPeer().getPort()));
        File savePath = new File(e.savePath);
        savePath.mkdirs();
        BtClientBuilder builder = Bt.client(runtime)
                .storage(new FileSystemStorage(savePath.toPath()))
                .fileSelector(file -> isSelected(task, file) ? FilePriority.NORMAL_PRIORITY : FilePriority.SKIP)
                .afterTorrentFetched(torrent -> onMetadata(task, torrent));
        File torrentFile = torrentFile(e.hash);
        // A saved .torrent lets the session skip the metadata exchange; otherwise it starts from
        // the magnet.
        if (torrentFile.exists()) {
            Torrent torrent = new MetadataService().fromByteArray(readFile(torrentFile));
            builder.torrent(() -> torrent);
        } else {
            builder.magnet(e.magnet);
        }
        BtClient client = builder.build();
        // State arrives every 1000 ms; when the session future completes, onEnd decides whether
        // that was a failure.
        client.startAsync(state -> onState(task, runtime, state), 1000)
                .whenComplete((r, t) -> onEnd(task, runtime, t));
    }

    private void stop(Task task) {
        BtRuntime runtime = task.runtime;
        // Cleared before shutdown so callbacks arriving during shutdown see a different runtime
        // and are ignored, and onEnd records no error.
        task.runtime = null;
        task.downloadSpeed = 0;
        task.uploadSpeed = 0;
        task.peers = 0;
        if (runtime != null) runtime.shutdown();
    }

    private void stopRuntimes() {
        for (Task task : snapshot()) {
            // Used only when the engine is replaced: marking tasks deleted without deleteFiles
            // stops their runtimes but keeps the data.
            task.deleted = true;
            schedule(task);
        }
    }

    private boolean isSelected(Task task, TorrentFile file) {
        List<Integer> selected = task.entry.selectedFiles;
        Torrent torrent = task.torrent;
        // A file is chosen when no selection exists, when the task has no metadata yet, or when
        // its index in the torrent's file list was selected.
        return selected == null || torrent == null || selected.contains(torrent.getFiles().indexOf(file));
    }

    private void onMetadata(Task task, Torrent torrent) {
        Entry e = task.entry;
        File file = torrentFile(e.hash);
        try {
            // Only magnet-added torrents without a saved file need one written; a write failure is
            // ignored.
            if (!file.exists() && e.magnet != null) {
                MagnetUri magnet = MagnetUriParser.lenientParser().parse(e.magnet);
                writeFile(file, torrentBytes(torrent.getSource().getExchangedMetadata(), magnet.getTrackerUrls()));
            }
        } catch (IOException ex) {
            // the magnet is fetched again next time
        }
        // Updated under the engine lock because save serialises the same Entry.
        synchronized (this) {
            setTorrent(task, torrent);
            save();
        }
    }

    private void setTorrent(Task task, Torrent torrent) {
        Entry e = task.entry;
        task.torrent = torrent;
        e.name = torrent.getName();
        long total = 0;
        List<TorrentFile> files = torrent.getFiles();
        for (int i = 0; i < files.size(); i++) {
            // Only selected files count: sizes 100, 200 and 300 with selectedFiles [0, 2] give
            // 400.
            if (e.selectedFiles == null || e.selectedFiles.contains(i)) total += files.get(i).getSize();
        }
        e.totalBytes = total;
    }

    private void onState(Task task, BtRuntime runtime, TorrentSessionState state) {
        // Ticks from a runtime that was stopped or replaced are ignored.
        if (task.runtime != runtime) return;
        long now = System.currentTimeMillis();
        long down = state.getDownloaded();
        long up = state.getUploaded();
        if (task.lastTick > 0 && now > task.lastTick) {
            // Bytes per second from the change since the last tick: 5,000,000 to 7,000,000 over
            // 1000 ms gives 2,000,000.
            task.downloadSpeed = Math.max(0, (down - task.lastDownloaded) * 1000 / (now - task.lastTick));
            task.uploadSpeed = Math.max(0, (up - task.lastUploaded) * 1000 / (now - task.lastTick));
        }
        task.lastTick = now;
        task.lastDownloaded = down;
        task.lastUploaded = up;
        task.uploaded = up;
        task.peers = state.getConnectedPeers().size();
        Torrent torrent = task.torrent;
        if (torrent == null) return;
        Entry e = task.entry;
        int wanted = state.getPiecesNotSkipped();
        int remaining = state.getPiecesRemaining();
        int done = wanted - remaining;
        // Based on pieces: 200 wanted with 50 remaining gives 75; with no wanted pieces it is 100.
        e.progress = wanted <= 0 ? 100 : (int) (done * 100L / wanted);
        if (e.selectedFiles == null) {
            // With all files, bytes are the torrent size minus what is left, and 0 while left is
            // negative; with a selection they are estimated from finished pieces times chunk size,
            // capped at totalBytes.
            long left = state.getLeft();
            e.receivedBytes = left < 0 ? 0 : torrent.getSize() - left;
        } else {
            e.receivedBytes = Math.min(e.totalBytes, done * torrent.getChunkSize());
        }
        // changed saves the finished flag and schedules reconcile, which stops the runtime because
        // finished tasks do not run.
        if (remaining == 0 && !e.finished) {
            e.finished = true;
            e.progress = 100;
            e.receivedBytes = e.totalBytes;
            changed(task);
        }
    }

    private void onEnd(Task task, BtRuntime runtime, Throwable t) {
        // A session that ends by itself (not stopped here) has failed.
        if (task.runtime != runtime || task.entry.finished) return;
        task.error = t != null && t.getMessage() != null ? t.getMessage() : "下载出错";
        // reconcile then stops the runtime because an error is set; resumeTorrent clears it and
        // retries.
        schedule(task);
    }

    private BtRuntime newRuntime() {
        Config config = new Config();
        // Listens on the wildcard address at a port found just before, so each runtime gets its
        // own port.
        config.setAcceptorAddress(new InetSocketAddress(0).getAddress());
        config.setAcceptorPort(freePort());
        config.setShutdownHookTimeout(Duration.ofSeconds(5));
        return BtRuntime.builder(config)
                .module(binder -> ServiceModule.extend(binder).addTrackerFactory(HttpTrackerFactory.class, "http", "https"))
                .disableLocalServiceDiscovery()
                .disableAutomaticShutdown()
                .build();
    }

    private static int freePort() {
        // Port 0 lets the system pick a free port, which is read and released before the runtime
        // binds it; if opening the socket fails a fixed port is used.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            return 6891;
        }
    }

    private void deleteData(Task task) {
        Torrent torrent = task.torrent;
        // Without metadata the file layout is unknown, so nothing is deleted.
        if (torrent == null) return;
        File root = new File(task.entry.savePath);
        List<TorrentFile> files = torrent.getFiles();
        // A single-file torrent is stored directly at its path under savePath; a multi-file one
        // lives in a folder named after the torrent.
        if (files.size() == 1) {
            new File(root, String.join(File.separator, files.get(0).getPathElements())).delete();
        } else {
            deleteRecursive(new File(root, torrent.getName()));
        }
    }

    // ---------------------------------------------------------------- storage

    private Task get(String id) {
        if (id == null) return null;
        synchronized (this) {
            // Lowercased so ids in any case find the task.
            return tasks.get(id.toLowerCase());
        }
    }

    private synchronized List<Task> snapshot() {
        // A copy taken under the lock, so callers can iterate and call lock-taking methods without
        // holding it.
        return new ArrayList<>(tasks.values());
    }

    private byte[] knownMetadata(String hash) throws IOException {
        byte[] data = fetchedMetadata.get(hash);
        File file = torrentFile(hash);
        // Memory is checked before the saved file.
        return data != null ? data : file.exists() ? readFile(file) : null;
    }

    private File torrentFile(String hash) {
        return new File(dir, hash + ".torrent");
    }

    /** Called with the engine's lock held. */
    private void save() {
        List<Entry> entries = new ArrayList<>();
        for (Task task : tasks.values()) {
            entries.add(task.entry);
        }
        try {
            // Writes to a temporary file and renames it over the state file; if the rename fails,
            // the temporary file's contents are copied across.
            File tmp = new File(dir, "torrents.json.tmp");
            writeFile(tmp, gson.toJson(entries).getBytes(StandardCharsets.UTF_8));
            if (!tmp.renameTo(stateFile)) {
                writeFile(stateFile, readFile(tmp));
            }
        } catch (IOException e) {
            // A failed save is only printed; the in-memory tasks stay as they are.
            e.printStackTrace();
        }
    }

    private synchronized void load() {
        // With no state file, or one that cannot be parsed, the engine starts empty and leaves the
        // file in place.
        if (!stateFile.exists()) return;
        List<Entry> entries;
        try {
            entries = gson.fromJson(new String(readFile(stateFile), StandardCharsets.UTF_8),
                    new TypeToken<List<Entry>>() { }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (entries == null) return;
        for (Entry e : entries) {
            Task task = new Task(e);
            File file = torrentFile(e.hash);
            if (file.exists()) {
                try {
                    task.torrent = new MetadataService().fromByteArray(readFile(file));
                } catch (Exception ex) {
                    // A damaged .torrent file marks the task with an error, so reconcile leaves it
                    // stopped.
                    task.error = "种子文件已损坏";
                }
            }
            tasks.put(e.hash, task);
            schedule(task);
        }
    }

    private static String hex(TorrentId id) {
        // Ids are always stored lowercase, matching the lowercased lookups in get and
        // deleteTorrents.
        return id.toString().toLowerCase();
    }

    /** A .torrent file made of a fetched info dictionary and the magnet's trackers. */
    static byte[] torrentBytes(byte[] info, Collection<String> trackers) {
        Map<String, Object> torrent = new HashMap<>();
        // Each tracker becomes its own tier, and the first one is also the announce url: [a, b]
        // gives announce a and announce-list [[a], [b]]. Without trackers only info is written.
        if (!trackers.isEmpty()) {
            List<List<byte[]>> tiers = new ArrayList<>();
            for (String tracker : trackers) {
                tiers.add(Collections.singletonList(tracker.getBytes(StandardCharsets.UTF_8)));
            }
            torrent.put("announce", tiers.get(0).get(0));
            torrent.put("announce-list", tiers);
        }
        try {
            // The info bytes are decoded so they nest inside the dictionary as a structure rather
            // than as one byte string.
            torrent.put("info", BDecoder.decode(info));
            return BEncoder.bencode(torrent);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] readFile(File file) throws IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    private static void writeFile(File file, byte[] data) throws IOException {
        // Creates missing parent folders and overwrites any existing file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void deleteRecursive(File file) {
        // listFiles returns null for a plain or missing file, so the recursion ends there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * HTTP(S) trackers through HttpURLConnection. (bt's own HTTP tracker client needs Apache
     * HttpClient 4.5, whose classes clash with the old org.apache.http ones in android.jar.)
     */
    static class HttpTrackerFactory implements TrackerFactory {
        /**
         * Supplied by the runtime's injector, so each announce uses that runtime's peer id,
         * torrent registry and port.
         */
        private final IdentityService identity;
        private final TorrentRegistry registry;
        private final Config config;

        @Inject
        HttpTrackerFactory(IdentityService identity, TorrentRegistry registry, Config config) {
            this.identity = identity;
            this.registry = registry;
            this.config = config;
        }

        @Override
        public Tracker getTracker(String trackerUrl) {
            // Each request event maps to one announce; query sends none.
            return new Tracker() {
                @Override
                public TrackerRequestBuilder request(TorrentId torrentId) {
                    return new TrackerRequestBuilder(torrentId) {
                        @Override
                        public TrackerResponse start() {
                            return announce(trackerUrl, this, "started");
                        }

                        @Override
                        public TrackerResponse stop() {
                            return announce(trackerUrl, this, "stopped");
                        }

                        @Override
                        public TrackerResponse complete() {
                            return announce(trackerUrl, this, "completed");
                        }

                        @Override
                        public TrackerResponse query() {
                            return announce(trackerUrl, this, null);
                        }
                    };
                }

                // Announces keep no connection open, so there is nothing to close.
                @Override
                public void close() {
                }
            };
        }

        private TrackerResponse announce(String trackerUrl, TrackerRequestBuilder request, String event) {
            try {
                // Appends with & when the tracker URL already has a query, otherwise with ?.
                StringBuilder url = new StringBuilder(trackerUrl).append(trackerUrl.contains("?") ? '&' : '?');
                url.append("info_hash=").append(escape(request.getTorrentId().getBytes()));
                url.append("&peer_id=").append(escape(identity.getLocalPeerId().getBytes()));
                url.append("&port=").append(config.getAcceptorPort());
                // Upload, download and left figures are sent only when the torrent has a session
                // state in this runtime's registry; left is left out while it is negative.
                TorrentSessionState state = registry.getDescriptor(request.getTorrentId())
                        .flatMap(d -> d.getSessionState()).orElse(null);
                if (state != null) {
                    url.append("&uploaded=").append(state.getUploaded());
                    url.append("&downloaded=").append(state.getDownloaded());
                    if (state.getLeft() >= 0) url.append("&left=").append(state.getLeft());
                }
                // Asks for the compact peer list and 50 peers unless the request sets its own
                // number.
                url.append("&compact=1&numwant=").append(request.getNumWant() != null ? request.getNumWant() : 50);
                if (event != null) url.append("&event=").append(event);
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                // 15-second connect and read limits keep a dead tracker from blocking the announce
                // indefinitely.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Reads until the stream reports no more bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    body = out.toByteArray();
                } finally {
                    connection.disconnect();
                }
                Map<String, BEObject<?>> map;
                try (BEParser parser = new BEParser(body)) {
                    map = parser.readMap().getValue();
                }
                // A failure reason string becomes a failure response; otherwise the interval and
                // peers are taken from the map.
                if (map.get("failure reason") instanceof BEString) {
                    return TrackerResponse.failure(((BEString) map.get("failure reason")).getValueAsString());
                }
                TrackerResponse response = TrackerResponse.ok();
                if (map.get("interval") != null) {
                    response.setInterval(((Number) map.get("interval").getValue()).intValue());
                }
                // Only the compact string form of peers is read as IPv4 entries; any other form
                // gives an empty peer list.
                byte[] peers = map.get("peers") instanceof BEString ? ((BEString) map.get("peers")).getValue() : new byte[0];
                response.setPeers(new CompactPeerInfo(peers, CompactPeerInfo.AddressType.IPV4));
                return response;
            } catch (Exception e) {
                // Network, parse or cast errors all become an exceptional response instead of
                // propagating.
                return TrackerResponse.exceptional(e);
            }
        }

        private static String escape(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masks the byte to 0..255 and keeps only unreserved characters; byte 0xAB becomes
                // "%AB" and a space "%20".
                char c = (char) (b & 0xff);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-_.~".indexOf(c) >= 0) {
                    sb.append(c);
                } else {
                    sb.append('%').append(String.format("%02X", (int) c));
                }
            }
            return sb.toString();
        }
    }
}
