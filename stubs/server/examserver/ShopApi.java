package examserver;

import static examserver.Exams.now;
import static examserver.ExamServer.obj;
import static examserver.ExamServer.s;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test series for sale: packages, their contents, coupons, the payment settings and the gateways'
 * server side. Billing is not rebuilt: the Stripe charge and the CCAvenue page answer unpaid.
 * SEND_PAYMENT_MAIL enrols the student only when the app reports the payment as successful.
 */
class ShopApi {

    static final String[] PACKAGE = {"id", "name", "Description", "startdate", "enddate", "ispublished", "packagecost", "courseid"};
    private final ExamServer db;
    private final Exams exams;
    private final KeyPair ccavenueKey;

    ShopApi(ExamServer db, Exams exams) {
        this.db = db;
        this.exams = exams;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            ccavenueKey = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        db.on("packages", p -> {
            String course = p.getOrDefault("courseid", "0");
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject pkg : db.rows("packages", "ispublished", "1")) {
                if (course.equals("0") || course.isEmpty() || course.equals(s(pkg, "courseid"))) out.add(pkg(pkg));
            }
            return obj("packages", out, "currency", s(db.db.getAsJsonObject("payment"), "currency"));
        });
        db.on("packagecoursebuy", p -> {
            List<Map<String, String>> courses = new ArrayList<>();
            for (JsonObject c : db.rows("courses", "ispublish", "1")) courses.add(Map.of("courseId", s(c, "id"), "CourseName", s(c, "name")));
            return obj("Course", courses);
        });
        db.on("packagedetails", p -> {
            String id = p.getOrDefault("packageid", "");
            List<Map<String, String>> tests = new ArrayList<>(), documents = new ArrayList<>(), videos = new ArrayList<>();
            for (JsonObject test : db.rows("tests", "packageid", id)) tests.add(testDetail(test));
            for (JsonObject d : db.rows("documents", "packageid", id)) {
                Map<String, String> document = StudyApi.fields(d, StudyApi.DOCUMENT);
                document.put("documentname", s(d, "name"));
                documents.add(document);
            }
            for (JsonObject v : db.rows("videos", "packageid", id)) videos.add(StudyApi.fields(v, StudyApi.VIDEO));
            return obj("packagedetail", tests, "videodetail", videos, "documentdetail", documents);
        });
        db.on("getpaymentdata", p -> {
            Map<String, String> payment = new LinkedHashMap<>();
            for (String key : db.db.getAsJsonObject("payment").keySet()) payment.put(key, s(db.db.getAsJsonObject("payment"), key));
            payment.put("orderid", "ORD" + (db.table("orders").size() + 1001));
            db.insert("orders", obj("orderid", payment.get("orderid"), "date", now()));
            payment.put("result", "success");
            payment.put("date", now());
            return payment;
        });
        db.on("couponverification", p -> {
            JsonObject coupon = db.row("coupons", "code", p.getOrDefault("couponcode", "").trim());
            String pkg = p.getOrDefault("packageid", "");
            if (coupon == null || !(s(coupon, "packageid").isEmpty() || s(coupon, "packageid").equals(pkg))) {
                return obj("result", "Invalid coupon code", "discountamount", "0");
            }
            if (s(coupon, "validtill").compareTo(LocalDate.now().toString()) < 0) {
                return obj("result", "This coupon has expired", "discountamount", "0");
            }
            return obj("result", "Coupon applied successfully", "discountamount", s(coupon, "discountamount"));
        });
        db.on("sendpaymentmail", p -> {
            boolean paid = p.getOrDefault("status", "").equals("1") || p.getOrDefault("status", "").equals("01");
            String st = p.getOrDefault("studentid", ""), pkg = p.getOrDefault("packageid", "");
            db.insert("payments", obj("orderid", p.get("orderid"), "studentid", st, "packageid", pkg, "amount", p.get("amount"),
                    "status", p.get("status"), "gatewayref", p.getOrDefault("payumoneyid", ""), "vouchercode", p.getOrDefault("vouchercode", ""),
                    "discountamount", p.getOrDefault("discountamount", ""), "date", now()));
            if (paid && !exams.enrolled(st, pkg)) db.insert("enrolments", obj("studentid", st, "packageid", pkg, "date", now()));
            return obj("result", paid ? "Payment Success." : "Payment Failed.", "error", "", "duration", "");
        });
        db.on("tokengenerator", p -> obj("status", "success", "msg", "", "txnToken",
                sha256(p.getOrDefault("orderid", "") + "|" + p.getOrDefault("amount", "") + "|" + p.getOrDefault("custid", ""))));
        db.on("stripecharge", p -> obj("id", db.paid ? "ch_" + sha256(p.getOrDefault("source", "")).substring(0, 24) : "",
                "balance_transaction", db.paid ? "txn_" + sha256(p.getOrDefault("source", "") + now()).substring(0, 24) : "",
                "customer", "", "currency", s(db.db.getAsJsonObject("payment"), "currency"), "description", p.getOrDefault("description", ""),
                "status", db.paid ? "succeeded" : "failed", "result", db.paid ? "Success" : "Failed", "message", db.paid ? "" : "Your card was declined.",
                "source", Map.of("id", p.getOrDefault("source", ""), "address_city", "", "address_country", "", "address_zip", "", "brand", "", "country", "")));
        db.on("instamojoaccesstoken", p -> "mojo-" + sha256(now()).substring(0, 24));
        db.on("instamojopaymentrequest", p -> {
            JsonObject request = db.insert("paymentrequests", obj("purpose", p.get("purpose"), "amount", p.get("amount"), "email", p.get("email")));
            return obj("id", "PR" + s(request, "id"));
        });
        db.on("instamojocreateorder", p -> obj("order_id", "MOJO-" + p.getOrDefault("id", "")));
        db.on("ccavenuersa", p -> Base64.getEncoder().encodeToString(ccavenueKey.getPublic().getEncoded()));
        db.on("ccavenuetransaction", p -> "<html><body><h3>Transaction Declined</h3><p>Order " + p.getOrDefault("order_id", "")
                + ": card payments are not taken here.</p></body></html>");
        db.on("ccavenueresponse", p -> "<html><body>Status: Aborted</body></html>");
    }

    /** A package with what it holds: examination and practice tests, documents, videos. */
    private Map<String, String> pkg(JsonObject pkg) {
        Map<String, String> out = StudyApi.fields(pkg, PACKAGE);
        String id = s(pkg, "id");
        List<JsonObject> tests = db.rows("tests", "packageid", id);
        out.put("packageid", id);
        out.put("testid", tests.isEmpty() ? "" : s(tests.get(0), "id"));
        out.put("totalexamination", String.valueOf(db.rows("tests", "packageid", id, "testtype", "2").size()));
        out.put("totalpractice", String.valueOf(db.rows("tests", "packageid", id, "testtype", "1").size()));
        out.put("totaldocument", String.valueOf(db.rows("documents", "packageid", id).size()));
        out.put("totalvideo", String.valueOf(db.rows("videos", "packageid", id).size()));
        return out;
    }

    private Map<String, String> testDetail(JsonObject test) {
        Map<String, String> t = new LinkedHashMap<>();
        for (String key : TestApi.EXAM_TEST) t.put(key, s(test, key));
        t.put("totalquestions", String.valueOf(exams.questions(test).size()));
        t.put("packagename", s(db.row("packages", "id", s(test, "packageid")), "name"));
        return t;
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
