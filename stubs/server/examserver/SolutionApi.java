package examserver;

import static examserver.Exams.now;
import static examserver.ExamServer.obj;
import static examserver.ExamServer.s;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Solutions of a test (from the stored attempt and the answer key), explanations, reported errors and bookmarks. */
class SolutionApi {

    private final ExamServer db;
    private final Exams exams;

    SolutionApi(ExamServer db, Exams exams, ReportApi reports) {
        this.db = db;
        this.exams = exams;
        db.on("reportsolutionquestionid", p -> {
            List<Map<String, String>> ids = new ArrayList<>();
            for (JsonObject q : exams.questions(exams.test(p.getOrDefault("testid", "")))) ids.add(Map.of("questionid", s(q, "id")));
            return obj("questions", ids);
        });
        db.on("reportsolution", p -> {
            List<Map<String, String>> rows = solutions(p.getOrDefault("studentid", ""), p.getOrDefault("testid", ""), p.getOrDefault("languageid", "1"));
            if (!p.containsKey("questionid")) return obj("getsolutionreport", rows);
            for (Map<String, String> row : rows) if (row.get("id").equals(p.get("questionid"))) return row;
            return obj("result", "fail");
        });
        db.on("reportsolutionmisstest", p -> obj("missedtestsolution",
                solutions("", p.getOrDefault("testid", ""), p.getOrDefault("languageid", "1"))));
        db.on("reportsolutionquestion", p -> {
            JsonObject q = db.row("questions", "id", p.getOrDefault("questionid", ""));
            if (q == null) return obj("questiondata", new ArrayList<>());
            return obj("questiondata", List.of(questionData(q, p.getOrDefault("languageid", "1"))));
        });
        db.on("questionexplanation", p -> {
            JsonObject q = db.row("questions", "id", p.getOrDefault("questionid", ""));
            String language = p.getOrDefault("languageid", "1");
            return obj("getquestionsolution", obj("id", s(q, "id"), "languageid", language,
                    "solution", q == null ? "" : s(exams.text(q, language), "solution"), "answer", q == null ? "" : exams.correctAnswer(q)));
        });
        db.on("questionmatrixdata", p -> obj("matrixanswerdata",
                List.of(reports.matrix(p.getOrDefault("matrixanswerid", ""), p.getOrDefault("languageid", "1")))));
        db.on("reportquestion", p -> {
            db.insert("questionreports", obj("studentid", p.get("studentid"), "questionid", p.get("questionid"), "testid", p.get("testid"),
                    "reportedid", p.get("reportedid"), "report", p.getOrDefault("report", ""), "date", now()));
            return obj("result", "Thank you, the error has been reported");
        });

        db.on("addbookmark", p -> {
            String st = p.getOrDefault("studentid", ""), question = p.getOrDefault("questionid", "");
            JsonObject bookmark = db.row("bookmarks", "studentid", st, "questionid", question);
            if (bookmark == null) {
                bookmark = db.insert("bookmarks", obj("studentid", st, "questionid", question, "testid", p.getOrDefault("testid", ""), "date", now()));
            }
            return obj("result", "success", "id", s(bookmark, "id"));
        });
        // the app sends the question id as "bookmarkid"
        db.on("removebookmark", p -> {
            List<JsonObject> marked = db.rows("bookmarks", "studentid", p.getOrDefault("studentid", ""), "questionid", p.getOrDefault("bookmarkid", ""));
            for (JsonObject b : marked) db.table("bookmarks").remove(b);
            return obj("result", marked.isEmpty() ? "This question is not bookmarked" : "success");
        });
        db.on("bookmarklanguage", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject language : db.rows("languages")) {
                int count = bookmarked(p.getOrDefault("studentid", ""), s(language, "id")).size();
                if (count > 0) out.add(Map.of("id", s(language, "id"), "name", s(language, "name"), "bookmarkcount", String.valueOf(count)));
            }
            return obj("bookmarklanguege", out);
        });
        db.on("bookmarkquestion", p -> {
            String st = p.getOrDefault("studentid", ""), language = p.getOrDefault("languageid", "1");
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject b : bookmarked(st, language)) {
                Map<String, String> solution = null;
                for (Map<String, String> row : solutions(st, s(b, "testid"), language)) {
                    if (row.get("id").equals(s(b, "questionid"))) solution = row;
                }
                Map<String, String> row = new LinkedHashMap<>(questionData(db.row("questions", "id", s(b, "questionid")), language));
                for (String key : new String[]{"answer", "givenanswer", "isattempt", "istrue", "sequenceno", "essay", "matrixanswerid", "typeofquestionid"}) {
                    row.put(key, solution == null ? "" : solution.get(key));
                }
                row.put("id", s(b, "id"));
                row.put("testid", s(b, "testid"));
                row.put("testname", s(exams.test(s(b, "testid")), "testname"));
                row.put("answerid", "");
                row.put("essayid", "");
                out.add(row);
            }
            return obj("bookmarkquestion", out);
        });
    }

    /** The bookmarks of a student whose question has a text in that language. */
    private List<JsonObject> bookmarked(String studentid, String languageid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : db.rows("bookmarks", "studentid", studentid)) {
            if (db.row("questions", "id", s(b, "questionid")).getAsJsonObject("text").has(languageid)) out.add(b);
        }
        return out;
    }

    private Map<String, String> questionData(JsonObject q, String languageid) {
        JsonObject text = exams.text(q, languageid);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", s(q, "id"));
        row.put("questionid", s(q, "id"));
        row.put("languageid", languageid);
        row.put("typeofquestionid", s(q, "typeofquestionid"));
        row.put("question", s(text, "question"));
        row.put("essay", s(text, "essay"));
        Exams.putOptions(row, exams.options(text));
        return row;
    }

    /** Each question of the test with the key, the student's answer (none without an attempt) and the bookmark. */
    private List<Map<String, String>> solutions(String studentid, String testid, String languageid) {
        JsonObject attempt = exams.completedAttempt(studentid, testid);
        List<Map<String, String>> out = new ArrayList<>();
        int sequence = 1;
        JsonObject test = exams.test(testid);
        List<Exams.Graded> graded = attempt == null ? null : exams.grade(attempt);
        for (JsonObject q : exams.questions(test)) {
            Exams.Graded g = graded == null ? null : graded.get(sequence - 1);
            JsonObject bookmark = db.row("bookmarks", "studentid", studentid, "questionid", s(q, "id"));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", s(q, "id"));
            row.put("languageid", languageid);
            row.put("sequenceno", String.valueOf(sequence++));
            for (String key : new String[]{"typeofquestionid", "difficultylevelid", "lessonid", "subjectid", "matrixanswerid"}) row.put(key, s(q, key));
            row.put("answerid", "");
            row.put("essayid", "");
            row.put("answer", exams.correctAnswer(q));
            row.put("essay", s(exams.text(q, languageid), "essay"));
            // the solution screens compare a true/false answer with the words
            String given = g == null ? "" : g.given;
            if (s(q, "typeofquestionid").equals("3") && !given.isEmpty()) given = given.equals("1") ? "true" : "false";
            row.put("givenanswer", given);
            row.put("isattempt", g != null && g.attempted ? "1" : "0");
            row.put("istrue", g != null && g.right ? "1" : "0");
            row.put("bookmark", bookmark == null ? "" : s(bookmark, "id"));
            out.add(row);
        }
        return out;
    }
}
