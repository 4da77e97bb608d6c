package examserver;

import static examserver.ExamServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** What the test, report and shop endpoints share: who sees which test, the attempts, the grading and the score card. */
class Exams {

    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final ExamServer db;

    Exams(ExamServer db) {
        this.db = db;
    }

    static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    static String hhmmss(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    static long seconds(String hhmmss) {
        try {
            String[] parts = hhmmss.split(":");
            return Long.parseLong(parts[0].trim()) * 3600 + Long.parseLong(parts[1].trim()) * 60 + Long.parseLong(parts[2].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        for (String part : value.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }

    // ---- the catalogue ----

    JsonObject test(String id) {
        return db.row("tests", "id", id);
    }

    List<JsonObject> questions(JsonObject test) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : csv(s(test, "questions"))) out.add(db.row("questions", "id", id));
        return out;
    }

    /** The text of a question in a language (the first language it has otherwise). */
    JsonObject text(JsonObject question, String languageid) {
        JsonObject texts = question.getAsJsonObject("text");
        if (texts.has(languageid)) return texts.getAsJsonObject(languageid);
        return texts.getAsJsonObject(texts.keySet().iterator().next());
    }

    List<String> options(JsonObject text) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : text.getAsJsonArray("options")) out.add(e.getAsString());
        return out;
    }

    /** option1..option12 (those the question does not have are ""). */
    static void putOptions(Map<String, String> row, List<String> options) {
        for (int i = 0; i < 12; i++) row.put("option" + (i + 1), i < options.size() ? options.get(i) : "");
    }

    JsonObject matrix(String id, String languageid) {
        JsonObject m = db.row("matrices", "id", id, "languageid", languageid);
        return m != null ? m : db.row("matrices", "id", id);
    }

    /** The answer key in the app's encoding (api 1.4); a matrix question's comes from its matrix. */
    String correctAnswer(JsonObject question) {
        if (!s(question, "matrixanswerid").isEmpty()) {
            List<String> pairs = new ArrayList<>();
            JsonArray key = matrix(s(question, "matrixanswerid"), "1").getAsJsonArray("key");
            for (int row = 0; row < key.size(); row++) {
                for (String col : csv(key.get(row).getAsString())) pairs.add((row + 1) + "-" + col);
            }
            return String.join(",", pairs);
        }
        return s(question, "answer");
    }

    String subjectName(String id) {
        return s(db.row("subjects", "id", id), "name");
    }

    List<String> courses(String studentid) {
        return csv(s(db.row("students", "id", studentid), "course"));
    }

    boolean enrolled(String studentid, String packageid) {
        return !db.rows("enrolments", "studentid", studentid, "packageid", packageid).isEmpty();
    }

    /** The free tests of the student's courses and the tests of the packages the student bought. */
    List<JsonObject> visibleTests(String studentid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject test : db.rows("tests")) {
            String pkg = s(test, "packageid");
            if (pkg.isEmpty() ? courses(studentid).contains(s(test, "courseid")) : enrolled(studentid, pkg)) out.add(test);
        }
        return out;
    }

    boolean over(JsonObject test) {
        return s(test, "testtype").equals("2") && (s(test, "enddate") + " " + s(test, "endtime")).compareTo(now()) < 0;
    }

    // ---- attempts: one row per attempt; status progress, paused or completed ----

    JsonObject openAttempt(String studentid, String testid) {
        for (JsonObject a : db.rows("attempts", "studentid", studentid, "testid", testid)) {
            if (!s(a, "status").equals("completed")) return a;
        }
        return null;
    }

    JsonObject completedAttempt(String studentid, String testid) {
        JsonObject last = null;
        for (JsonObject a : db.rows("attempts", "studentid", studentid, "testid", testid, "status", "completed")) last = a;
        return last;
    }

    int attemptsMade(String studentid, String testid) {
        JsonObject count = db.row("testcounts", "studentid", studentid, "testid", testid);
        return count == null ? 0 : Integer.parseInt(s(count, "count"));
    }

    /** The completed attempt of each student who took the test, best first (marks, then less time). */
    List<Map<String, String>> ranking(String testid) {
        List<Map<String, String>> cards = new ArrayList<>();
        Set<String> students = new HashSet<>();
        for (JsonObject a : db.rows("attempts", "testid", testid, "status", "completed")) students.add(s(a, "studentid"));
        for (String st : students) cards.add(totals(completedAttempt(st, testid)));
        cards.sort(Comparator.comparingDouble((Map<String, String> c) -> -Double.parseDouble(c.get("totalmarks")))
                .thenComparingLong(c -> seconds(c.get("timetaken"))));
        return cards;
    }

    // ---- grading ----

    static class Graded {
        JsonObject question;
        String given, correct;
        boolean attempted, right;
        double score;
        long takentime;
    }

    List<Graded> grade(JsonObject attempt) {
        Map<String, JsonObject> given = new LinkedHashMap<>();
        if (attempt.has("answers")) {
            for (JsonElement e : attempt.getAsJsonArray("answers")) given.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        List<Graded> out = new ArrayList<>();
        for (JsonObject q : questions(test(s(attempt, "testid")))) {
            Graded g = new Graded();
            g.question = q;
            JsonObject answer = given.get(s(q, "id"));
            g.given = s(answer, "answer").trim();
            g.takentime = answer == null ? 0 : (long) Double.parseDouble(s(answer, "takentime").isEmpty() ? "0" : s(answer, "takentime"));
            g.correct = correctAnswer(q);
            g.attempted = !g.given.isEmpty();
            g.right = g.attempted && same(s(q, "typeofquestionid"), g.given, g.correct, q);
            g.score = !g.attempted ? 0 : g.right ? Double.parseDouble(s(q, "rightmarks")) : -Double.parseDouble(s(q, "wrongmarks"));
            out.add(g);
        }
        return out;
    }

    private boolean same(String type, String given, String correct, JsonObject question) {
        switch (type) {
            case "2":
            case "5":
            case "6":
                return new HashSet<>(csv(given)).equals(new HashSet<>(csv(correct)));
            case "4": {
                // the blanks are the question's options, in order
                List<String> blanks = options(text(question, "1"));
                List<String> typed = Arrays.asList(given.split(","));
                if (typed.size() != blanks.size()) return false;
                for (int i = 0; i < blanks.size(); i++) {
                    if (!typed.get(i).trim().equalsIgnoreCase(blanks.get(i).trim())) return false;
                }
                return true;
            }
            default:
                return given.replace(",", "").equals(correct.replace(",", ""));
        }
    }

    /** The figures of one attempt alone (api 7.7), every value a string. */
    Map<String, String> totals(JsonObject attempt) {
        JsonObject test = test(s(attempt, "testid"));
        int correct = 0, incorrect = 0, left = 0;
        double rightmarks = 0, negativemarks = 0, leftmarks = 0, maximum = 0;
        long productive = 0, unproductive = 0, idle = 0;
        for (Graded g : grade(attempt)) {
            double marks = Double.parseDouble(s(g.question, "rightmarks"));
            maximum += marks;
            if (!g.attempted) {
                left++;
                leftmarks += marks;
                idle += g.takentime;
            } else if (g.right) {
                correct++;
                rightmarks += marks;
                productive += g.takentime;
            } else {
                incorrect++;
                negativemarks += -g.score;
                unproductive += g.takentime;
            }
        }
        double score = rightmarks - negativemarks;
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", s(attempt, "id"));
        c.put("studentid", s(attempt, "studentid"));
        c.put("testid", s(test, "id"));
        c.put("testname", s(test, "testname"));
        c.put("testtype", s(test, "testtype"));
        c.put("description", s(test, "description"));
        c.put("date", s(attempt, "date"));
        c.put("subjectid", "");
        c.put("totalquestions", String.valueOf(correct + incorrect + left));
        c.put("totalquestion", String.valueOf(correct + incorrect + left));
        c.put("totalattempted", String.valueOf(correct + incorrect));
        c.put("correctquestions", String.valueOf(correct));
        c.put("incorrectquestions", String.valueOf(incorrect));
        c.put("leftquestions", String.valueOf(left));
        c.put("rightmarks", number(rightmarks));
        c.put("negativemarks", number(negativemarks));
        c.put("leftmarks", number(leftmarks));
        c.put("maximummarks", number(maximum));
        c.put("testmark", number(maximum));
        c.put("totalmarks", number(score));
        c.put("percentage", String.format(Locale.US, "%.2f", maximum == 0 ? 0 : score * 100 / maximum));
        long taken = seconds(s(attempt, "timetaken"));
        if (taken == 0) taken = productive + unproductive + idle;
        c.put("timetaken", hhmmss(taken));
        c.put("duration", hhmmss(Long.parseLong(s(test, "duration")) * 60));
        c.put("productivetime", hhmmss(productive));
        c.put("unproductivetime", hhmmss(unproductive));
        c.put("idletime", hhmmss(idle));
        return c;
    }

    /** The score card of an attempt: its totals with the rank and percentile among all who took the test. */
    Map<String, String> scoreCard(JsonObject attempt) {
        Map<String, String> card = totals(attempt);
        List<Map<String, String>> ranking = ranking(s(attempt, "testid"));
        int rank = 0, lower = 0;
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).get("id").equals(card.get("id"))) rank = i + 1;
            if (Double.parseDouble(ranking.get(i).get("totalmarks")) < Double.parseDouble(card.get("totalmarks"))) lower++;
        }
        card.put("rank", String.valueOf(rank));
        card.put("totalstudent", String.valueOf(ranking.size()));
        card.put("percentile", String.format(Locale.US, "%.2f", ranking.isEmpty() ? 0 : lower * 100.0 / ranking.size()));
        return card;
    }
}
