/*
 * Gson model for a test the student missed. It carries timing, marks and per-test settings fields
 * like a scheduled test's, plus offeras. Each value is a string, so settings are compared as text
 * and times must be parsed.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class MissTestReportDetail {

    @SerializedName("id")
    public String id;
public String testname;

public String testtype;

public String date;

public String totalquestions;

/**
 * Clock and the other capitalised names bind only to JSON keys with matching case.
 */
public String Clock;

public String autoendtime;

public String starttime;

public String duration;

public String status;

public String autoenddate;

public String endtime;

public String description;

public String instructionid;

public String difficultylevel;

public String totalmarks;

public String RandomQuestion;

public String PreserveSequenceQuestion;

public String TimeBound;

public String AllowBackMove;

public String OptionShuffle;

public String ShowResult;

public String GroupBySubject;

    public String ResponseAllQuestions;

    public String SaveTest;

    public String ShowReport;

    public String QuestionTime;

    public String ShowMark;

    public String ShowPassFail;

    public String ShowSolution;

    public String ShowCustomMessage;

    public String RankSkip;
    public String TotalAttempt;
    /**
     * startdate and enddate stay raw strings; no date parsing happens in this model.
     */
    public String startdate;

    public String enddate;
    /**
     * offeras has no counterpart in ExamTestDetail.
     */
    public String offeras;
    public String DifficultyLevelReport;
    public String QuestionWiseReport;
    public String TimeManagementReport;
    public String ScoreCardReport;
    public String SolutionReport;
    public String TopicReport;
    public String ComparisonReport;

    public String MissedTestSolution;

    public String MultipleLanguage;


public MissTestReportDetail() {
}
}
