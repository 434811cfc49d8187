/*
 * A stand-in for the app's PHP backend (BookInterface.php, UserInterface.php, IndexInterface.php, ...),
 * which can't be had. It serves the same methods on one loopback port, as an HTTP proxy for any host
 * (absolute-form GET, and CONNECT followed by TLS with the key pair in stubs/server/stub.p12) and also
 * for origin-form requests sent to it directly. Answers are computed from seed.json, loaded into memory
 * at start and changed by the requests (coins spent, logs written); reset() reloads the seed.
 * Run: java -cp <test-classes>:<gson.jar> stubserver.BookServer [port]   (default 18089, from /work/main
 * or with -Dstubserver.dir=<folder holding seed.json and stub.p12>).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public class BookServer implements Closeable {
    static final int PAGE_SIZE = 10;
    static final char[] PASSWORD = "changeit".toCharArray();

    private final File dir;
    private final ServerSocket server;
    private final SSLSocketFactory tls;
    private JsonObject db;

    public static void main(String[] args) throws Exception {
        BookServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("BookServer listening on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    public static BookServer start(int port) throws IOException {
        return new BookServer(port);
    }

    private BookServer(int port) throws IOException {
        String d = System.getProperty("stubserver.dir");
        dir = d != null ? new File(d) : new File("stubs/server/seed.json").exists() ? new File("stubs/server") : new File(".");
        reset();
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(new File(dir, "stub.p12"))) {
                ks.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD);
            SSLContext ctx = SSLContext.getInstance("TLS"); // the first provider's TLS: the JDK's cannot start beside Robolectric's Conscrypt
            ctx.init(kmf.getKeyManagers(), null, null);
            tls = ctx.getSocketFactory();
        } catch (Exception e) {
            throw new IOException("cannot load stub.p12 from " + dir, e);
        }
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon(() -> serve(s));
                } catch (IOException closed) {
                    // close() was called
                }
            }
        });
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "BookServer");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** Reloads seed.json: every test starts from the same data. */
    public synchronized void reset() {
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "seed.json")), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json in " + dir.getAbsolutePath(), e);
        }
    }

    /** The live data (seed plus every change made by requests). */
    public synchronized JsonObject state() {
        return db;
    }

    // ---------------------------------------------------------------- HTTP / proxy / TLS

    private void serve(Socket s) {
        Socket sock = s;
        try {
            s.setSoTimeout(30000);
            String line = readLine(s.getInputStream());
            if (line.startsWith("CONNECT ")) {
                skipHeaders(s.getInputStream());
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                String target = line.split(" ")[1];
                int colon = target.lastIndexOf(':');
                String host = colon > 0 ? target.substring(0, colon) : target;
                int port = colon > 0 ? Integer.parseInt(target.substring(colon + 1)) : 443;
                SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, port, true);
                ssl.setUseClientMode(false);
                ssl.startHandshake();
                sock = ssl;
                line = readLine(ssl.getInputStream());
            }
            skipHeaders(sock.getInputStream());
            String[] parts = line.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            String query = q < 0 ? "" : target.substring(q + 1);
            if (query.indexOf('#') >= 0) query = query.substring(0, query.indexOf('#'));
            Map<String, String> params = parseQuery(query);
            if (sock == s) { // a key or password sent in the clear is not taken: credentials only over TLS
                params.remove("ukey");
                params.remove("password");
            }
            byte[] body = handle(params).toString().getBytes(StandardCharsets.UTF_8);
            OutputStream out = sock.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // client went away or spoke nonsense: nothing to answer
        } finally {
            try {
                sock.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') b.write(c);
        }
        if (c == -1 && b.size() == 0) throw new IOException("connection closed");
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void skipHeaders(InputStream in) throws IOException {
        while (!readLine(in).isEmpty()) {
        }
    }

    static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    // ---------------------------------------------------------------- dispatch

    /** The methods that check uid/ukey (wrong or missing: code 1). */
    static final Set<String> WITH_USER = new HashSet<>(Arrays.asList("getUserBaseInfo", "getUserBookShelf", "addBookToShelf",
            "deleteBookToShelf", "getBookList", "getKeyWordBookList", "getTop10BookList", "getBookDetail", "appGetBookSectionList",
            "getSectionContent", "buySection", "getUserSignIn", "appCreateShareLog", "createAZOrder", "getUserConsumeLog",
            "getDetailBookBuyLog", "getUserBuyBookLog", "getUseAwardLog", "getUserSinglePayBook", "getUser5ReadLog", "getGiftType",
            "payGift"));

    synchronized JsonObject handle(Map<String, String> p) {
        String m = p.containsKey("method") ? p.get("method") : "";
        JsonObject u = find("users", "uid", p.get("uid"));
        if (u == null || !str(u, "ukey").equals(p.get("ukey"))) u = null;
        if (u == null && WITH_USER.contains(m)) return err(1, "用户验证失败，请重新登录");
        switch (m) {
            case "userLogin": return userLogin(p);
            case "getUserBaseInfo": return getUserBaseInfo(u);
            case "getUserBookShelf": return getUserBookShelf(u);
            case "addBookToShelf": return addBookToShelf(p, u);
            case "deleteBookToShelf": return deleteBookToShelf(p, u);
            case "appGetIndexData": return appGetIndexData();
            case "getBookCategoryList": return getBookCategoryList();
            case "getIndex5Icon": return getIndex5Icon(p);
            case "getMWLookHot": return bookPage("hotList", filter("hot", intP(p, "sex", 1), true), p);
            case "getFinishHandpick": return bookPage("fHandpickList", filter("fHandpick", 0, false), p);
            case "getSerializeHandpick": return bookPage("sHandpickList", filter("sHandpick", 0, false), p);
            case "getLookRank": return getLookRank(p);
            case "getBookList": return getBookList(p);
            case "getKeyWordBookList": return getKeyWordBookList(p);
            case "getTop10BookList": return getTop10BookList();
            case "getTodayRecommend": return getTodayRecommend();
            case "getBookDetail": return getBookDetail(p, u);
            case "appGetBookSectionList": return appGetBookSectionList(p);
            case "getSectionContent": return getSectionContent(p, u);
            case "buySection": return buySection(p, u);
            case "getUserSignIn": return getUserSignIn(p, u);
            case "appCreateShareLog": return appCreateShareLog(p, u);
            case "appGetInviteSuccessUser": return appGetInviteSuccessUser(p);
            case "getRechargePlan": return ok("planList", db.getAsJsonArray("rechargePlans").deepCopy());
            case "createAZOrder": return createAZOrder(p, u);
            case "getUserConsumeLog": return consumeLog(p, u, 0);
            case "getDetailBookBuyLog": return consumeLog(p, u, intP(p, "bookID", 0));
            case "getUserBuyBookLog": return getUserBuyBookLog(p, u);
            case "getUseAwardLog": return getUseAwardLog(p, u);
            case "getUserSinglePayBook": return getUserSinglePayBook(p, u);
            case "getUser5ReadLog": return getUser5ReadLog(p, u);
            case "getGiftType": return ok("gift", db.getAsJsonArray("gifts").deepCopy());
            case "payGift": return payGift(p, u);
            default: return err(404, "unknown method: " + m);
        }
    }

    // ---------------------------------------------------------------- users

    private JsonObject userLogin(Map<String, String> p) {
        for (JsonObject u : list("users")) {
            if (str(u, "account").equals(p.get("account"))) {
                if (!str(u, "password").equals(p.get("password"))) break;
                log("loginLog", "uid", str(u, "uid"), "loginTime", now());
                return obj("code", 0, "uid", str(u, "uid"), "ukey", str(u, "ukey"), "url", str(db, "apiUrl"));
            }
        }
        return err(1, "账号或密码错误");
    }

    private JsonObject getUserBaseInfo(JsonObject u) {
        return obj("code", 0, "userHeadImg", str(u, "headImg"), "userNickName", str(u, "nickName"), "userBookMoney", num(u, "bookMoney"),
                "userID", Long.parseLong(str(u, "uid")), "isVip", num(u, "isVip"), "endDay", str(u, "endDay"));
    }

    private JsonObject getUserSignIn(Map<String, String> p, JsonObject u) {
        String uid = str(u, "uid");
        Set<String> days = new HashSet<>();
        for (JsonObject s : byUser("signLog", uid)) days.add(str(s, "day"));
        Calendar c = Calendar.getInstance();
        String today = day(c);
        if (days.contains(today)) return err(1, "今日已签到");
        int sumDay = 1;
        for (c.add(Calendar.DATE, -1); days.contains(day(c)); c.add(Calendar.DATE, -1)) sumDay++;
        int coin = 10 + 5 * (Math.min(sumDay, 7) - 1);
        u.addProperty("bookMoney", num(u, "bookMoney") + coin);
        log("signLog", "uid", uid, "day", today, "sumDay", sumDay, "bookCoin", coin, "signTime", now(),
                "bookID", intP(p, "bookID", 0), "sectionOrder", intP(p, "sectionOrder", 0), "pid", p.get("pid"));
        return obj("code", 0, "sumDay", sumDay, "book_coin", coin, "userBookMoney", num(u, "bookMoney"));
    }

    private JsonObject appCreateShareLog(Map<String, String> p, JsonObject u) {
        log("shareLog", "uid", str(u, "uid"), "share_type", intP(p, "share_type", 0), "shareTime", now());
        return obj("code", 0, "url", "/share/invite.php?uid=" + str(u, "uid"), "title", "西瓜小说：海量好书免费读",
                "description", str(u, "nickName") + "邀请你一起来西瓜小说看书，注册就送书币", "img", "http://img.books.example/share/logo.png");
    }

    private JsonObject appGetInviteSuccessUser(Map<String, String> p) {
        JsonObject u = find("users", "uid", p.get("uid"));
        JsonArray friends = u == null ? new JsonArray() : u.getAsJsonArray("friends");
        if (friends.size() == 0) return err(1, "还没有小伙伴应邀前来哦");
        JsonObject award = db.getAsJsonObject("inviteAward");
        JsonObject r = obj("code", 0, "sumDay", friends.size() * num(award, "vipDays"), "sumBookCoin", friends.size() * num(award, "bookCoin"));
        r.add("data", friends.deepCopy());
        return r;
    }

    // ---------------------------------------------------------------- shelf

    private JsonObject getUserBookShelf(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonObject e : all(u.getAsJsonArray("shelf"))) {
            JsonObject b = book(num(e, "bookID")), o = brief(b);
            o.addProperty("bookMark", num(e, "bookMark"));
            o.addProperty("sectionName", str(chapter(b, num(e, "bookMark")), "sectionName"));
            list.add(o);
        }
        return ok("bookList", list);
    }

    private JsonObject addBookToShelf(Map<String, String> p, JsonObject u) {
        JsonObject b = book(intP(p, "bookID", 0));
        if (b == null) return err(2, "书籍不存在");
        if (shelfEntry(u, num(b, "bookID")) == null) {
            JsonObject last = lastRead(str(u, "uid"), num(b, "bookID"));
            JsonArray shelf = new JsonArray();
            shelf.add(obj("bookID", num(b, "bookID"), "bookMark", num(last, "sectionOrder"), "addTime", now()));
            shelf.addAll(u.getAsJsonArray("shelf"));
            u.add("shelf", shelf);
        }
        return ok();
    }

    private JsonObject deleteBookToShelf(Map<String, String> p, JsonObject u) {
        Set<Integer> ids = new HashSet<>();
        for (String s : String.valueOf(p.get("bookID")).split(",")) if (s.trim().matches("\\d+")) ids.add(Integer.parseInt(s.trim()));
        JsonArray kept = new JsonArray();
        for (JsonObject e : all(u.getAsJsonArray("shelf"))) if (!ids.contains(num(e, "bookID"))) kept.add(e);
        JsonObject r = obj("code", 0, "delNum", u.getAsJsonArray("shelf").size() - kept.size());
        u.add("shelf", kept);
        return r;
    }

    // ---------------------------------------------------------------- book lists

    private JsonObject appGetIndexData() {
        JsonObject r = ok();
        JsonArray carousel = new JsonArray(), recommend = new JsonArray();
        for (JsonObject b : filter("carousel", 0, false)) carousel.add(obj("bookID", num(b, "bookID"), "cover", str(b, "cover")));
        for (JsonObject b : filter("recommend", 0, false)) recommend.add(obj("bookID", num(b, "bookID"), "describe", str(b, "describe")));
        r.add("carouselList", carousel);
        r.add("recommendList", recommend);
        r.add("womanHotList", briefs(filter("hot", 2, true)));
        r.add("manHotList", briefs(filter("hot", 1, true)));
        r.add("bouRecommendList", briefs(filter("recommend", 0, false)));
        r.add("fHandpickList", briefs(filter("fHandpick", 0, false)));
        r.add("sHandpickList", briefs(filter("sHandpick", 0, false)));
        r.add("freeLimitList", briefs(filter("freeLimit", 0, false)));
        r.add("rankList", briefs(filter("rank", 0, true)));
        return r;
    }

    private JsonObject getBookCategoryList() {
        JsonArray channels = new JsonArray();
        for (int ch = 1; ch <= 2; ch++) {
            List<JsonObject> cats = new ArrayList<>();
            for (JsonObject c : list("categories")) if (num(c, "channelID") == ch) cats.add(c);
            Collections.sort(cats, byNum("categorySort", false));
            JsonArray arr = new JsonArray();
            for (JsonObject c : cats) arr.add(c.deepCopy());
            JsonObject channel = obj("channelID", ch);
            channel.add("categoryList", arr);
            channels.add(channel);
        }
        return ok("channelList", channels);
    }

    private JsonObject getIndex5Icon(Map<String, String> p) {
        int type = intP(p, "type", 1);
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : list("books")) {
            boolean in = type == 1 ? flag(b, "new") : type == 2 ? num(b, "serial") == 1 : type == 3 ? flag(b, "hot")
                    : type == 5 ? num(b, "isFree") == 1 || flag(b, "freeLimit") : type == 10 && flag(b, "short");
            if (in) books.add(b);
        }
        if (type == 1) Collections.sort(books, byStr("createTime"));
        if (type == 3) Collections.sort(books, byNum("readNum", true));
        return bookPage("bookList", books, p);
    }

    private JsonObject getLookRank(Map<String, String> p) {
        boolean men = intP(p, "sex", 0) == 1;
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : list("books")) if (num(b, "channelID") == (men ? 1 : 2)) books.add(b);
        Collections.sort(books, byNum("readNum", true));
        return bookPage(men ? "mLookList" : "wLookList", books, p);
    }

    private JsonObject getBookList(Map<String, String> p) {
        int cat = intP(p, "categoryID", 0);
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : list("books")) for (JsonElement c : b.getAsJsonArray("categoryIDs")) if (c.getAsInt() == cat) books.add(b);
        return bookPage("bookList", books, p);
    }

    private JsonObject getKeyWordBookList(Map<String, String> p) {
        String kw = p.containsKey("keyWord") ? p.get("keyWord").trim() : "";
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject b : list("books")) if (!kw.isEmpty() && (str(b, "bookName").contains(kw) || str(b, "author").contains(kw))) books.add(b);
        if (books.isEmpty()) return err(2, "没有找到相关书籍");
        JsonObject r = bookPage("bookList", books, p);
        r.addProperty("totalNum", books.size());
        return r;
    }

    private JsonObject getTop10BookList() {
        JsonArray top = new JsonArray();
        for (JsonElement id : db.getAsJsonArray("top10")) top.add(obj("bookID", id.getAsInt(), "bookName", str(book(id.getAsInt()), "bookName")));
        return ok("topBookList", top);
    }

    private JsonObject getTodayRecommend() {
        JsonArray list = new JsonArray();
        for (JsonObject t : list("todayRecommend")) {
            JsonObject b = book(num(t, "bookID"));
            JsonArray cover = new JsonArray();
            cover.add(str(b, "cover"));
            cover.addAll(t.getAsJsonArray("images"));
            JsonObject o = obj("bookID", num(b, "bookID"), "bookName", str(b, "bookName"), "describe", str(t, "describe"),
                    "readNum", num(b, "readNum"), "intro", str(b, "intro"));
            o.add("cover", cover);
            list.add(o);
        }
        return ok("recommendList", list);
    }

    // ---------------------------------------------------------------- book, chapters, buying

    private JsonObject getBookDetail(Map<String, String> p, JsonObject u) {
        JsonObject b = book(intP(p, "bookID", 0));
        if (b == null) return err(2, "书籍不存在");
        int id = num(b, "bookID");
        String uid = str(u, "uid");
        JsonObject shelf = shelfEntry(u, id), last = lastRead(uid, id);
        JsonObject r = obj("code", 0, "sectionCount", b.getAsJsonArray("chapters").size(), "isOnShelf", shelf == null ? 0 : 1,
                "bookMark", last != null ? num(last, "sectionOrder") : num(shelf, "bookMark"), "userBookMoney", num(u, "bookMoney"));
        for (Map.Entry<String, JsonElement> e : brief(b).entrySet()) r.add(e.getKey(), e.getValue());
        JsonArray gifts = new JsonArray();
        for (JsonObject g : newest(list("giftLog"), "giftTime")) {
            if (num(g, "bookID") != id) continue;
            JsonObject giver = find("users", "uid", str(g, "uid"));
            gifts.add(obj("username", str(giver, "nickName"), "face", str(giver, "headImg"), "gift_time", str(g, "giftTime"),
                    "num", num(g, "num"), "gift_name", str(find("gifts", "id", str(g, "gid")), "name")));
        }
        r.add("giftList", gifts);
        return r;
    }

    private JsonObject appGetBookSectionList(Map<String, String> p) {
        JsonObject b = book(intP(p, "bookID", 0));
        if (b == null) return err(2, "书籍不存在");
        List<JsonObject> secs = all(b.getAsJsonArray("chapters"));
        if (intP(p, "sort", 0) == 1) Collections.reverse(secs);
        int page = page(p);
        JsonArray list = new JsonArray();
        for (JsonObject s : secs) {
            list.add(obj("sectionIsFree", num(s, "sectionIsFree"), "sectionOrder", num(s, "sectionOrder"),
                    "sectionName", str(s, "sectionName"), "sectionUpTime", str(s, "sectionUpTime")));
        }
        JsonObject r = obj("code", 0, "sectionCount", secs.size(), "serial", num(b, "serial"), "bookName", str(b, "bookName"), "nowPage", page);
        r.add("sectionList", list);
        return r;
    }

    private JsonObject getSectionContent(Map<String, String> p, JsonObject u) {
        JsonObject b = book(intP(p, "bookID", 0));
        int order = Math.max(1, intP(p, "sectionOrder", 0));
        JsonObject sec = b == null ? null : chapter(b, order);
        if (sec == null) return err(3, "章节不存在");
        int id = num(b, "bookID");
        String uid = str(u, "uid");
        JsonObject r = obj("code", 0, "bookID", id, "bookName", str(b, "bookName"), "sectionOrder", order,
                "sectionName", str(sec, "sectionName"), "sectionCount", b.getAsJsonArray("chapters").size());
        if (!canRead(u, b, sec)) {
            r.addProperty("code", 2);
            r.addProperty("price", price(b, sec));
            r.addProperty("userBookMoney", num(u, "bookMoney"));
            return r;
        }
        r.addProperty("content", str(sec, "content"));
        log("readLog", "uid", uid, "bookID", id, "sectionOrder", order, "readTime", now());
        b.addProperty("readNum", num(b, "readNum") + 1);
        JsonObject shelf = shelfEntry(u, id);
        if (shelf != null) shelf.addProperty("bookMark", order);
        return r;
    }

    private JsonObject buySection(Map<String, String> p, JsonObject u) {
        JsonObject b = book(intP(p, "bookID", 0));
        int order = Math.max(1, intP(p, "sectionOrder", 0));
        JsonObject sec = b == null ? null : chapter(b, order);
        if (sec == null) return err(3, "章节不存在");
        if (!canRead(u, b, sec)) {
            int price = price(b, sec);
            if (num(u, "bookMoney") < price) return err(4, "书币不足");
            u.addProperty("bookMoney", num(u, "bookMoney") - price);
            String uid = str(u, "uid"), time = now();
            log("consumeLog", "uid", uid, "bookID", num(b, "bookID"), "sectionOrder", order, "spendNum", price, "spendTime", time);
            if (num(b, "is_single_pay") == 1) {
                log("singlePayLog", "uid", uid, "bookID", num(b, "bookID"), "costBKmoney", price, "createTime", time);
            }
        }
        return obj("code", 0, "userBookMoney", num(u, "bookMoney"));
    }

    private boolean canRead(JsonObject u, JsonObject b, JsonObject sec) {
        if (num(sec, "sectionIsFree") == 1 || num(b, "isFree") == 1 || num(u, "isVip") == 1) return true;
        String uid = str(u, "uid");
        int id = num(b, "bookID");
        for (JsonObject s : byUser("singlePayLog", uid)) if (num(s, "bookID") == id) return true;
        if (num(b, "is_single_pay") == 1) return false;
        for (JsonObject c : byUser("consumeLog", uid)) {
            if (num(c, "bookID") == id && num(c, "sectionOrder") == num(sec, "sectionOrder")) return true;
        }
        return false;
    }

    private int price(JsonObject b, JsonObject sec) {
        return num(b, "is_single_pay") == 1 ? num(b, "single_money") : num(sec, "price");
    }

    // ---------------------------------------------------------------- recharge, gifts

    private JsonObject createAZOrder(Map<String, String> p, JsonObject u) {
        JsonObject plan = find("rechargePlans", "id", p.get("recharge_id"));
        if (plan == null) return err(2, "充值方案不存在");
        Date d = new Date();
        long ts = d.getTime() / 1000;
        String prepayid = "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(d) + String.format("%04d", list("orders").size() + 1);
        String appid = "wx5a1b2c3d4e5f6a7b", partnerid = "1000000001", pkg = "Sign=WXPay";
        String noncestr = md5(str(u, "uid") + prepayid + System.identityHashCode(d));
        String sign = md5("appid=" + appid + "&noncestr=" + noncestr + "&package=" + pkg + "&partnerid=" + partnerid
                + "&prepayid=" + prepayid + "&timestamp=" + ts + "&key=bookserverstubkey").toUpperCase();
        log("orders", "orderNo", prepayid, "uid", str(u, "uid"), "recharge_id", str(plan, "id"), "moneyNum", num(plan, "moneyNum"),
                "pid", p.get("pid"), "createTime", now(), "paid", 0);
        return obj("code", 0, "appid", appid, "partnerid", partnerid, "prepayid", prepayid, "package", pkg,
                "noncestr", noncestr, "timestamp", ts, "sign", sign);
    }

    private JsonObject payGift(Map<String, String> p, JsonObject u) {
        JsonObject b = book(intP(p, "bookID", 0));
        JsonObject gift = find("gifts", "id", p.get("gid"));
        int n = intP(p, "num", 0);
        if (b == null || gift == null || n < 1) return err(3, b == null ? "书籍不存在" : gift == null ? "礼物不存在" : "数量错误");
        int cost = n * num(gift, "val");
        if (num(u, "bookMoney") < cost) return err(2, "书币不足");
        u.addProperty("bookMoney", num(u, "bookMoney") - cost);
        log("giftLog", "uid", str(u, "uid"), "bookID", num(b, "bookID"), "gid", num(gift, "id"), "num", n, "giftTime", now());
        return obj("code", 0, "userBookMoney", num(u, "bookMoney"));
    }

    // ---------------------------------------------------------------- records

    private JsonObject consumeLog(Map<String, String> p, JsonObject u, int bookID) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newest(byUser("consumeLog", str(u, "uid")), "spendTime")) {
            if (bookID != 0 && num(c, "bookID") != bookID) continue;
            JsonObject b = book(num(c, "bookID"));
            rows.add(obj("bookID", num(c, "bookID"), "bookName", str(b, "bookName"), "spendTime", str(c, "spendTime"),
                    "sectionName", str(chapter(b, num(c, "sectionOrder")), "sectionName"), "sectionOrder", num(c, "sectionOrder"),
                    "sectionSpendNum", num(c, "spendNum")));
        }
        return recordPage("consumeList", rows, p);
    }

    private JsonObject getUserBuyBookLog(Map<String, String> p, JsonObject u) {
        String uid = str(u, "uid");
        Map<Integer, JsonObject> byBook = new LinkedHashMap<>();
        for (JsonObject c : newest(byUser("consumeLog", uid), "spendTime")) {
            int id = num(c, "bookID");
            JsonObject b = book(id), row = byBook.get(id);
            if (row == null) {
                byBook.put(id, row = obj("bookID", id, "bookName", str(b, "bookName"), "buyLastTime", str(c, "spendTime"),
                        "cover", str(b, "cover"), "buyScetionNum", 0));
            }
            row.addProperty("buyScetionNum", num(row, "buyScetionNum") + 1);
        }
        for (JsonObject s : byUser("singlePayLog", uid)) {
            JsonObject row = byBook.get(num(s, "bookID"));
            if (row != null) row.addProperty("buyScetionNum", book(num(s, "bookID")).getAsJsonArray("chapters").size());
        }
        return recordPage("buyList", new ArrayList<>(byBook.values()), p);
    }

    private JsonObject getUseAwardLog(Map<String, String> p, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : newest(byUser("rechargeLog", str(u, "uid")), "rechargeTime")) {
            rows.add(obj("rechargeTime", str(a, "rechargeTime"), "type", num(a, "type"), "rechargeMoney", num(a, "rechargeMoney"),
                    "bookCoin", num(a, "bookCoin")));
        }
        return recordPage("awardList", rows, p);
    }

    private JsonObject getUserSinglePayBook(Map<String, String> p, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : newest(byUser("singlePayLog", str(u, "uid")), "createTime")) {
            JsonObject b = book(num(s, "bookID"));
            rows.add(obj("bookID", num(s, "bookID"), "createTime", str(s, "createTime"), "cover", str(b, "cover"),
                    "costBKmoney", num(s, "costBKmoney"), "bookName", str(b, "bookName")));
        }
        return recordPage("singlePayList", rows, p);
    }

    private JsonObject getUser5ReadLog(Map<String, String> p, JsonObject u) {
        JsonArray list = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (JsonObject rl : newest(byUser("readLog", str(u, "uid")), "readTime")) {
            JsonObject b = book(num(rl, "bookID"));
            if (!seen.add(num(b, "bookID"))) continue;
            list.add(obj("bookID", num(b, "bookID"), "bookName", str(b, "bookName"), "readTime", str(rl, "readTime"),
                    "sectionName", str(chapter(b, num(rl, "sectionOrder")), "sectionName"), "sectionOrder", num(rl, "sectionOrder")));
            if (list.size() == 5) break;
        }
        return ok("readList", list);
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok() {
        return obj("code", 0);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    private static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    /** Builds an object from name/value pairs (numbers and strings). */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? "" : v.toString());
        }
        return o;
    }

    private void log(String name, Object... kv) {
        db.getAsJsonArray(name).add(obj(kv));
    }

    private List<JsonObject> list(String name) {
        return all(db.getAsJsonArray(name));
    }

    private static List<JsonObject> all(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private List<JsonObject> byUser(String name, String uid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(name)) if (str(o, "uid").equals(uid)) l.add(o);
        return l;
    }

    /** Newest first: by the time field, and later entries first among equal times. */
    private static List<JsonObject> newest(List<JsonObject> l, String timeKey) {
        List<JsonObject> r = new ArrayList<>(l);
        Collections.reverse(r);
        Collections.sort(r, byStr(timeKey));
        return r;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) if (str(o, key).equals(value)) return o;
        return null;
    }

    private JsonObject book(int id) {
        return find("books", "bookID", String.valueOf(id));
    }

    private static JsonObject chapter(JsonObject b, int order) {
        for (JsonObject s : all(b.getAsJsonArray("chapters"))) if (num(s, "sectionOrder") == order) return s;
        return null;
    }

    private static JsonObject shelfEntry(JsonObject u, int bookID) {
        for (JsonObject e : all(u.getAsJsonArray("shelf"))) if (num(e, "bookID") == bookID) return e;
        return null;
    }

    private JsonObject lastRead(String uid, int bookID) {
        for (JsonObject r : newest(byUser("readLog", uid), "readTime")) if (num(r, "bookID") == bookID) return r;
        return null;
    }

    private static boolean flag(JsonObject b, String f) {
        for (JsonElement e : b.getAsJsonArray("flags")) if (e.getAsString().equals(f)) return true;
        return false;
    }

    /** Books carrying a flag, of one channel (0 = both), optionally most read first. */
    private List<JsonObject> filter(String f, int channel, boolean byReads) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : list("books")) if (flag(b, f) && (channel == 0 || num(b, "channelID") == channel)) l.add(b);
        if (byReads) Collections.sort(l, byNum("readNum", true));
        return l;
    }

    /** The book fields the list screens read, with categoryList[categoryID, categoryName]. */
    private JsonObject brief(JsonObject b) {
        JsonObject o = obj("bookID", num(b, "bookID"), "bookName", str(b, "bookName"), "author", str(b, "author"),
                "cover", str(b, "cover"), "intro", str(b, "intro"), "serial", num(b, "serial"), "wordTotalNum", num(b, "wordTotalNum"),
                "readNum", num(b, "readNum"), "channelID", num(b, "channelID"), "isFree", num(b, "isFree"),
                "is_single_pay", num(b, "is_single_pay"), "single_money", num(b, "single_money"), "createTime", str(b, "createTime"));
        JsonArray cats = new JsonArray();
        for (JsonElement id : b.getAsJsonArray("categoryIDs")) {
            cats.add(obj("categoryID", id.getAsInt(), "categoryName", str(find("categories", "categoryID", id.getAsString()), "categoryName")));
        }
        o.add("categoryList", cats);
        return o;
    }

    private JsonArray briefs(List<JsonObject> books) {
        JsonArray a = new JsonArray();
        for (JsonObject b : books) a.add(brief(b));
        return a;
    }

    private JsonObject bookPage(String key, List<JsonObject> books, Map<String, String> p) {
        return ok(key, briefs(slice(books, page(p))));
    }

    /** The four record screens: an empty page answers code 1 ("no record" on page 1, "no more" later). */
    private static JsonObject recordPage(String key, List<JsonObject> rows, Map<String, String> p) {
        int page = page(p);
        List<JsonObject> part = slice(rows, page);
        if (part.isEmpty()) return err(1, page == 1 ? "暂无记录" : "没有更多了");
        JsonArray a = new JsonArray();
        for (JsonObject o : part) a.add(o);
        return ok(key, a);
    }

    private static int page(Map<String, String> p) {
        return Math.max(1, intP(p, "page", 1));
    }

    private static <T> List<T> slice(List<T> l, int page) {
        int from = (page - 1) * PAGE_SIZE;
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + PAGE_SIZE));
    }

    private static int intP(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Comparator<JsonObject> byNum(String k, boolean desc) {
        return (a, b) -> desc ? Integer.compare(num(b, k), num(a, k)) : Integer.compare(num(a, k), num(b, k));
    }

    /** Descending by a "yyyy-MM-dd HH:mm:ss" field (such strings sort as text). */
    private static Comparator<JsonObject> byStr(String k) {
        return (a, b) -> str(b, k).compareTo(str(a, k));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
