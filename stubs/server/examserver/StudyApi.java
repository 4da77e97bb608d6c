package examserver;

import static examserver.Exams.now;
import static examserver.ExamServer.obj;
import static examserver.ExamServer.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Study material (subjects, documents, videos), news, the student's feedback and the inbox. */
class StudyApi {

    static final String[] DOCUMENT = {"id", "courseid", "name", "description", "filelocation", "ispublish", "download"};
    static final String[] VIDEO = {"id", "name", "description", "filelocation", "download", "courseid", "ispublish"};
    private final ExamServer db;
    private final Exams exams;

    StudyApi(ExamServer db, Exams exams) {
        this.db = db;
        this.exams = exams;
        db.on("subjects", p -> obj("Subjects", db.rows("subjects", "ispublish", "1")));
        db.on("documents", p -> {
            String subject = p.getOrDefault("subjectid", "0");
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject d : visible("documents", p.getOrDefault("studentid", ""))) {
                if (!subject.equals("0") && !subject.equals(s(d, "subjectid"))) continue;
                Map<String, String> document = fields(d, DOCUMENT);
                document.put("coursename", s(db.row("courses", "id", s(d, "courseid")), "name"));
                out.add(document);
            }
            return obj("document", out);
        });
        db.on("videos", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject v : visible("videos", p.getOrDefault("studentid", ""))) out.add(fields(v, VIDEO));
            return obj("video", out);
        });
        db.on("news", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            List<String> courses = exams.courses(p.getOrDefault("studentid", ""));
            for (JsonObject n : db.rows("news", "ispublish", "1")) {
                if (!s(n, "courseid").equals("0") && !courses.contains(s(n, "courseid"))) continue;
                Map<String, String> news = fields(n, new String[]{"id", "date", "name", "courseid", "description", "ispublish"});
                news.put("course", s(db.row("courses", "id", s(n, "courseid")), "name"));
                out.add(news);
            }
            return obj("news", out);
        });
        db.on("insertfeedback", p -> {
            if (p.getOrDefault("subject", "").trim().isEmpty() || p.getOrDefault("description", "").trim().isEmpty()) {
                return obj("result", "Subject and description are required");
            }
            db.insert("feedbacks", obj("studentid", p.get("studentid"), "subject", p.get("subject"), "description", p.get("description"), "date", now()));
            return obj("result", "success", "error", "", "duration", "");
        });
        db.on("admin", p -> obj("admin", db.rows("admins")));
        db.on("inbox", p -> {
            List<JsonObject> mails = new ArrayList<>(db.rows("mails", "tostudentid", p.getOrDefault("studentid", "")));
            Collections.reverse(mails);
            return obj("mail", mails);
        });
        db.on("sendmail", p -> {
            JsonObject admin = db.row("admins", "id", p.getOrDefault("userid", ""));
            if (admin == null) return obj("result", "No such admin", "error", "", "duration", "");
            db.insert("mails", obj("tostudentid", p.get("studentid"), "userid", s(admin, "id"), "name", s(admin, "name"),
                    "subject", p.getOrDefault("subject", ""), "description", p.getOrDefault("description", ""),
                    "replyid", p.getOrDefault("replyid", ""), "date", now(), "viewstatus", "0"));
            return obj("result", "success", "error", "", "duration", "");
        });
    }

    /** The rows of the student's courses that belong to no package, and those of the packages bought. */
    private List<JsonObject> visible(String table, String studentid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : db.rows(table, "ispublish", "1")) {
            String pkg = s(row, "packageid");
            if (pkg.isEmpty() ? exams.courses(studentid).contains(s(row, "courseid")) : exams.enrolled(studentid, pkg)) out.add(row);
        }
        return out;
    }

    static Map<String, String> fields(JsonObject row, String[] keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, s(row, key));
        return out;
    }
}
