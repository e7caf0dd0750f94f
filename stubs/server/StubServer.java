// 服务器替身: a stand-in for the app's web API (getdata.ashx and the rest), which can't be had here.
// It answers every host of stubs/hosts on 127.0.0.1:80, routing by path only, from the seed data in
// data/ beside this file; its state (users, coins, coupons, orders, downloads, uploads) lives in
// memory for one run. Bank files are built at start from data/questions.txt in the import format
// the app reads, their texts DES-encrypted as crypto.DesCipher does (same key and IV).
// Run: java -cp target/stub-server StubServer stubs/server
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

public class StubServer {
	static final class User {
		String name, pwd, team;
		int coins, money;
	}

	static final class Coupon {
		String no, ps, owner, mz, added, czName = "", czDate = "";
	}

	/** A bank: a catalogue one (TK) or a team one (TTK), and the question set its file is made of. */
	static final class Bank {
		String tid, owner, title, price, major, added, set;
		boolean team;
		int downs;
	}

	static final Map<String, String> settings = new HashMap<>();
	static final Map<String, User> users = new LinkedHashMap<>();
	static final List<Coupon> coupons = new ArrayList<>();
	static final List<String[]> hy = new ArrayList<>(), tl = new ArrayList<>(), gz = new ArrayList<>();
	static final Map<String, Bank> banks = new LinkedHashMap<>();
	static final Map<String, String[]> teams = new LinkedHashMap<>();
	static final List<String[]> videos = new ArrayList<>();
	static final Map<String, String> picColours = new HashMap<>();
	static final Map<String, List<String[]>> sets = new HashMap<>();
	static final Map<String, String> setSources = new HashMap<>();
	static final Map<String, byte[]> files = new HashMap<>();
	static final Map<String, Set<String>> bankPics = new HashMap<>();
	static final List<Map<String, String>> orders = new ArrayList<>(), uploads = new ArrayList<>(),
			applications = new ArrayList<>();
	static final Pattern PIC = Pattern.compile("♂([^♂]+?\\.(?:png|jpg|jpeg))♂");
	static final Random random = new Random();

	public static void main(String[] args) throws Exception {
		Path data = Path.of(args.length > 0 ? args[0] : "stubs/server", "data");
		load(data);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("stub server on 127.0.0.1:80, " + users.size() + " users, " + banks.size() + " banks");
	}

	// ---- seed data ----

	static void load(Path data) throws Exception {
		for (String line : Files.readAllLines(data.resolve("seed.txt"), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "SET": settings.put(f[1], f[2]); break;
			case "USER": addUser(f[1], f[2], Integer.parseInt(f[3]), Integer.parseInt(f[4]), f[5]); break;
			case "COUPON": {
				Coupon c = new Coupon();
				c.no = f[1]; c.ps = f[2]; c.owner = f[3]; c.mz = f[4]; c.added = f[5]; c.czName = f[6]; c.czDate = f[7];
				coupons.add(c);
				break;
			}
			case "HY": hy.add(new String[] {f[1], f[2]}); break;
			case "TL": tl.add(new String[] {f[1], f[2]}); break;
			case "GZ": gz.add(new String[] {f[1], f[2], f[3]}); break;
			case "TK": addBank(f[1], f[2], f[3], f[4], "", "", Integer.parseInt(f[5]), f[6]).team = false; break;
			case "TTK": addBank(f[2], f[1], f[3], "0", f[4], f[5], 0, f[6]).team = true; break;
			case "TEAM": teams.put(f[1], new String[] {f[1], f[2], f[3], f[4], f[5]}); break;
			case "VIDEO": videos.add(new String[] {f[1], f[2], f[3], f[4]}); break;
			case "PIC": picColours.put(f[1], f[2]); break;
			default: throw new IllegalArgumentException("seed.txt: " + line);
			}
		}
		String set = null;
		for (String line : Files.readAllLines(data.resolve("questions.txt"), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			if (line.startsWith("@")) {
				set = f[0].substring(1);
				setSources.put(set, f[1]);
				sets.put(set, new ArrayList<>());
			} else {
				sets.get(set).add(f);
			}
		}
		for (Bank b : banks.values())
			buildBankFiles(b);
	}

	static User addUser(String name, String pwd, int coins, int money, String team) {
		User u = new User();
		u.name = name; u.pwd = pwd; u.coins = coins; u.money = money; u.team = team;
		users.put(name, u);
		return u;
	}

	static Bank addBank(String tid, String owner, String title, String price, String major, String added, int downs,
			String set) {
		Bank b = new Bank();
		b.tid = tid; b.owner = owner; b.title = title; b.price = price; b.major = major; b.added = added;
		b.downs = downs; b.set = set;
		banks.put(tid, b);
		return b;
	}

	/**
	 * The bank file "<tid>.txt": GB2312, a line a question, 14 fields split by ※. Fields 12 and 13
	 * are both integers, so the 13-field reader (image = [11], Expr1 = [12]) and the 14-field readers
	 * (source = [11], image = [12], Expr1 = [13]) all read each line. Its pictures go to "<tid>/<name>".
	 */
	static void buildBankFiles(Bank b) throws Exception {
		List<String[]> qs = sets.get(b.set);
		if (qs == null)
			throw new IllegalArgumentException("no question set " + b.set);
		StringBuilder sb = new StringBuilder();
		Set<String> pics = new LinkedHashSet<>();
		int n = 0;
		for (String[] q : qs) {
			n++;
			List<String> f = new ArrayList<>();
			f.add(Integer.toString(n));
			f.add(des(q[1]));
			f.add(des(q[2]));
			f.add(q[0]);
			f.add("1");
			for (int i = 3; i < 9; i++)
				f.add(des(i < q.length ? q[i] : ""));
			f.add(des(setSources.get(b.set)));
			f.add(Integer.toString(n));
			f.add(Integer.toString(n));
			sb.append(String.join("※", f)).append("\r\n");
			for (String text : q) {
				Matcher m = PIC.matcher(text);
				while (m.find())
					pics.add(m.group(1));
			}
		}
		files.put(b.tid + ".txt", sb.toString().getBytes("GB2312"));
		bankPics.put(b.tid, pics);
		// Every picture a question names becomes a solid 64 by 48 PNG. Its colour comes from the
		// PIC line for that name in seed.txt, or grey 9E9E9E if there is none. The app gets a file
		// of the right name and type, not the real question picture.
		for (String pic : pics)
			files.put(b.tid + "/" + pic, png(picColours.getOrDefault(pic, "9E9E9E")));
	}

	/** The encryption of crypto.DesCipher (own copy): DES/CBC/PKCS5, UTF-8 text, Base64 with no line breaks. */
	static String des(String text) throws Exception {
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("lgTr@986".getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(new byte[] {0x4C, 0x67, 0x54, 0x72, 0x61, 0x69, 0x6E, 0x31}));
		return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	static byte[] png(String rgb) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++)
			for (int x = 0; x < 64; x++)
				img.setRGB(x, y, Integer.parseInt(rgb, 16));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String low = path.toLowerCase();
			Map<String, String> p = params(ex);
			System.out.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + path + " " + p);
			if (low.endsWith("/getdata.ashx") || low.endsWith("/updata.ashx") || low.endsWith("/postdowninfo.ashx"))
				text(ex, command(p.getOrDefault("cmd", ""), p));
			else if (low.contains("/lg_train_userfile/") || low.contains("/lg_train_vipfile/"))
				file(ex, path.substring(low.indexOf("file/") + 5));
			else if (low.equals("/api/update.xml"))
				send(ex, 200, "text/xml; charset=UTF-8", updateXml().getBytes(StandardCharsets.UTF_8));
			else if (low.equals("/api/update/lgtrain.apk"))
				send(ex, 200, "application/vnd.android.package-archive",
						("lg.Train " + settings.get("version") + " update (stand-in file)\n").getBytes(StandardCharsets.UTF_8));
			else if (low.startsWith("/team/"))
				page(ex, teamPage(path.substring(6).replace("/", ""), p));
			else if (low.equals("/video/play.aspx"))
				page(ex, videoPage(p));
			else if (low.equals("/mobilealipay/mpay.aspx"))
				page(ex, payPage(p));
			else
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** Query and form fields; a form is decoded in the charset its Content-Type names (UTF-8 if none). */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<>();
		decode(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, p);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher m = Pattern.compile("charset=\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE).matcher(type);
		Charset cs = m.find() && Charset.isSupported(m.group(1)) ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
		decode(new String(ex.getRequestBody().readAllBytes(), cs), cs, p);
		return p;
	}

	static void decode(String raw, Charset cs, Map<String, String> p) {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, cs), URLDecoder.decode(v, cs));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	static void text(HttpExchange ex, String reply) throws IOException {
		send(ex, 200, reply.startsWith("{") ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8",
				reply.getBytes(StandardCharsets.UTF_8));
	}

	static void page(HttpExchange ex, String[] titleAndBody) throws IOException {
		String title = esc(titleAndBody[0]), html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h2>" + title + "</h2>" + titleAndBody[1] + "</body></html>";
		send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	static void file(HttpExchange ex, String name) throws IOException {
		byte[] body = files.get(name);
		if (body == null)
			send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", body);
	}

	// ---- commands of getdata.ashx / updata.ashx / PostDownInfo.ashx ----

	static synchronized String command(String cmd, Map<String, String> p) throws Exception {
		String un = p.getOrDefault("un", "");
		User u = users.get(un);
		switch (cmd.toLowerCase()) {
		case "mlogin":
			return u != null && u.pwd.equals(p.get("up")) ? "ok" : "error";
		case "mreg": {
			String pwd = p.getOrDefault("pwd", "");
			if (un.isEmpty() || pwd.isEmpty())
				return "0";
			if (u != null)
				return "2";
			addUser(un, pwd, Integer.parseInt(settings.get("newUserCoins")), 0, "0");
			Coupon c = new Coupon();
			boolean taken = true;
			for (int k = 1001 + coupons.size(); taken; k++) {
				c.no = String.valueOf(k);
				taken = false;
				for (Coupon x : coupons)
					taken |= x.no.equals(c.no);
			}
			c.ps = String.format("%06d", random.nextInt(1000000));
			c.owner = un; c.mz = settings.get("newUserCoupon"); c.added = LocalDate.now().toString();
			coupons.add(c);
			return "1";
		}
		case "checkxxb": {
			if (u == null)
				return "error";
			int owned = 0, unused = 0;
			for (Coupon c : coupons)
				if (c.owner.equals(un)) {
					owned++;
					unused += c.czName.isEmpty() ? 1 : 0;
				}
			String[] t = teams.get(u.team);
			return u.money + "|" + owned + "|" + u.coins + "|" + unused + "|" + u.team + "|" + (t == null ? "" : t[1]);
		}
		case "jds": {
			int ds;
			try {
				ds = Integer.parseInt(p.getOrDefault("ds", "").trim());
			} catch (NumberFormatException e) {
				return "error";
			}
			if (u == null || ds < 0 || u.coins < ds)
				return "error";
			u.coins -= ds;
			return "ok";
		}
		case "xfyunjuan": {
			if (u == null) // ExchangeRunnable URL-encodes the name once more than the form does
				u = users.get(URLDecoder.decode(un, StandardCharsets.UTF_8));
			String jh = p.getOrDefault("jh", "").trim();
			for (Coupon c : coupons)
				if (u != null && (c.no + c.ps).equals(jh) && c.czName.isEmpty()) {
					c.czName = u.name;
					c.czDate = LocalDate.now().toString();
					u.coins += Integer.parseInt(c.mz) * 10;
					return "ok";
				}
			return "error";
		}
		case "getyunjuan": {
			List<String[]> rows = new ArrayList<>();
			for (Coupon c : coupons)
				if (c.owner.equals(un))
					rows.add(new String[] {c.no, c.ps, c.added, c.mz, c.czName.isEmpty() ? "未充值" : "已充值", c.czName, c.czDate});
			return json(rows, "KNO", "KPS", "KADDDATE", "KMZ", "KCZ", "KCZNAME", "KCZDATE");
		}
		case "trade": {
			String no = p.getOrDefault("teade_no", "");
			for (Map<String, String> o : orders)
				if (o.get("teade_no").equals(no))
					return "error";
			if (u == null || no.isEmpty())
				return "error";
			orders.add(record(p));
			return "ok";
		}
		case "gethylist":
			return json(hy, "HYID", "HYNAME");
		case "gettlhylist":
			return json(tl, "HYID", "HYNAME");
		case "getgzlist": {
			List<String[]> rows = new ArrayList<>();
			for (String[] g : gz)
				if (g[1].equals(p.get("id")))
					rows.add(new String[] {g[0], g[2]});
			return json(rows, "GZID", "GZNAME");
		}
		case "gettklist": {
			List<String[]> rows = new ArrayList<>();
			for (Bank b : banks.values())
				if (!b.team && b.owner.equals(p.get("id")))
					rows.add(new String[] {b.tid, b.title, b.price, b.tid + ".txt", Integer.toString(b.downs)});
			return json(rows, "tid", "TITLE", "XXBS", "FILENAME", "DOWN_BS");
		}
		case "gettkpic": {
			List<String[]> rows = new ArrayList<>();
			for (String pic : bankPics.getOrDefault(p.getOrDefault("id", ""), Set.of()))
				rows.add(new String[] {pic});
			return json(rows, "picFileName");
		}
		case "getteamlist": {
			List<String[]> rows = new ArrayList<>();
			for (String[] t : teams.values())
				rows.add(new String[] {t[0], t[1], t[2], t[4], t[3]});
			return json(rows, "id", "Company", "Leader", "Note", "Status");
		}
		case "addtoteam": {
			if (u == null || !teams.containsKey(p.get("tid")))
				return "error";
			u.team = p.get("tid");
			applications.add(record(p));
			return "ok";
		}
		case "getteamtklist": {
			String team = u == null ? "" : u.team;
			List<String[]> rows = new ArrayList<>();
			for (Bank b : banks.values())
				if (b.team && b.owner.equals(team))
					rows.add(new String[] {b.tid, b.title, b.major, b.tid + ".txt", b.added});
			return json(rows, "Tid", "TiKuName", "TKZY", "FilePath", "AddTime");
		}
		case "getteamzxktlist": {
			List<String[]> rows = new ArrayList<>();
			for (String[] v : videos)
				if (v[0].equals(p.get("tid")))
					rows.add(new String[] {"http://www.videodata.example/video/play.aspx?id=" + v[1], v[2]});
			return json(rows, "MP4", "V_NAME");
		}
		case "updata":
			if (!users.containsKey(p.getOrDefault("u", "")))
				return "error";
			uploads.add(record(p));
			return "ok";
		case "postinfo": {
			Bank b = banks.get(p.getOrDefault("tid", ""));
			if (b == null)
				return "0";
			b.downs++;
			return "1";
		}
		default:
			return "error";
		}
	}

	static Map<String, String> record(Map<String, String> p) {
		Map<String, String> r = new LinkedHashMap<>(p);
		r.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		return r;
	}

	/** {"fdata":[{...},...]} with no spaces, so an empty list is exactly {"fdata":[]}. */
	static String json(List<String[]> rows, String... keys) {
		StringBuilder sb = new StringBuilder("{\"fdata\":[");
		for (int r = 0; r < rows.size(); r++) {
			sb.append(r == 0 ? "{" : ",{");
			for (int k = 0; k < keys.length; k++)
				sb.append(k == 0 ? "\"" : ",\"").append(keys[k]).append("\":\"")
						.append(rows.get(r)[k].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
			sb.append('}');
		}
		return sb.append("]}").toString();
	}

	// ---- files and pages ----

	static String updateXml() {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n<version>" + settings.get("version")
				+ "</version>\n<url>http://www.exam-app.example/API/update/lgTrain.apk</url>\n<message>"
				+ settings.get("message") + "</message>\n</update>\n";
	}

	static synchronized User login(Map<String, String> p) {
		User u = users.get(p.getOrDefault("u", ""));
		return u != null && u.pwd.equals(p.get("p")) ? u : null;
	}

	static synchronized String[] teamPage(String id, Map<String, String> p) {
		String[] t = teams.get(id);
		if (t == null)
			return new String[] {"团体不存在", "<p>没有编号为 " + esc(id) + " 的团体。</p>"};
		User u = login(p);
		if (u == null)
			return new String[] {t[1], "<p>用户名或密码错误，请先登录。</p>"};
		StringBuilder sb = new StringBuilder("<p>负责人：" + esc(t[2]) + "　状态：" + esc(t[3]) + "</p><p>" + esc(t[4])
				+ "</p><p>欢迎您，" + esc(u.name) + (id.equals(u.team) ? "（本团体成员）" : "（非本团体成员）") + "</p><h3>团体题库</h3><ul>");
		for (Bank b : banks.values())
			if (b.team && b.owner.equals(id))
				sb.append("<li><a href=\"/lg_train_vipFile/").append(b.tid).append(".txt\">").append(esc(b.title)).append("</a></li>");
		sb.append("</ul><h3>在线课堂</h3><ul>");
		for (String[] v : videos)
			if (v[0].equals(id))
				sb.append("<li><a href=\"/video/play.aspx?id=").append(v[1]).append("&amp;u=").append(URLEncoder.encode(u.name, StandardCharsets.UTF_8))
						.append("&amp;p=").append(URLEncoder.encode(u.pwd, StandardCharsets.UTF_8)).append("\">").append(esc(v[2])).append("</a></li>");
		sb.append("</ul><h3>成员学习记录</h3><ul>");
		for (User m : users.values())
			if (id.equals(m.team)) {
				sb.append("<li>").append(esc(m.name));
				for (Map<String, String> up : uploads)
					if (m.name.equals(up.get("u")))
						sb.append("：").append(esc(up.get("time"))).append(" 模拟考试").append(esc(up.getOrDefault("c", "")))
								.append("次，最高分").append(esc(up.getOrDefault("mnkszgf", "")));
				sb.append("</li>");
			}
		sb.append("</ul><h3>入队申请</h3><ul>");
		for (Map<String, String> a : applications)
			if (id.equals(a.get("tid")))
				sb.append("<li>").append(esc(a.get("time"))).append(" ").append(esc(a.get("un"))).append("：")
						.append(esc(a.getOrDefault("note", ""))).append("</li>");
		return new String[] {t[1], sb.append("</ul>").toString()};
	}

	static String[] videoPage(Map<String, String> p) {
		// A matching id with a good login gives only a black box holding the title, plus the
		// description text. No video is served, unlike the real play page that the MP4 links from
		// getteamzxktlist point to.
		for (String[] v : videos)
			if (v[1].equals(p.get("id")))
				return login(p) == null ? new String[] {v[2], "<p>用户名或密码错误，请先登录。</p>"}
						: new String[] {v[2], "<div style=\"background:#000;color:#fff;height:180px\">" + esc(v[2])
								+ "</div><p>" + esc(v[3]) + "</p>"};
		return new String[] {"视频不存在", "<p>没有这个视频。</p>"};
	}

	/**
	 * The page only echoes every request field as a table row and states that the order is unpaid.
	 * No payment is taken or recorded, and nothing in this server ever marks an order from the
	 * trade command as paid.
	 */
	static String[] payPage(Map<String, String> p) {
		StringBuilder sb = new StringBuilder("<table>");
		for (Map.Entry<String, String> e : p.entrySet())
			sb.append("<tr><td>").append(esc(e.getKey())).append("</td><td>").append(esc(e.getValue())).append("</td></tr>");
		return new String[] {"支付宝支付", sb + "</table><p>此处不能在线付款，订单未支付。</p>"};
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
