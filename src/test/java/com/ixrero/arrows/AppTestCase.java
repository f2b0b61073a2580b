package com.ixrero.arrows;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.db.DBBrowserStarHelper;
import com.ixrero.arrows.db.DBHistoryHelper;
import com.ixrero.arrows.db.DBSearchRecordHelper;
import com.ixrero.arrows.db.DBSpeedRecordHelper;
import com.ixrero.arrows.db.DlCompleteDBHelper;
import com.ixrero.arrows.db.DlRecordDBHelper;
import com.ixrero.arrows.db.DlStateDBhelper;
import com.ixrero.arrows.db.DlTaskHelper;
import com.ixrero.arrows.db.base.DBConnect;
import com.ixrero.arrows.dbHelper.DBCollectHelper;
import com.ixrero.arrows.dbHelper.MyDataBaseOpenHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.schedulers.Schedulers;
import stub.server.AppServer;

/**
 * Base of the app's tests: the server stand-in runs on loopback (one per JVM, its address in the
 * "arrows.server" property that APICommon reads), and the app's static singletons are bound to the
 * application of the running test (each test has a fresh database).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestCase {

    protected Context context;

    @Before
    public void setUpApp() throws Exception {
        startServer();
        context = RuntimeEnvironment.getApplication();
        // activities of earlier tests are never destroyed and would still get the events
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        SPUtils.sp = context.getSharedPreferences("initData", Context.MODE_PRIVATE);
        renew(DBConnect.class, "dbConnect");
        renew(MyDataBaseOpenHelper.class, "dbConnect", ApplicationData.globalContext, "database", null, 2);
        for (Class<?> helper : new Class<?>[]{DBBrowserStarHelper.class, DBHistoryHelper.class,
                DBSearchRecordHelper.class, DBSpeedRecordHelper.class, DlCompleteDBHelper.class,
                DlRecordDBHelper.class, DlStateDBhelper.class, DlTaskHelper.class, DBCollectHelper.class}) {
            Field db = helper.getDeclaredField("db");
            db.setAccessible(true);
            db.set(null, helper == DBCollectHelper.class ? MyDataBaseOpenHelper.getInstance() : DBConnect.getInstance());
        }
    }

    /**
     * Stops the RxJava work of this test's screens (never destroyed, e.g. the download list's
     * one-second refresh), which would otherwise post into the next test's set-up.
     */
    @After
    public void stopBackgroundWork() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /**
     * Starts the server stand-in once per JVM, with a fresh data folder, unless "arrows.server"
     * names a running one. Connections to any other host go to a closed port on loopback, so no
     * test reaches outside this machine.
     */
    public static synchronized void startServer() throws Exception {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost();
                if (host == null || host.equals("127.0.0.1") || host.equals("localhost")) {
                    return Collections.singletonList(Proxy.NO_PROXY);
                }
                System.out.println("outside connection refused: " + uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        if (System.getProperty("arrows.server") == null) {
            File dir = Files.createTempDirectory("server-data").toFile();
            AppServer server = AppServer.start(0, dir);
            System.setProperty("arrows.server.data", dir.getPath());
            System.setProperty("arrows.server", "http://127.0.0.1:" + server.port() + "/");
            System.getProperties().put("arrows.server.instance", server);
        }
    }

    /** Runs the body while the server stand-in is stopped, then starts it again on the same port. */
    protected static void serverDown(Callable<Void> body) throws Exception {
        Object server = System.getProperties().get("arrows.server.instance");
        int port = (Integer) server.getClass().getMethod("port").invoke(server);
        server.getClass().getMethod("stop").invoke(server);
        try {
            body.call();
        } finally {
            Object again = server.getClass().getMethod("start", int.class, File.class)
                    .invoke(null, port, new File(System.getProperty("arrows.server.data")));
            System.getProperties().put("arrows.server.instance", again);
        }
    }

    /** Stores a collection of the server stand-in (a file of its data folder). */
    protected static void serverData(String name, String json) throws Exception {
        File file = new File(System.getProperty("arrows.server.data"), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Gives this machine's user n free downloads on the server stand-in, none used yet. */
    protected static void freeDownloads(int n) throws Exception {
        serverData("freecounts.json", "{\"" + SPUtils.getSingleValue() + "\":{\"free_download\":" + n + "}}");
    }

    protected static String serverData(String name) throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("arrows.server.data"), name).toPath()),
                StandardCharsets.UTF_8);
    }

    /**
     * Runs the main looper, its clock 50 ms on at each turn, until the condition holds (background
     * work such as HTTP may post to it).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    private static void renew(Class<?> type, String field, Object... args) throws Exception {
        Constructor<?> constructor = null;
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.getParameterCount() == args.length) {
                constructor = c;
            }
        }
        constructor.setAccessible(true);
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        Object old = f.get(null);
        if (old instanceof android.database.sqlite.SQLiteOpenHelper) {
            ((android.database.sqlite.SQLiteOpenHelper) old).close();
        }
        f.set(null, constructor.newInstance(args));
    }
}
