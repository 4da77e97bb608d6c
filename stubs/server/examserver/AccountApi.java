package examserver;

import static examserver.ExamServer.obj;
import static examserver.ExamServer.s;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registration, log in, forgotten password, profile, log out, the app's configuration. */
class AccountApi {

    static final String[] PROFILE = {"id", "name", "password", "profileimg", "enquirymedium", "source", "userid",
            "mobileno", "phoneno", "countrycode", "instituteid", "course", "batch", "branch", "enrollmentno", "gcmid",
            "iamkey", "iamsecret", "allows3", "registrationdate", "status", "awslink", "bucketname", "concurrentuser",
            "institutename", "coursename", "region", "enable", "insertdate", "address", "birthdate", "gender", "email",
            "guardianmobileno", "guardianname", "addedby", "verifyemail", "sendmail"};

    private final ExamServer db;

    AccountApi(ExamServer db) {
        this.db = db;
        db.on("login", this::login);
        db.on("forgetpassword", p -> {
            JsonObject student = student(p.get("Email"));
            return obj("result", student == null ? "This email is not registered" : "A new password has been sent to " + s(student, "email"),
                    "error", "", "duration", "");
        });
        db.on("profile", this::profile);
        db.on("logout", p -> obj("result", db.row("students", "id", p.getOrDefault("studentid", "")) == null ? "fail" : "success",
                "Studentid", "", "concurrentuser", "", "enable", ""));
        db.on("configuration", p -> db.db.getAsJsonObject("settings"));

        db.on("registrationsetting", p -> db.db.getAsJsonObject("registrationsetting"));
        db.on("course", p -> obj("Course", db.rows("courses", "ispublish", "1")));
        db.on("batch", p -> {
            List<JsonObject> batches = new ArrayList<>();
            for (String course : p.getOrDefault("courseid", "").split(",")) batches.addAll(db.rows("batches", "courseid", course));
            return obj("batch", batches);
        });
        db.on("country", p -> obj("result", "success", "error", "", "data", db.rows("countries")));
        db.on("state", p -> obj("result", "success", "error", "", "data", db.rows("states", "countryid", p.getOrDefault("countryid", ""))));
        db.on("city", p -> obj("result", "success", "error", "", "data",
                db.rows("cities", "countryid", p.getOrDefault("countryid", ""), "stateid", p.getOrDefault("stateid", ""))));
        db.on("institute", p -> obj("result", "success", "error", "", "data", db.rows("institutes")));
        db.on("registration", this::registration);
        db.on("updatecourse", p -> {
            JsonObject st = db.row("students", "id", p.getOrDefault("studentid", ""));
            if (st == null || db.row("courses", "id", p.getOrDefault("courseid", "")) == null) return obj("result", "Course not found");
            st.addProperty("course", p.get("courseid"));
            return obj("result", "Course updated successfully");
        });

        // the dashboard: menu, banners, and AWS settings that leave S3 unused
        db.on("menu", p -> obj("data", db.rows("menu")));
        db.on("banner", p -> obj("result", db.rows("banners").isEmpty() ? "fail" : "success", "error", "", "data", db.rows("banners")));
        db.on("awssetting", p -> obj("result", "success", "data", "0", "error", ""));
        db.on("awslink", p -> obj("result", "success", "url", db.base() + "uploaded/" + p.getOrDefault("key", ""), "error", ""));
    }

    private Object registration(Map<String, String> p) {
        String result;
        if (p.getOrDefault("email", "").isEmpty() || p.getOrDefault("password", "").isEmpty()) {
            result = "Email and password are required";
        } else if (student(p.get("email")) != null) {
            result = "Email already exists";
        } else {
            Map<String, String> st = new LinkedHashMap<>();
            st.put("name", p.get("studentname"));
            for (String key : new String[]{"email", "password", "mobileno", "course", "batch", "countryid", "stateid", "cityid",
                    "gender", "gcmid", "countrycode", "mobilenocountryid"}) {
                st.put(key, p.getOrDefault(key, ""));
            }
            st.put("instituteid", p.getOrDefault("institute", ""));
            st.put("phoneno", p.getOrDefault("mobileno", ""));
            st.put("enable", "1");
            st.put("registrationdate", LocalDate.now().toString());
            db.insert("students", st);
            result = "success";
        }
        return obj("result", result, "error", "", "duration", "");
    }

    JsonObject student(String email) {
        for (JsonObject st : db.rows("students")) {
            if (s(st, "email").equalsIgnoreCase(email == null ? "" : email.trim())) return st;
        }
        return null;
    }

    private Object login(Map<String, String> p) {
        JsonObject st = student(p.get("email"));
        String result;
        if (st == null || !s(st, "password").equals(p.get("password"))) {
            result = "Invalid email or password";
        } else if (s(st, "enable").equals("0")) {
            result = "Your account is not active";
        } else {
            result = "success";
        }
        return obj("result", result, "Studentid", result.equals("success") ? s(st, "id") : "",
                "concurrentuser", "", "enable", s(st, "enable"));
    }

    private Object profile(Map<String, String> p) {
        JsonObject st = db.row("students", "id", p.getOrDefault("studentid", ""));
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : PROFILE) out.put(key, s(st, key));
        JsonObject course = db.row("courses", "id", s(st, "course").split(",")[0]);
        out.put("coursename", s(course, "name"));
        out.put("institutename", s(db.row("institutes", "id", s(st, "instituteid")), "name"));
        // media come from /uploaded/ (allows3 "0"); certificates the app always signs for S3: a bucket ("bucket/client")
        // and placeholder keys, which S3 itself can't be reached here to check
        out.put("allows3", "0");
        out.put("bucketname", "sylarix-media/sylarix");
        out.put("iamkey", "placeholder-key");
        out.put("iamsecret", "placeholder-secret");
        return out;
    }
}
