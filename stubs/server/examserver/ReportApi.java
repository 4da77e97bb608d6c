package examserver;

import static examserver.Exams.hhmmss;
import static examserver.Exams.number;
import static examserver.ExamServer.obj;
import static examserver.ExamServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

/** Analytics: the reports of a taken test, every figure computed from the stored attempts of all who took it. */
class ReportApi {

    static final String[] FLAGS = {"ScoreCardReport", "QuestionWiseReport", "TimeManagementReport", "SolutionReport",
            "TopicReport", "DifficultyLevelReport", "ComparisonReport", "allowcertificate"};

    private final ExamServer db;
    private final Exams exams;

    ReportApi(ExamServer db, Exams exams) {
        this.db = db;
        this.exams = exams;
        db.on("testcompletereport", this::completed);
        db.on("getexaminationreport", p -> obj("report", reports(p.getOrDefault("studentid", ""), "", "2")));
        db.on("getpractisereport", p -> obj("report", reports(p.getOrDefault("studentid", ""), "", "1")));
        db.on("testmissreport", this::missed);
        db.on("testanalyses", this::analysis);
        db.on("testanalysespercentile", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> card : exams.ranking(p.getOrDefault("testid", ""))) {
                out.add(exams.scoreCard(db.row("attempts", "id", card.get("id"))));
            }
            return obj("percentile", out);
        });
        db.on("testquestionanswerall", p -> obj("getquestionanswer", questionAnswers(p)));
        db.on("testquestionanswer", p -> {
            List<Map<String, String>> all = questionAnswers(p);
            int offset = Math.min(all.size(), Integer.parseInt(p.getOrDefault("offset", "0")));
            return obj("getquestionanswer", all.subList(offset, Math.min(all.size(), offset + TestApi.PAGE)));
        });
        db.on("testanswermatrix", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (JsonObject q : exams.questions(exams.test(p.getOrDefault("testid", "")))) {
                if (s(q, "matrixanswerid").isEmpty()) continue;
                Map<String, String> m = matrix(s(q, "matrixanswerid"), "1");
                m.put("questionid", s(q, "id"));
                out.add(m);
            }
            return obj("matrixanswer", out);
        });
        db.on("timetakeninsubject", p -> obj("timetakeninsubject", groups(p, g -> exams.subjectName(s(g.question, "subjectid")))));
        db.on("timetakenintopic", p -> obj("timetakenintopic", groups(p, g -> s(db.row("topics", "id", s(g.question, "lessonid")), "name"))));
        db.on("difficultylevel", p -> obj("getdifficultylevel", groups(p, g -> s(db.row("difficulties", "id", s(g.question, "difficultylevelid")), "name"))));
        db.on("reportcompare", p -> {
            List<Map<String, String>> others = new ArrayList<>();
            for (Map<String, String> card : exams.ranking(p.getOrDefault("testid", ""))) {
                if (card.get("studentid").equals(p.get("studentid"))) continue;
                Map<String, String> other = exams.scoreCard(db.row("attempts", "id", card.get("id")));
                other.put("profileimg", "");
                others.add(other);
            }
            return obj("studentcomparereport", others);
        });
        db.on("comparetopper", p -> {
            List<Map<String, String>> toppers = new ArrayList<>();
            List<Map<String, String>> ranking = exams.ranking(p.getOrDefault("testid", ""));
            for (int i = 0; i < Math.min(5, ranking.size()); i++) {
                toppers.add(Map.of("name", s(db.row("students", "id", ranking.get(i).get("studentid")), "name"),
                        "percentage", ranking.get(i).get("percentage"), "rank", String.valueOf(i + 1)));
            }
            return obj("gettopper", toppers);
        });
        db.on("testcertificate", p -> {
            JsonObject test = exams.test(p.getOrDefault("testid", ""));
            boolean earned = s(test, "allowcertificate").equals("1")
                    && exams.completedAttempt(p.getOrDefault("studentid", ""), s(test, "id")) != null;
            return obj("result", earned ? "success" : "fail",
                    "file", earned ? "certificate-" + s(test, "id") + "-" + p.get("studentid") + ".pdf" : "",
                    "message", earned ? "" : "No certificate for this test");
        });
    }

    private List<Map<String, String>> reports(String studentid, String filter, String testtype) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject test : exams.visibleTests(studentid)) {
            JsonObject attempt = exams.completedAttempt(studentid, s(test, "id"));
            if (attempt == null || !s(test, "testname").toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT))) continue;
            if (!testtype.isEmpty() && !testtype.equals(s(test, "testtype"))) continue;
            Map<String, String> report = exams.scoreCard(attempt);
            for (String flag : FLAGS) report.put(flag, s(test, flag));
            out.add(report);
        }
        return out;
    }

    private Object completed(Map<String, String> p) {
        List<Map<String, String>> all = reports(p.getOrDefault("studentid", ""), p.getOrDefault("filter", ""), "");
        int offset = Math.min(all.size(), Integer.parseInt(p.getOrDefault("offset", "0")));
        return obj("report", all.subList(offset, Math.min(all.size(), offset + TestApi.PAGE)));
    }

    /** The student's tests whose time is over with no attempt. */
    private Object missed(Map<String, String> p) {
        String st = p.getOrDefault("studentid", "");
        List<Map<String, String>> all = new ArrayList<>();
        for (JsonObject test : exams.visibleTests(st)) {
            if (!exams.over(test) || exams.attemptsMade(st, s(test, "id")) > 0 || exams.openAttempt(st, s(test, "id")) != null) continue;
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : TestApi.EXAM_TEST) row.put(key, s(test, key));
            row.put("date", s(test, "enddate") + " " + s(test, "endtime"));
            row.put("totalquestions", String.valueOf(exams.questions(test).size()));
            all.add(row);
        }
        int offset = Math.min(all.size(), Integer.parseInt(p.getOrDefault("offset", "0")));
        return obj("missedtest", all.subList(offset, Math.min(all.size(), offset + TestApi.PAGE)));
    }

    /** The score card, with the ranks among students of the same city, state, country and institute. */
    private Object analysis(Map<String, String> p) {
        String st = p.getOrDefault("studentid", ""), testid = p.getOrDefault("testid", "");
        JsonObject attempt = exams.completedAttempt(st, testid);
        if (attempt == null) return obj("result", "fail");
        Map<String, String> card = exams.scoreCard(attempt);
        JsonObject me = db.row("students", "id", st);
        String[][] areas = {{"citywiserank", "cityid"}, {"statewiserank", "stateid"}, {"countrywiserank", "countryid"}, {"institutewiserank", "instituteid"}};
        List<Map<String, String>> ranking = exams.ranking(testid);
        for (String[] area : areas) {
            int rank = 0;
            for (Map<String, String> other : ranking) {
                if (s(db.row("students", "id", other.get("studentid")), area[1]).equals(s(me, area[1]))) rank++;
                if (other.get("studentid").equals(st)) break;
            }
            card.put(area[0], String.valueOf(rank));
        }
        return card;
    }

    /** Each question with the student's answer and score, and the topper's. */
    private List<Map<String, String>> questionAnswers(Map<String, String> p) {
        String testid = p.getOrDefault("testid", ""), language = p.getOrDefault("languageid", "1");
        JsonObject attempt = exams.completedAttempt(p.getOrDefault("studentid", ""), testid);
        List<Map<String, String>> out = new ArrayList<>();
        if (attempt == null) return out;
        List<Exams.Graded> topper = topper(testid);
        List<Exams.Graded> mine = exams.grade(attempt);
        for (int i = 0; i < mine.size(); i++) {
            Exams.Graded g = mine.get(i);
            JsonObject q = g.question, text = exams.text(q, language);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", s(q, "id"));
            row.put("questionid", s(q, "id"));
            row.put("languageid", language);
            row.put("sequenceno", String.valueOf(i + 1));
            row.put("question", s(text, "question"));
            row.put("essay", s(text, "essay"));
            row.put("solution", s(text, "solution"));
            Exams.putOptions(row, exams.options(text));
            for (String key : new String[]{"typeofquestionid", "subjectid", "lessonid", "difficultylevelid", "matrixanswerid"}) row.put(key, s(q, key));
            row.put("subject", exams.subjectName(s(q, "subjectid")));
            row.put("lesson", s(db.row("topics", "id", s(q, "lessonid")), "name"));
            row.put("difficultylevel", s(db.row("difficulties", "id", s(q, "difficultylevelid")), "name"));
            row.put("answerid", "");
            row.put("essayid", "");
            row.put("answer", g.correct);
            row.put("givenanswer", g.given);
            row.put("istrue", g.right ? "1" : "0");
            row.put("maximummarks", s(q, "rightmarks"));
            row.put("totalmarks", s(q, "rightmarks"));
            row.put("yourscore", number(g.score));
            row.put("takentime", hhmmss(g.takentime));
            row.put("topperscore", topper.isEmpty() ? "0" : number(topper.get(i).score));
            row.put("toppertime", topper.isEmpty() ? "00:00:00" : hhmmss(topper.get(i).takentime));
            out.add(row);
        }
        return out;
    }

    private List<Exams.Graded> topper(String testid) {
        List<Map<String, String>> ranking = exams.ranking(testid);
        return ranking.isEmpty() ? new ArrayList<>() : exams.grade(db.row("attempts", "id", ranking.get(0).get("id")));
    }

    /** The student's figures per subject, topic or difficulty level, beside the topper's. */
    private List<Map<String, String>> groups(Map<String, String> p, Function<Exams.Graded, String> groupOf) {
        String testid = p.getOrDefault("testid", "");
        JsonObject attempt = exams.completedAttempt(p.getOrDefault("studentid", ""), testid);
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        if (attempt == null) return new ArrayList<>();
        List<Exams.Graded> topper = topper(testid), mine = exams.grade(attempt);
        for (int i = 0; i < mine.size(); i++) {
            Exams.Graded g = mine.get(i), t = topper.get(i);
            Map<String, String> row = rows.computeIfAbsent(groupOf.apply(g), name -> new LinkedHashMap<>(Map.of("name", name)));
            double marks = Double.parseDouble(s(g.question, "rightmarks"));
            add(row, "totalquestion", 1);
            add(row, "totalmark", marks);
            add(row, "attempt", g.attempted ? 1 : 0);
            add(row, "wrong", g.attempted && !g.right ? 1 : 0);
            add(row, "leftquestion", g.attempted ? 0 : 1);
            add(row, "rightmark", g.right ? marks : 0);
            add(row, "wrongmark", g.attempted && !g.right ? -g.score : 0);
            add(row, "leftquestionmark", g.attempted ? 0 : marks);
            add(row, "toppermarks", t.score);
            add(row, "seconds", g.takentime);
            add(row, "topperseconds", t.takentime);
        }
        List<Map<String, String>> out = new ArrayList<>(rows.values());
        for (Map<String, String> row : out) {
            row.put("totaltime", hhmmss(Long.parseLong(row.remove("seconds"))));
            row.put("toppertime", hhmmss(Long.parseLong(row.remove("topperseconds"))));
        }
        return out;
    }

    private static void add(Map<String, String> row, String key, double value) {
        row.put(key, number(Double.parseDouble(row.getOrDefault(key, "0")) + value));
    }

    Map<String, String> matrix(String id, String languageid) {
        JsonObject m = exams.matrix(id, languageid);
        Map<String, String> out = new LinkedHashMap<>();
        out.put("id", s(m, "id"));
        out.put("matrixanswerid", s(m, "id"));
        out.put("languageid", s(m, "languageid"));
        JsonArray choices = m.getAsJsonArray("choices"), key = m.getAsJsonArray("key");
        for (int i = 0; i < 12; i++) {
            out.put("choice" + (i + 1), i < choices.size() ? choices.get(i).getAsString() : "");
            out.put("answer" + (i + 1), i < key.size() ? key.get(i).getAsString() : "");
        }
        return out;
    }
}
