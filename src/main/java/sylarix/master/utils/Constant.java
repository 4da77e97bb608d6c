package sylarix.master.utils;

import sylarix.master.json.JSONUtils;

public class Constant {

    // Request URLs: every endpoint lives under JSONUtils.WEB_SERVICE (PORTAL_URL + "admin/json/")
    public static final String LOGIN_URL = JSONUtils.WEB_SERVICE + "login.php";
    public static final String LOGOUT_URL = JSONUtils.WEB_SERVICE + "logout.php";
    public static final String PROFILE_URL = JSONUtils.WEB_SERVICE + "profile.php";
    public static final String CONFIGURATION = JSONUtils.WEB_SERVICE + "configuration.php";
    public static final String REGISTRATION_SETTING = JSONUtils.WEB_SERVICE + "registrationsetting.php";
    public static final String REGISTRATION_URL = JSONUtils.WEB_SERVICE + "registration.php";
    public static final String COURSE_URL = JSONUtils.WEB_SERVICE + "course.php";
    public static final String BATCH_URL = JSONUtils.WEB_SERVICE + "batch.php";
    public static final String COUNTRY_URL = JSONUtils.WEB_SERVICE + "country.php";
    public static final String STATE_URL = JSONUtils.WEB_SERVICE + "state.php";
    public static final String CITY_URL = JSONUtils.WEB_SERVICE + "city.php";
    public static final String INSTITUTE_URL = JSONUtils.WEB_SERVICE + "institute.php";
    public static final String UPDATE_COURSE_URL = JSONUtils.WEB_SERVICE + "updatecourse.php";

    public static final String MENU = JSONUtils.WEB_SERVICE + "menu.php";
    public static final String BANNER = JSONUtils.WEB_SERVICE + "banner.php";
    public static final String AWS_SETTING = JSONUtils.WEB_SERVICE + "awssetting.php";
    public static final String AWS_LINK = JSONUtils.WEB_SERVICE + "awslink.php";

    public static final String PKG_URL_COURSE = JSONUtils.WEB_SERVICE + "packages.php";
    public static final String PACKAGE_COURSE_BUY = JSONUtils.WEB_SERVICE + "packagecoursebuy.php";
    public static final String PKG_DETAILS_URL = JSONUtils.WEB_SERVICE + "packagedetails.php";
    public static final String GET_PAYMENT_DATA = JSONUtils.WEB_SERVICE + "getpaymentdata.php";
    public static final String COUPON_VERIFICATION_URL = JSONUtils.WEB_SERVICE + "couponverification.php";
    public static final String SEND_PAYMENT_MAIL = JSONUtils.WEB_SERVICE + "sendpaymentmail.php";
    public static final String TOKEN_GENERATOR = JSONUtils.WEB_SERVICE + "tokengenerator.php";
    public static final String STRIPE_CHARGE = JSONUtils.WEB_SERVICE + "stripecharge.php";
    public static final String accessToken = JSONUtils.WEB_SERVICE + "instamojoaccesstoken.php";
    public static final String payment_request = JSONUtils.WEB_SERVICE + "instamojopaymentrequest.php";
    public static final String create_order = JSONUtils.WEB_SERVICE + "instamojocreateorder.php";
    public static final String CCAVENUE_TRANSACTION_URL = JSONUtils.WEB_SERVICE + "ccavenuetransaction.php";

    public static final String TEST_URL = JSONUtils.WEB_SERVICE + "test.php";
    public static final String PACKAGE_COURSE_TEST = JSONUtils.WEB_SERVICE + "packagecoursetest.php";
    public static final String ERASE_TESTDATA = JSONUtils.WEB_SERVICE + "erasetestdata.php";
    public static final String TEST_PROGRESS_URL = JSONUtils.WEB_SERVICE + "testprogress.php";
    public static final String TEST_LANG_URL = JSONUtils.WEB_SERVICE + "testlanguage.php";
    public static final String TEST_INSTRUCTION = JSONUtils.WEB_SERVICE + "testinstruction.php";
    public static final String GET_TEST_CATEGORY = JSONUtils.WEB_SERVICE + "testsubjects.php";
    public static final String TEST_COMPLETION_STATUS = JSONUtils.WEB_SERVICE + "testcompletionstatus.php";
    public static final String QUESTIONS_URL = JSONUtils.WEB_SERVICE + "getquestions.php";
    public static final String MATRIX_OPTION_URL = JSONUtils.WEB_SERVICE + "getmatrixoption.php";
    public static final String PAUSE_TEST_ANSWER_URL = JSONUtils.WEB_SERVICE + "getpausetest.php";
    public static final String SUBMIT_TEST_URL = JSONUtils.WEB_SERVICE + "submittest.php";
    public static final String TEST_FEEDBACK = JSONUtils.WEB_SERVICE + "testfeedback.php";
    public static final String INSERT_TEST_FEEDBACK = JSONUtils.WEB_SERVICE + "inserttestfeedback.php";

    public static final String TEST_COMPLETE_REPORT_URL = JSONUtils.WEB_SERVICE + "testcompletereport.php";
    public static final String TEST_MISS_REPORT_URL = JSONUtils.WEB_SERVICE + "testmissreport.php";
    public static final String TEST_ANALYSES_URL = JSONUtils.WEB_SERVICE + "testanalyses.php";
    public static final String TEST_ANALYSES_PERCENTILE_URL = JSONUtils.WEB_SERVICE + "testanalysespercentile.php";
    public static final String TEST_ANALYSES_QUESTION_ANSWER_URL = JSONUtils.WEB_SERVICE + "testquestionanswer.php";
    public static final String TEST_ANALYSES_QUESTION_ANSWER_URL_OLD = JSONUtils.WEB_SERVICE + "testquestionanswerall.php";
    public static final String TEST_ANSWER_MATRIX_URL = JSONUtils.WEB_SERVICE + "testanswermatrix.php";
    public static final String TIME_TAKEN_IN_SUBJECT_URL = JSONUtils.WEB_SERVICE + "timetakeninsubject.php";
    public static final String TIME_TAKEN_IN_TOPIC_URL = JSONUtils.WEB_SERVICE + "timetakenintopic.php";
    public static final String REPORT_DIFFICULTY_LEVEL_URL = JSONUtils.WEB_SERVICE + "difficultylevel.php";
    public static final String REPORT_COMPARE_URL = JSONUtils.WEB_SERVICE + "reportcompare.php";
    public static final String COMPARE_TOPPER_URL = JSONUtils.WEB_SERVICE + "comparetopper.php";
    public static final String TEST_CERTIFICATE = JSONUtils.WEB_SERVICE + "testcertificate.php";

    public static final String REPORT_SOLUTION_URL = JSONUtils.WEB_SERVICE + "reportsolution.php";
    public static final String REPORT_SOLUTION_QUESTION_ID_URL = JSONUtils.WEB_SERVICE + "reportsolutionquestionid.php";
    public static final String REPORT_SOLUTION_QUESTION_URL = JSONUtils.WEB_SERVICE + "reportsolutionquestion.php";
    public static final String REPORT_SOLUTION_MISS_TEST_URL = JSONUtils.WEB_SERVICE + "reportsolutionmisstest.php";
    public static final String QUESTION_EXPLANATION_URL = JSONUtils.WEB_SERVICE + "questionexplanation.php";
    public static final String QUESTION_MATRIX_DATA_URL = JSONUtils.WEB_SERVICE + "questionmatrixdata.php";
    public static final String REPORT_QUESTION_URL = JSONUtils.WEB_SERVICE + "reportquestion.php";
    public static final String ADD_TO_BOOKMARK = JSONUtils.WEB_SERVICE + "addbookmark.php";
    public static final String REMOVE_BOOKMARK = JSONUtils.WEB_SERVICE + "removebookmark.php";
    public static final String BOOKMARK_LANGUAGE_URL = JSONUtils.WEB_SERVICE + "bookmarklanguage.php";
    public static final String BOOKMARK_QUESTION_LIST = JSONUtils.WEB_SERVICE + "bookmarkquestion.php";

    public static final String GET_SUBJECT_LIST = JSONUtils.WEB_SERVICE + "subjects.php";
    public static final String GET_DOCUMENT_LIST = JSONUtils.WEB_SERVICE + "documents.php";
    public static final String GET_VIDEO_LIST = JSONUtils.WEB_SERVICE + "videos.php";
    public static final String GET_NEWS_LIST = JSONUtils.WEB_SERVICE + "news.php";
    public static final String INSERT_FEEDBACK = JSONUtils.WEB_SERVICE + "insertfeedback.php";
    public static final String INBOX_URL = JSONUtils.WEB_SERVICE + "inbox.php";
    public static final String ADMIN_URL = JSONUtils.WEB_SERVICE + "admin.php";
    public static final String SEND_MAIL_URL = JSONUtils.WEB_SERVICE + "sendmail.php";

    // Offline cache file names (JSONUtils.saveJsonData / readJsonData)
    public static final String GetCourse = "GetCourse";
    public static final String GetBatch = "GetBatch";
    public static final String GetPackage = "GetPackage";
    public static final String getProfile = "getProfile";
    public static final String getQuestions = "getQuestions";
    public static final String getPracticeTest = "getPracticeTest";
    public static final String getExaminationTest = "getExaminationTest";
    public static final String getReportDetail = "getReportDetail";
    public static final String getExaminationReportDetail = "getExaminationReportDetail";
    public static final String getPractiseReportDetail = "getPractiseReportDetail";
    public static final String getTestSchedule = "getTestSchedule";
    public static final String sendMail = "sendMail";

    // Bundle keys of the report flags (ListAdapter -> FragmentReportDetails)
    public static final String TESTANALYSIS = "TESTANALYSIS";
    public static final String QUESTIONANSWER = "QUESTIONANSWER";
    public static final String TTS = "TTS";
    public static final String TTT = "TTT";
    public static final String DL = "DL";
    public static final String COMP = "COMP";
    public static final String SOLUTION = "SOLUTION";
    public static final String CERTIFICATE = "CERTIFICATE";

    // Preference key of the logged-in student
    public static final String StudentID = "StudentID";

    public static final String Neterror = "No internet connection";
    public static final String WebsiteUrl = JSONUtils.PORTAL_URL;
}
