package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The data folder: one JSON file per collection (name + ".json"). Each file is read on every
 * request, so a test or a person may edit it; a missing file is first written with its default.
 */
final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create();

    private static final Map<String, String> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("sysconf", "{\"search_state\":\"\"}");
        DEFAULTS.put("newsearch", "{\"sites\":["
                + "{\"website_name\":\"百度\",\"url\":\"https://m.baidu.com/\"},"
                + "{\"website_name\":\"微博\",\"url\":\"https://m.weibo.cn/\"}],"
                + "\"hot\":[\"开源软件\",\"公开课\",\"纪录片\"]}");
        DEFAULTS.put("vip", "{\"cards\":{\"天卡VIP\":\"1\",\"周卡VIP\":\"3\",\"月卡VIP\":\"6\",\"年卡VIP\":\"30\"},"
                + "\"pay_key\":\"stub-key\",\"pay_hint\":\"付款后请返回本页面asdf充值结果以服务器确认为准\","
                + "\"free_download\":3,\"free_play\":3}");
        DEFAULTS.put("freecounts", "{}");
        DEFAULTS.put("texts", "{"
                + "\"regard\":\"本应用是一款种子与磁力链接下载工具，资源均由用户自行添加，本应用不提供、不存储任何资源。如有问题请通过“帮助与反馈”联系我们。\","
                + "\"getdd\":\"如何查找订单号：\\n1. 支付宝：打开支付宝，我的 → 账单，点开对应的付款记录，“订单号”即是。\\n"
                + "2. 微信：打开微信，我 → 服务 → 钱包 → 账单，点开对应的付款记录，“交易单号”即是。\\n"
                + "请将订单号和“我的信息”中的机器码一起通过“帮助与反馈”提交，我们会尽快为您处理。\"}");
    }

    private final File dir;

    Store(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    File dir() {
        return dir;
    }

    synchronized JsonElement read(String name) throws IOException {
        File f = new File(dir, name + ".json");
        if (!f.exists()) {
            write(name, JsonParser.parseString(DEFAULTS.getOrDefault(name, "[]")));
        }
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    JsonArray list(String name) throws IOException {
        return read(name).getAsJsonArray();
    }

    JsonObject map(String name) throws IOException {
        return read(name).getAsJsonObject();
    }

    synchronized void write(String name, JsonElement value) throws IOException {
        File f = new File(dir, name + ".json");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            GSON.toJson(value, w);
        }
    }
}
