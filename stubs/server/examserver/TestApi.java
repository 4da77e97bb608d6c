package examserver;

import static examserver.Exams.csv;
import static examserver.Exams.hhmmss;
import static examserver.Exams.now;
import static examserver.ExamServer.obj;
import static examserver.ExamServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The test list, the instructions, taking a test (questions, pause, resume, submit) and its feedback. */
class TestApi {

    static final String[] EXAM_TEST = {"id", "testcount", "testname", "testtype", "startdate", "enddate", "totalquestions",
            "subject", "Clock", "autoendtime", "starttime", "duration", "status", "allowdailytiming", "allowskipsectionbutton",
            "date", "autoenddate", "endtime", "examkey", "description", "instructionid", "difficultylevel", "totalmarks",
            "remainingtime", "RandomQuestion", "PreserveSequenceQuestion", "TimeBound", "AllowBackMove", "OptionShuffle",
            "ShowResult", "SecureTime", "SecureAttempt", "GroupBySubject", "ResponseAllQuestions", "SolutionReport",
            "DifficultyLevelReport", "TimeManagementReport", "QuestionWiseReport", "TopicReport", "ComparisonReport", "SaveTest",
            "ShowReport", "QuestionTime", "ShowMark", "ShowPassFail", "ShowSolution", "ShowCustomMessage", "RankSkip",
            "TotalAttempt", "MissedTestSolution", "MultipleLanguage", "showquestiontime", "showsolution", "showcalculator",
            "studentretest", "securetest", "missedtest", "ScoreCardReport", "isexamkey", "compeletetestid", "incompeletetestid",
            "savequestionpallet", "enablesectionwisepallet", "webCamInterval", "allowWebCam"};
    static final int PAGE = 10;

    private final ExamServer db;
    private final Exams exams;

    TestApi(ExamServer db, Exams exams) {
        this.db = db;
        this.exams = exams;
        db.on("test", this::tests);
        db.on("getexaminationtest", p -> legacy(p, "2"));
        db.on("getpractisetest", p -> legacy(p, "1"));
        db.on("packagecoursetest", this::coursesAndPackages);
        db.on("erasetestdata", p -> {
            for (JsonObject a : db.rows("attempts", "studentid", p.getOrDefault("studentid", ""), "testid", p.getOrDefault("testid", ""), "status", "completed")) {
                db.table("attempts").remove(a);
            }
            return obj("result", "success", "Studentid", "", "concurrentuser", "", "enable", "");
        });
        db.on("testprogress", p -> {
            String st = p.getOrDefault("studentid", ""), testid = p.getOrDefault("testid", "");
            if (exams.openAttempt(st, testid) == null && exams.completedAttempt(st, testid) == null) {
                db.insert("attempts", obj("studentid", st, "testid", testid, "status", "progress", "date", now(), "answers", new JsonArray()));
            }
            return obj("result", "success", "error", "", "duration", "");
        });
        db.on("testlanguage", p -> {
            List<Map<String, String>> out = new ArrayList<>();
            for (String id : csv(s(exams.test(p.getOrDefault("testid", "")), "MultipleLanguage"))) {
                out.add(Map.of("id", id, "name", s(db.row("languages", "id", id), "name"), "wrong", "", "currect", ""));
            }
            return obj("testlanguages", out);
        });
        db.on("testinstruction", p -> {
            String language = csv(p.getOrDefault("languageid", "1")).get(0);
            JsonObject in = db.row("instructions", "id", p.getOrDefault("instructionid", ""), "languageid", language);
            return obj("getinstruction", obj("id", s(in, "id"), "name", s(in, "name"), "description", s(in, "description")));
        });
        db.on("testsubjects", this::subjects);
        db.on("testcompletionstatus", this::completionStatus);
        db.on("getquestions", this::questions);
        db.on("getmatrixoption", p -> {
            JsonObject m = exams.matrix(p.getOrDefault("matrixanswerid", ""), p.getOrDefault("languageid", "1"));
            Map<String, Object> option = obj("id", s(m, "id"), "matrixanswerid", s(m, "id"), "languageid", s(m, "languageid"));
            JsonArray choices = m == null ? new JsonArray() : m.getAsJsonArray("choices");
            for (int i = 0; i < 12; i++) option.put("choice" + (i + 1), i < choices.size() ? choices.get(i).getAsString() : "");
            return obj("result", List.of(option));
        });
        db.on("pausetest", this::pause);
        db.on("getpausetest", p -> {
            JsonObject a = exams.openAttempt(p.getOrDefault("studentid", ""), p.getOrDefault("testid", ""));
            return a != null && a.has("pause") ? a.get("pause") : obj("result", "none");
        });
        db.on("insertprogresstest", p -> {
            JsonObject a = exams.openAttempt(p.getOrDefault("studentid", ""), p.getOrDefault("testid", ""));
            if (a != null) a.addProperty("sequenceid", p.getOrDefault("sequenceid", ""));
            return obj("result", a == null ? "fail" : "success", "error", "", "duration", "");
        });
        db.on("deleteprogresstest", p -> {
            for (JsonObject a : db.rows("attempts", "studentid", p.getOrDefault("studentid", ""), "testid", p.getOrDefault("testid", ""))) {
                a.remove("sequenceid");
                a.remove("pause");
            }
            return obj("result", "success", "error", "", "duration", "");
        });
        db.on("submittest", this::submit);
        db.on("testfeedback", p -> {
            Map<String, String> likes = new LinkedHashMap<>();
            for (String kind : new String[]{"question", "difficulty", "technical"}) {
                likes.put(kind + "like", String.valueOf(db.rows("testfeedbacks", "testid", p.getOrDefault("testid", ""), kind + "like", "1").size()));
                likes.put(kind + "dislike", String.valueOf(db.rows("testfeedbacks", "testid", p.getOrDefault("testid", ""), kind + "like", "0").size()));
            }
            return obj("testfeedback", likes);
        });
        db.on("inserttestfeedback", p -> {
            db.insert("testfeedbacks", obj("studentid", p.get("studentid"), "testid", p.get("testid"), "questionlike", p.get("questionlike"),
                    "difficultylike", p.get("difficultylike"), "technicallike", p.get("technicallike"), "comment", p.getOrDefault("comment", ""), "date", now()));
            return obj("result", "success", "error", "", "duration", "");
        });
    }

    /** A test as the list shows it to one student: the catalogue's fields and this student's state. */
    Map<String, String> examTest(JsonObject test, String studentid) {
        Map<String, String> t = new LinkedHashMap<>();
        for (String key : EXAM_TEST) t.put(key, s(test, key));
        String id = s(test, "id");
        List<JsonObject> questions = exams.questions(test);
        double marks = 0;
        List<String> subjects = new ArrayList<>();
        for (JsonObject q : questions) {
            marks += Double.parseDouble(s(q, "rightmarks"));
            String name = exams.subjectName(s(q, "subjectid"));
            if (!subjects.contains(name)) subjects.add(name);
        }
        t.put("totalquestions", String.valueOf(questions.size()));
        t.put("totalmarks", Exams.number(marks));
        t.put("subject", String.join(", ", subjects));
        JsonObject open = exams.openAttempt(studentid, id);
        boolean completed = exams.completedAttempt(studentid, id) != null;
        int made = exams.attemptsMade(studentid, id);
        t.put("testcount", String.valueOf(made));
        t.put("studentretest", "0");
        t.put("compeletetestid", completed ? id : "");
        t.put("incompeletetestid", open != null ? id : "");
        t.put("missedtest", exams.over(test) && open == null && !completed && made == 0 ? "1" : "");
        t.put("remainingtime", open != null && open.has("pause") ? s(open.getAsJsonObject("pause"), "remainingtime") : "");
        return t;
    }

    private Object tests(Map<String, String> p) {
        String st = p.getOrDefault("studentid", ""), filter = p.getOrDefault("filter", "").toLowerCase(Locale.ROOT);
        String pkg = p.getOrDefault("packageid", "0"), category = p.getOrDefault("testcategory", ""), course = p.getOrDefault("course", "0");
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject test : exams.visibleTests(st)) {
            if (!s(test, "testname").toLowerCase(Locale.ROOT).contains(filter)) continue;
            if (!pkg.isEmpty() && !pkg.equals("0") && !pkg.equals(s(test, "packageid"))) continue;
            if (!category.isEmpty() && !category.equals(s(test, "category"))) continue;
            if (!course.isEmpty() && !course.equals("0") && !course.equals(s(test, "courseid"))) continue;
            list.add(examTest(test, st));
        }
        int offset = Math.min(list.size(), Integer.parseInt(p.getOrDefault("offset", "0")));
        return obj("test", list.subList(offset, Math.min(list.size(), offset + PAGE)), "currentdate", now());
    }

    private Object legacy(Map<String, String> p, String testtype) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonObject test : exams.visibleTests(p.getOrDefault("studentid", ""))) {
            if (s(test, "testtype").equals(testtype)) list.add(examTest(test, p.get("studentid")));
        }
        return obj("test", list, "currentdate", now());
    }

    private Object coursesAndPackages(Map<String, String> p) {
        String st = p.getOrDefault("studentid", "");
        List<Map<String, String>> courses = new ArrayList<>(), packages = new ArrayList<>();
        for (String id : exams.courses(st)) courses.add(Map.of("courseId", id, "CourseName", s(db.row("courses", "id", id), "name")));
        for (JsonObject e : db.rows("enrolments", "studentid", st)) {
            packages.add(Map.of("id", s(e, "packageid"), "name", s(db.row("packages", "id", s(e, "packageid")), "name")));
        }
        return obj("course", courses, "packages", packages);
    }

    private Object subjects(Map<String, String> p) {
        JsonObject test = exams.test(p.getOrDefault("testid", ""));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject q : exams.questions(test)) counts.merge(s(q, "subjectid"), 1, Integer::sum);
        List<Map<String, String>> out = new ArrayList<>();
        int sequence = 1;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String n = String.valueOf(sequence++);
            out.add(Map.of("id", e.getKey(), "name", exams.subjectName(e.getKey()), "subjectSequenceNo", n, "sequenceno", n,
                    "cutofftime", "", "totalquestion", String.valueOf(e.getValue()), "totaltime", ""));
        }
        return obj("testsubjects", out);
    }

    private Object completionStatus(Map<String, String> p) {
        String st = p.getOrDefault("studentid", ""), testid = p.getOrDefault("testid", "");
        JsonObject test = exams.test(testid);
        if (exams.completedAttempt(st, testid) != null || exams.attemptsMade(st, testid) >= Integer.parseInt(s(test, "TotalAttempt"))) {
            return obj("result", "success", "error", "You have already completed this test", "duration", "");
        }
        if (exams.over(test)) {
            return obj("result", "success", "error", "The time of this test is over", "duration", "");
        }
        JsonObject open = exams.openAttempt(st, testid);
        String left = open != null && open.has("pause") ? s(open.getAsJsonObject("pause"), "remainingtime")
                : hhmmss(Long.parseLong(s(test, "duration")) * 60);
        return obj("result", "fail", "error", "", "duration", left);
    }

    private Object questions(Map<String, String> p) {
        JsonObject test = exams.test(p.getOrDefault("testid", ""));
        String language = p.getOrDefault("languageid", "1");
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, Integer> lessons = new LinkedHashMap<>();
        int sequence = 1;
        for (JsonObject q : exams.questions(test)) {
            JsonObject text = exams.text(q, language);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("id", s(q, "id") + "-" + language);
            row.put("questionid", s(q, "id"));
            row.put("languageid", language);
            row.put("testid", s(test, "id"));
            row.put("question", s(text, "question"));
            row.put("essay", s(text, "essay"));
            row.put("sequenceno", String.valueOf(sequence++));
            for (String key : new String[]{"rightmarks", "wrongmarks", "typeofquestionid", "matrixanswerid", "subjectid", "difficultylevelid", "lessonid"}) {
                row.put(key, s(q, key));
            }
            Exams.putOptions(row, exams.options(text));
            row.put("answerid", "");
            row.put("essayid", "");
            row.put("questiontime", "0");
            out.add(row);
            lessons.merge(s(q, "lessonid"), 1, Integer::sum);
        }
        List<Map<String, String>> testlesson = new ArrayList<>();
        for (Map.Entry<String, Integer> e : lessons.entrySet()) {
            String n = String.valueOf(e.getValue());
            testlesson.add(Map.of("lessonid", e.getKey(), "countofoptionalquestion", "0", "totalque", n, "compulsoryques", n));
        }
        return obj("result", out, "optionshuffles", "0", "randomQuestionIds", "", "testlesson", testlesson);
    }

    // the app posts "allanswer=<JSON>" without URL-encoding it
    private Object pause(Map<String, String> p) {
        JsonObject pause = JsonParser.parseString(p.getOrDefault("allanswer", "")).getAsJsonObject();
        String st = s(pause, "studentid"), testid = s(pause, "testid");
        JsonObject a = exams.openAttempt(st, testid);
        if (a == null) a = db.insert("attempts", obj("studentid", st, "testid", testid, "date", now()));
        a.addProperty("status", "paused");
        a.add("pause", pause);
        a.add("answers", pause.has("allanswer") ? pause.get("allanswer") : new JsonArray());
        return obj("result", "success", "error", "", "duration", "");
    }

    private Object submit(Map<String, String> p) {
        String st = p.getOrDefault("studentid", ""), testid = p.getOrDefault("testid", "");
        JsonObject a = exams.openAttempt(st, testid);
        if (a == null) a = db.insert("attempts", obj("studentid", st, "testid", testid));
        JsonElement answers = JsonParser.parseString(p.getOrDefault("allanswer", "[]"));
        a.add("answers", answers.isJsonArray() ? answers : new JsonArray());
        a.addProperty("status", "completed");
        a.addProperty("languageid", p.getOrDefault("languageid", "1"));
        a.addProperty("timetaken", p.getOrDefault("timetaken", ""));
        a.addProperty("date", now());
        a.remove("pause");
        JsonObject count = db.row("testcounts", "studentid", st, "testid", testid);
        if (count == null) count = db.insert("testcounts", obj("studentid", st, "testid", testid, "count", "0"));
        count.addProperty("count", String.valueOf(Integer.parseInt(s(count, "count")) + 1));
        return obj("result", "Test submitted successfully", "error", "", "duration", "",
                "testfeedback", exams.scoreCard(a), "practicepercentage", db.rows("remarks"));
    }
}
