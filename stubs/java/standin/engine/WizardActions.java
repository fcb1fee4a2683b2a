// Stand-in for the terminal engine's parts behind the setup wizard and the tools screen: accounts, audio list, hardware tests, logo, provisioning.
package standin.engine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Accounts are the rows of "account" (add gives an oid, edit replaces the row with that oid); the
 * engine registers an enabled one at once and announces it as <Service>/status. The provisioning
 * service on :88 answers XML: "status" names the account the terminal is registered with,
 * "configuration" checks a user and the MD5 of its password and registers the terminal with it,
 * "list" answers that user the directory ("provisioning/directory") as entries.
 */
final class WizardActions {
    /** The text fields of an account record: an H.323 account, sent without some, has them empty. */
    private static final String[] FIELDS = {"name", "host", "auth_realm", "transport", "auth_user", "outbound_proxy", "user", "password"};
    private static final Map<String, String> SERVICES = Map.of("cloudvideo", "CloudVideo", "sip", "SIP", "h323", "GK");

    private WizardActions() {
    }

    static void register(Engine e) {
        Store s = e.store;
        // The audio page's list: the general audio rows, then the input and output rows.
        e.actions.put("preferences/audio/get/0", r -> {
            JsonArray rows = new JsonArray();
            for (String key : new String[]{"preferences/audio", "preferences/audioin", "preferences/audioout"}) {
                if (s.has(key)) rows.addAll(s.get(key).getAsJsonArray());
            }
            return Engine.ok(rows);
        });
        e.actions.put("account/add", r -> saveAccount(e, r.json().getAsJsonObject(), true));
        e.actions.put("account/edit", r -> saveAccount(e, r.json().getAsJsonObject(), false));
        e.actions.put("account/statuslist/get", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement a : s.get("account").getAsJsonArray()) {
                JsonObject row = new JsonObject();
                String type = a.getAsJsonObject().get("acc_type").getAsString();
                JsonElement status = s.get("account/" + type + "/status");
                row.addProperty("acc_type", type);
                row.add("username", a.getAsJsonObject().get("user"));
                row.add("outbound_proxy", a.getAsJsonObject().get("outbound_proxy"));
                row.addProperty("status", status == null ? "Unregistered" : status.getAsJsonObject().get("status").getAsString());
                list.add(row);
            }
            return Engine.ok(list);
        });
        // An activation code sets the account mode it belongs to.
        e.actions.put("account/activationcode/set", r -> Engine.ok(s.merge("account/typestatus", r.json())));
        for (String test : new String[]{"len", "hotpixel", "burn"}) {
            e.actions.put("test/" + test, r -> {
                JsonObject running = new JsonObject();
                running.addProperty("test", test);
                s.put("test/status", running);
                return Engine.ok(null);
            });
        }
        e.resources88.put("custom/logo.png", r -> new Engine.Served("image/png", Files.readAllBytes(Engine.SEED.resolveSibling("logo.png"))));
        e.resources88.put("api/provisioning", r -> new Engine.Served("application/xml", provisioning(s, r.body()).getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject saveAccount(Engine e, JsonObject account, boolean add) {
        for (String field : FIELDS) if (!account.has(field)) account.addProperty(field, "");
        JsonArray rows = e.store.get("account").getAsJsonArray();
        if (add) {
            account.addProperty("oid", String.valueOf(rows.size() + 1));
            rows.add(account);
        } else {
            int at = indexOf(rows, "oid", account.get("oid").getAsString());
            rows.set(at, account);
        }
        e.store.put("account", rows);
        String type = account.get("acc_type").getAsString();
        JsonObject status = new JsonObject();
        status.addProperty("alias", "");
        status.addProperty("status", account.get("enabled").getAsBoolean() ? "Registered" : "Unregistered");
        status.add("server", account.get("outbound_proxy"));
        status.add("username", account.get("user"));
        e.store.put("account/" + type + "/status", status);
        e.bus.post(SERVICES.get(type), "status", status);
        return Engine.ok(null);
    }

    private static int indexOf(JsonArray rows, String field, String value) {
        for (int i = 0; i < rows.size(); i++) {
            JsonElement v = rows.get(i).getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) return i;
        }
        throw new IllegalArgumentException("no " + field + " " + value);
    }

    private static String provisioning(Store s, String xml) throws Exception {
        Element p = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        JsonObject state = s.get("provisioning").getAsJsonObject();
        JsonArray accounts = state.getAsJsonArray("accounts");
        switch (p.getAttribute("action")) {
            case "status":
                String user = state.get("registered").getAsString();
                if (user.isEmpty()) return "<response><result>ok</result><status>none</status></response>";
                JsonObject a = accounts.get(indexOf(accounts, "user", user)).getAsJsonObject();
                return "<response><result>ok</result><status>registered</status><username>" + user + "</username><password>"
                        + a.get("password").getAsString() + "</password></response>";
            case "configuration":
                JsonObject acc = login(accounts, p);
                if (acc != null) {
                    state.add("registered", acc.get("user"));
                    s.put("provisioning", state);
                    JsonObject conf = new JsonObject();
                    conf.add("h323", acc.get("h323"));
                    conf.add("sip", acc.get("sip"));
                    return "<response><result>ok</result><configuration>" + toXml(conf) + "</configuration></response>";
                }
                return "<response><result>error</result></response>";
            case "list":
                if (login(accounts, p) == null) return "<response><result>error</result></response>";
                StringBuilder list = new StringBuilder("<response><result>ok</result><list>");
                s.get("provisioning/directory").getAsJsonArray().forEach(d -> list.append("<entry>").append(toXml(d.getAsJsonObject())).append("</entry>"));
                return list.append("</list></response>").toString();
            default:
                return "<response><result>error</result></response>";
        }
    }

    /** The account whose user and MD5 password the request's authentication names, or null. */
    private static JsonObject login(JsonArray accounts, Element p) throws Exception {
        for (JsonElement e : accounts) {
            JsonObject acc = e.getAsJsonObject();
            if (acc.get("user").getAsString().equals(text(p, "user")) && md5(acc.get("password").getAsString()).equals(text(p, "password"))) {
                return acc;
            }
        }
        return null;
    }

    private static String text(Element p, String tag) {
        return p.getElementsByTagName(tag).getLength() == 0 ? "" : p.getElementsByTagName(tag).item(0).getTextContent();
    }

    private static String toXml(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, JsonElement> f : o.entrySet()) {
            String v = f.getValue().isJsonObject() ? toXml(f.getValue().getAsJsonObject()) : f.getValue().getAsString();
            sb.append('<').append(f.getKey()).append('>').append(v).append("</").append(f.getKey()).append('>');
        }
        return sb.toString();
    }

    private static String md5(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, hash));
    }
}
