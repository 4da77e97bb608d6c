/*
 * Gson target for one scheduled test: dates and times, question count, duration, linked test ids,
 * and many behaviour and report switches. All values are text. Without @SerializedName, each field
 * maps to a key of the same spelling and case under Gson's default naming, so capitalized names
 * such as GroupBySubject need capitalized JSON keys.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class TestSchedule {

    @SerializedName("id")
    public String id;
    public String description;
    public String date;
    public String startdate;
    public String enddate;
    public String testname;
    public String testtype;
    public String instructionid;
    public String starttime;
    public String endtime;
    public String difficultylevel;
    public String totalquestions;
    public String duration;
    public String compeletetestid;
    public String incompeletetestid;
    /**
     * From here, the fields are switches for how the test runs and what is shown after it. Each is
     * held as raw text, so comparisons must use the server's exact values.
     */
    public String GroupBySubject;
    public String TotalAttempt;
    public String QuestionTime;
    public String Clock;
    public String RandomQuestion;
    public String AllowBackMove;
    public String OptionShuffle;
    public String TimeBound;
    public String SaveTest;
    public String autoendtime;
    public String autoenddate;
    public String status;
    public String PreserveSequenceQuestion;
    public String RankSkip;
    public String MultipleLanguage;
    public String ShowCustomMessage;
    public String ShowMark;
    public String ShowPassFail;
    public String ShowReport;
    public String ShowResult;
    public String ShowSolution;
    public String ResponseAllQuestions;
    public String MissedTestSolution;
    public String missedtest;
    public String totalmarks;


    //Report

    public String QuestionWiseReport;
    public String ScoreCardReport;
    public String SolutionReport;
    public String ComparisonReport;
    public String DifficultyLevelReport;
    public String TimeManagementReport;
    public String TopicReport;


}
