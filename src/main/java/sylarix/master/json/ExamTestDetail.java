/*
 * Gson model for one scheduled test. It holds timing (dates, start and end, duration, remaining
 * time), marks and question counts. It also holds many per-test settings covering reports,
 * navigation, shuffling, result display, languages and webcam use. Every value, the settings
 * included, is stored as a string.
 */
package sylarix.master.json;

import com.google.gson.annotations.SerializedName;

public class ExamTestDetail {

    @SerializedName("id")
    public String id;
    public String testcount;

    public String testname;

    public String testtype;

    public String startdate;

    public String enddate;

    public String totalquestions;

    public String subject;

    /**
     * Capitalised fields such as Clock and RandomQuestion bind only to JSON keys with the same
     * capitalisation under Gson's default naming.
     */
    public String Clock;

    public String autoendtime;

    public String starttime;

    public String duration;

    public String status;

    public String allowdailytiming;
    public String allowskipsectionbutton;
    public String date;

    public String autoenddate;

    public String endtime;

    public String examkey;

    public String description;

    public String instructionid;

    public String difficultylevel;

    public String totalmarks;

    public String remainingtime;

    public String RandomQuestion;

    public String PreserveSequenceQuestion;

    public String TimeBound;

    public String AllowBackMove;

    public String OptionShuffle;

    public String ShowResult;

    public String SecureTime;

    public String SecureAttempt;

    public String GroupBySubject;

    public String ResponseAllQuestions;

    public String SolutionReport;

    public String DifficultyLevelReport;

    public String TimeManagementReport;

    public String QuestionWiseReport;

    public String TopicReport;

    public String ComparisonReport;


    public String SaveTest;

    public String ShowReport;

    public String QuestionTime;

    public String ShowMark;

    public String ShowPassFail;

    public String ShowSolution;

    public String ShowCustomMessage;

    public String RankSkip;

    public String TotalAttempt;

    public String MissedTestSolution;

    public String MultipleLanguage;

    public String showquestiontime;

    /**
     * showsolution and ShowSolution are separate fields bound to separate keys, since Java and
     * JSON names are case-sensitive.
     */
    public String showsolution;

    public String showcalculator;

    public String studentretest;

    public String securetest;

    public String missedtest;

    public String ScoreCardReport;

    public String isexamkey;

    /**
     * compeletetestid and incompeletetestid bind only to keys with this exact spelling.
     */
    public String compeletetestid;

    public String incompeletetestid;
    public String savequestionpallet;
   public String enablesectionwisepallet;
    /**
     * webCamInterval is text like every other field here, so it must be parsed before any use as a
     * number.
     */
    public String webCamInterval;
    public String allowWebCam;

    public ExamTestDetail() {
    }
}
