/*
 * Turns the portal's JSON replies into model objects with Gson, posts a few form-encoded requests
 * to the portal, and keeps some replies as text files in app-private storage. Most parsers take a
 * body the caller has already fetched and test it for a marker word with a case-sensitive
 * substring check. They then either parse it or return an empty default, such as a new object or a
 * zero-length array. Posting methods go through retrieveStream, whose empty-string failure value
 * fails every marker check and so ends in that same empty default. Caching parsers write through
 * saveJsonData with Global.mcontext, which must be set first. Four test and report fetchers read
 * that cache back through readJsonData when Global.ConnectionDetector reports no connection.
 */
package sylarix.master.json;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import sylarix.master.ResponseModel.DocumentDetailResponse;
import sylarix.master.ResponseModel.VideoDetailResponse;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import paymentgateway.instamojo.GetOrderIDResponse;
import paymentgateway.instamojo.OrderResponse;

/**
 * Every member is static and the class keeps no per-call state, so any method may be called on its
 * own. The only shared state lies outside it: Global.mcontext and the cache files named by
 * Constant.
 */
public class JSONUtils {

    /**
     * 180000 milliseconds is three minutes (180000 / 1000 = 180 seconds); the read timeout below
     * has the same value.
     */
    private static final int NET_CONNECT_TIMEOUT_MILLIS = 180000;
    private static final int NET_READ_TIMEOUT_MILLIS = 180000;
    // The server: a setting (system property "sylarix.server"), the production host by default
    public static final String PORTAL_URL = System.getProperty("sylarix.server", "https://portal.example/");
    /**
     * Every endpoint and folder path is appended with no separator, so PORTAL_URL must end in a
     * slash. These static finals are computed once when the class initializes, so setting the
     * system property after that does not change them.
     */
    public static final String WEB_SERVICE = PORTAL_URL + "admin/json/";
    public static final String UPLOAD = PORTAL_URL + "uploaded/";
    /**
     * Each location nests under UPLOAD, so this one is PORTAL_URL followed by uploaded/document/;
     * the video, systemconfig and profile folders follow the same rule.
     */
    public static final String DOCUMENT_LOCATION = UPLOAD + "document/";
    public static final String VIDEO_LOCATION = UPLOAD + "video/";
    public static final String SYSTEM_LOCATION = UPLOAD + "systemconfig/";
    public static final String STUDENT_LOCATION = UPLOAD + "studenprofile/";
    /**
     * Unlike the locations above it, this field is not final, so code elsewhere can point it at
     * another folder at run time.
     */
    public static String BANNER_LOCATION = UPLOAD + "banner/";

    /**
     * Parses only when the body contains the text result anywhere; contains is a plain substring
     * test, not a check for a JSON key, so the word inside any value also passes. Otherwise a
     * default-constructed LoginResponse comes back. A null body throws NullPointerException at
     * contains, and malformed JSON that still holds the word lets Gson's JsonSyntaxException reach
     * the caller.
     */
    public static LoginResponse UpdateGCM(String result) {
        LoginResponse response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, LoginResponse.class);
        } else {
            response = new LoginResponse();
        }
        return response;
    }

    /**
     * Has no guard at all: Gson returns null for a null string, and malformed text throws
     * JsonSyntaxException to the caller.
     */
    public static ConfigurationResponse getConfiguration(String result) {
        ConfigurationResponse response = null;
        response = new Gson().fromJson(result, ConfigurationResponse.class);
        return response;
    }

    /**
     * Sends the request itself rather than parsing a body given by the caller. Any exception,
     * including a null Email or a parse failure, is caught and turned into an empty
     * RegisterResponse, so this method never throws.
     */
    public static RegisterResponse ForgetPassword(String Email) {
        RegisterResponse response = null;
        try {
            // Same address as WEB_SERVICE followed by forgetpassword.php.
            String url = PORTAL_URL + "admin/json/forgetpassword.php";
            String parameter = "Email=" + URLEncoder.encode(Email, "UTF-8");
            // On an I/O failure this is the empty string, which fails the marker check below and
            // gives the empty response.
            String result = retrieveStream(url, parameter);
            if (result.contains("result")) {
                response = new Gson().fromJson(result, RegisterResponse.class);
            } else {
                response = new RegisterResponse();
            }
        } catch (Exception e) {
            response = new RegisterResponse();
        }

        return response;
    }

    /**
     * Parses without a marker check, like getConfiguration; a null body gives null.
     */
    public static AwsResponse getAwsresponse(String result) {
        AwsResponse response = null;
        response = new Gson().fromJson(result, AwsResponse.class);
        return response;
    }

    /**
     * Parses without a marker check; malformed text throws JsonSyntaxException to the caller.
     */
    public static AwsLinkResponse getAwsLinkResponse(String result) {
        AwsLinkResponse response = null;
        response = new Gson().fromJson(result, AwsLinkResponse.class);
        return response;
    }

    /**
     * Same marker rule as UpdateGCM, with UpdateCourse as the model.
     */
    public static UpdateCourse UpdateCourseResponse(String result) {
        UpdateCourse response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, UpdateCourse.class);
        } else {
            response = new UpdateCourse();
        }
        return response;
    }

    /**
     * The trimmed text is both tested and parsed. A null body throws at trim, because no catch
     * surrounds it.
     */
    public static RegisterResponse InsertMail(String result) {
        RegisterResponse registerResponse = null;
        if (result.trim().contains("result")) {
            registerResponse = new Gson().fromJson(result.trim(), RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }


    /**
     * Guards only against null. A non-null empty string, such as retrieveStream's failure value,
     * reaches Gson, which returns null for an empty document, so the caller gets null rather than
     * a new CertificateModel.
     */
    public static CertificateModel getCertificate(String result) {
        CertificateModel response = null;
        if (result != null) {
            response = new Gson().fromJson(result, CertificateModel.class);
        } else {
            response = new CertificateModel();
        }
        return response;
    }


    /**
     * Writes the raw body to the cache before parsing. The file named by Constant.getQuestions is
     * also written by getQuestions and getTestLessonList, so whichever of the three ran last
     * decides what is cached.
     */
    public static QuestionsResponse getQuestionsResponse(String result) {
        QuestionsResponse response = null;
        if (result.contains("result")) {
            // Global.mcontext must be non-null here; saveJsonData catches only IOException, so a
            // null context throws NullPointerException out of this method.
            saveJsonData(Global.mcontext, Constant.getQuestions, result);
            response = new Gson().fromJson(result, QuestionsResponse.class);
        } else {
            response = new QuestionsResponse();
        }
        return response;
    }

    /**
     * The catch covers trim and parsing, so a null or malformed body gives an empty
     * RegisterResponse instead of an exception, unlike InsertTestFeedback below.
     */
    public static RegisterResponse InsertFeedback(String result) {
        RegisterResponse registerResponse = null;
        try {
            if (result.trim().contains("result")) {
                registerResponse = new Gson().fromJson(result.trim(), RegisterResponse.class);
            } else {
                registerResponse = new RegisterResponse();
            }
        } catch (Exception e) {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }

    /**
     * Same trimming as InsertMail, with no catch, so null or malformed input throws.
     */
    public static RegisterResponse InsertTestFeedback(String result) {
        RegisterResponse registerResponse = null;
        if (result.trim().contains("result")) {
            registerResponse = new Gson().fromJson(result.trim(), RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }

    /**
     * Returns the nested testfeedback field of the parsed wrapper, not the wrapper itself; if the
     * JSON lacks that field, the field keeps the wrapper's default.
     */
    public static TestFeedbackLikes getLikes(String result) {
        TestFeedbackLikes testFeedbackLikes = null;
        if (result.contains("testfeedback")) {
            testFeedbackLikes = new Gson().fromJson(result, TestFeedbackLikeResponce.class).testfeedback;
        } else {
            testFeedbackLikes = new TestFeedbackLikes();
        }
        return testFeedbackLikes;
    }

    /**
     * Uses the same testfeedback marker as getLikes but a different wrapper, so one body can
     * satisfy both checks; which shape results depends only on the class passed to Gson.
     */
    public static TestAnalitycisDetail getTestAnalitycisDetail(String result) {
        TestAnalitycisDetail testAnalitycisDetail = null;
        if (result.contains("testfeedback")) {
            testAnalitycisDetail = new Gson().fromJson(result, TestAnalitycisResponse.class).testfeedback;
        } else {
            testAnalitycisDetail = new TestAnalitycisDetail();
        }

        return testAnalitycisDetail;
    }

    /**
     * Same marker rule as UpdateGCM, with RegisterResponse as the model.
     */
    public static RegisterResponse InsertAppUser(String result) {
        RegisterResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result, RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }



    /**
     * Parses the whole body into ForgotPasswordRequest rather than taking a nested field from a
     * wrapper.
     */
    public static ForgotPasswordRequest getForgetPassword(String result) {
        ForgotPasswordRequest forgotPasswordRequest = null;
        if (result.contains("forgotpasswordrequest")) {
            forgotPasswordRequest = new Gson().fromJson(result, ForgotPasswordRequest.class);
        } else {
            forgotPasswordRequest = new ForgotPasswordRequest();
        }
        return forgotPasswordRequest;
    }

    /**
     * Wrapped in a catch like InsertFeedback, so a null or malformed body gives an empty response.
     */
    public static RegisterResponse Updatepassword(String result) {
        RegisterResponse registerResponse = null;
        try {
            if (result.contains("result")) {
                registerResponse = new Gson().fromJson(result, RegisterResponse.class);
            } else {
                registerResponse = new RegisterResponse();
            }
        } catch (Exception e) {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }

    public static RegisterResponse SubmitTestAnswer(String result) {
        RegisterResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result, RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }


    /**
     * Tests the untrimmed text but parses the trimmed one; the marker check gives the same answer
     * either way, since trimming removes only leading and trailing whitespace.
     */
    public static RegisterResponse getProgressTest(String result) {
        RegisterResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result.trim(), RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }

    public static RegisterResponse getCompletetest(String result) {
        RegisterResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result, RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }

    /**
     * Posts the three ids and parses the reply; any failure becomes an empty RegisterResponse.
     */
    public static RegisterResponse insertProgressTest(String studentid, String testid, String sequenceid) {
        RegisterResponse registerResponse = null;
        try {
            String url = PORTAL_URL + "admin/json/insertprogresstest.php";
            // The ids go into the body without URL encoding, unlike the Email in ForgetPassword,
            // so each must already be form-safe to be read as one field. For example, 12, 7 and 3
            // give studentid=12&testid=7&sequenceid=3.
            String parameter = "studentid=" + studentid + "&testid=" + testid + "&sequenceid=" + sequenceid;

            String result = retrieveStream(url, parameter);
            if (result.contains("result")) {
                registerResponse = new Gson().fromJson(result, RegisterResponse.class);
            } else {
                registerResponse = new RegisterResponse();
            }
        } catch (Exception e) {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }

    /**
     * This overload only parses a reply; the two-argument overload below sends the delete request
     * itself.
     */
    public static RegisterResponse DeleteProgressTest(String result) {
        RegisterResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result, RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }


    /**
     * The argument is the outgoing answer text, and the same variable is reused to hold the reply
     * once the post returns.
     */
    public static RegisterResponse SubmitPauseTestAnswer(String result) {
        RegisterResponse registerResponse = null;
        try {
            String url = PORTAL_URL + "admin/json/pausetest.php";
            // The whole answer text is encoded as the single form field allanswer, so characters
            // such as & or = inside it cannot split the body.
            String parameter = "allanswer=" + URLEncoder.encode(result, "UTF-8");
            // From here on, result holds the server's reply, not the submitted answers.
            result = retrieveStream(url, parameter);
            if (result.contains("result")) {
                registerResponse = new Gson().fromJson(result, RegisterResponse.class);
            } else {
                registerResponse = new RegisterResponse();
            }
        } catch (Exception e) {
            registerResponse = new RegisterResponse();
        }

        return registerResponse;
    }

    /**
     * Logs the raw body at error level under the tag pausetest before the check, then parses the
     * whole body when it contains allanswer.
     */
    public static PauseTest getPauseTestAnswer(String result) {
        PauseTest pauseTest = null;
        Log.e("pausetest", result);
        if (result.contains("allanswer")) {
            pauseTest = new Gson().fromJson(result, PauseTest.class);
        } else {
            pauseTest = new PauseTest();
        }
        return pauseTest;
    }

    /**
     * Chooses between network and cache. Online, it posts the student id, caches a reply that
     * passes the check and parses it. Offline, it parses the cached text instead. Every exception,
     * including a null Global.mcontext, ends in an empty array.
     */
    public static ExamTestDetail[] getPracticeTest(String studentId) {
        ExamTestDetail[] examTestDetail = null;
        try {
            // Checked once per call; a connection lost after this point makes retrieveStream
            // return the empty string rather than switching to the cache.
            if (Global.ConnectionDetector
                    .isInternetAvailble()) {
                String url = PORTAL_URL + "admin/json/getpractisetest.php";
                String parameter = "studentid=" + studentId;

                String result = retrieveStream(url, parameter);
                // The substring test also passes on words that merely contain test, such as
                // testid, so a reply without a test array can still be parsed.
                if (result.contains("test")) {
                    // The cache is written only when the check passes, so a failed fetch, whose
                    // empty reply fails the check, leaves the previously cached text untouched.
                    saveJsonData(Global.mcontext, Constant.getPracticeTest, result);
                    ExamTestResponse examTestResponse = new Gson().fromJson(result, ExamTestResponse.class);
                    examTestDetail = examTestResponse.test;
                } else {
                    examTestDetail = new ExamTestDetail[0];
                }

            } else {
                // With no cache file, readJsonData returns the empty string, which fails the check
                // and gives an empty array.
                String result = readJsonData(Global.mcontext, Constant.getPracticeTest);
                if (result.contains("test")) {
                    ExamTestResponse examTestResponse = new Gson().fromJson(result, ExamTestResponse.class);
                    examTestDetail = examTestResponse.test;
                } else {
                    examTestDetail = new ExamTestDetail[0];
                }
            }
        } catch (Exception e) {
            // The catch covers parse errors and a null context on both branches, so the caller
            // always receives an array, never null from this path.
            examTestDetail = new ExamTestDetail[0];
        }
        return examTestDetail;
    }

    /**
     * Returns the test array of ExamTestResponse without caching; the marker is the same loose
     * test substring as above.
     */
    public static ExamTestDetail[] getTest(String result) {
        ExamTestDetail[] examTestDetail = null;
        if (result.contains("test")) {
            examTestDetail = new Gson().fromJson(result, ExamTestResponse.class).test;
        } else {
            examTestDetail = new ExamTestDetail[0];
        }
        return examTestDetail;
    }

    /**
     * Reads the currentdate field from the same wrapper as getTest. If the body passes the check
     * but has no currentdate, the field's default from ExamTestResponse is returned, not the empty
     * string.
     */
    public static String GetCurrentDate(String result) {
        String currentdate = "";
        if (result.contains("test")) {
            currentdate = new Gson().fromJson(result, ExamTestResponse.class).currentdate;
        } else {
            currentdate = "";
        }
        return currentdate;
    }

    /**
     * The marker testsubjects also contains test, so a body can pass both this check and
     * getTest's.
     */
    public static TestSubjectCategory[] getTestSubjectCategory(String result) {
        TestSubjectCategory[] testSubjectCategoryDetail = null;
        if (result.contains("testsubjects")) {
            testSubjectCategoryDetail = new Gson().fromJson(result, TestsubjectResponce.class).testsubjects;
        } else {
            testSubjectCategoryDetail = new TestSubjectCategory[0];
        }
        return testSubjectCategoryDetail;
    }

    /**
     * Same online and offline flow as getPracticeTest, but with its own endpoint and the cache
     * file named by Constant.getExaminationTest.
     */
    public static ExamTestDetail[] getExaminationTest(String studentId) {
        ExamTestDetail[] examTestDetail = null;
        try {
            if (Global.ConnectionDetector
                    .isInternetAvailble()) {
                String url = PORTAL_URL + "admin/json/getexaminationtest.php";
                String parameter = "studentid=" + studentId;

                String result = retrieveStream(url, parameter);
                if (result.contains("test")) {
                    saveJsonData(Global.mcontext, Constant.getExaminationTest, result);
                    ExamTestResponse examTestResponse = new Gson().fromJson(result, ExamTestResponse.class);
                    examTestDetail = examTestResponse.test;
                } else {
                    examTestDetail = new ExamTestDetail[0];
                }

            } else {
                String result = readJsonData(Global.mcontext, Constant.getExaminationTest);
                if (result.contains("test")) {
                    ExamTestResponse examTestResponse = new Gson().fromJson(result, ExamTestResponse.class);
                    examTestDetail = examTestResponse.test;
                } else {
                    examTestDetail = new ExamTestDetail[0];
                }
            }
        } catch (Exception e) {
            examTestDetail = new ExamTestDetail[0];
        }
        return examTestDetail;
    }


    /**
     * The marker is Course with a capital C, since contains is case-sensitive. This method and
     * getCourseTest both write the file named by Constant.GetCourse, so each overwrites the
     * other's cached text.
     */
    public static Course[] getCourse(String result) {
        Course[] courseDetail = null;
        if (result.contains("Course")) {
            saveJsonData(Global.mcontext, Constant.GetCourse, result);
            CourseResponse courseResponse = new Gson().fromJson(result, CourseResponse.class);
            courseDetail = courseResponse.Course;
        } else {
            courseDetail = new Course[0];
        }
        return courseDetail;
    }

    /**
     * Parses only when practicepercentage appears, and returns that array from
     * CustomMassageResponse.
     */
    public static CustomMassages[] getCustomMessage(String result) {
        CustomMassages[] customMassages = null;
        if (result.contains("practicepercentage")) {
            CustomMassageResponse customMassageResponse = new Gson().fromJson(result, CustomMassageResponse.class);
            customMassages = customMassageResponse.practicepercentage;
        } else {
            customMassages = new CustomMassages[0];
        }
        return customMassages;
    }


    /**
     * Posts the student and test ids unencoded, in the form studentid=12&testid=7, and turns any
     * failure into an empty response.
     */
    public static RegisterResponse DeleteProgressTest(String studentid, String testid) {
        RegisterResponse registerResponse = null;
        try {
            String url = PORTAL_URL + "admin/json/deleteprogresstest.php";
            String parameter = "studentid=" + studentid + "&testid=" + testid;

            String result = retrieveStream(url, parameter);
            if (result.contains("result")) {
                registerResponse = new Gson().fromJson(result, RegisterResponse.class);
            } else {
                registerResponse = new RegisterResponse();
            }
        } catch (Exception e) {
            registerResponse = new RegisterResponse();
        }

        return registerResponse;
    }

    /**
     * The marker is Subjects with a capital S; a body holding only the lowercase word yields an
     * empty array.
     */
    public static Subjects[] getSubjects(String result) {
        Subjects[] subjectsDetail = null;
        if (result.contains("Subjects")) {
            SubjectsResponse subjectsResponse = new Gson().fromJson(result, SubjectsResponse.class);
            subjectsDetail = subjectsResponse.Subjects;
        } else {
            subjectsDetail = new Subjects[0];
        }
        return subjectsDetail;
    }

    /**
     * Uses the same capital Course marker as getCourse, but it neither caches nor shares
     * getCourse's model; it parses into CourseResponseBuy.
     */
    public static Coursebuy[] getCourseBuy(String result) {
        Coursebuy[] coursebuyDetail = null;
        if (result.contains("Course")) {
            CourseResponseBuy courseResponse = new Gson().fromJson(result, CourseResponseBuy.class);
            coursebuyDetail = courseResponse.Course;
        } else {
            coursebuyDetail = new Coursebuy[0];
        }
        return coursebuyDetail;
    }


    /**
     * Tests for lowercase course, which a body containing only Course does not match. It still
     * writes the same Constant.GetCourse cache file as getCourse.
     */
    public static CourseTest[] getCourseTest(String result) {
        CourseTest[] courseDetail = null;
        if (result.contains("course")) {
            saveJsonData(Global.mcontext, Constant.GetCourse, result);
            CoursePackageResponse courseResponse = new Gson().fromJson(result, CoursePackageResponse.class);
            courseDetail = courseResponse.course;
        } else {
            courseDetail = new CourseTest[0];
        }
        return courseDetail;
    }

    /**
     * Parses into the same CoursePackageResponse as getCourseTest but returns its packages field,
     * and caches to the separate Constant.GetPackage file.
     */
    public static PackageTest[] getPackageTest(String result) {
        PackageTest[] packageDetail = null;
        if (result.contains("packages")) {
            saveJsonData(Global.mcontext, Constant.GetPackage, result);
            CoursePackageResponse packageResponse = new Gson().fromJson(result, CoursePackageResponse.class);
            packageDetail = packageResponse.packages;
        } else {
            packageDetail = new PackageTest[0];
        }
        return packageDetail;
    }

    /**
     * Caches any non-null body before parsing, even an empty one. Gson returns null for empty
     * text, so a failed fetch yields null here, not a new ProfileDetail.
     */
    public static ProfileDetail getProfile(String result) {
        ProfileDetail profileDetail = null;
        if (result != null) {
            saveJsonData(Global.mcontext, Constant.getProfile, result);
            profileDetail = new Gson().fromJson(result, ProfileDetail.class);
        } else {
            profileDetail = new ProfileDetail();
        }
        return profileDetail;
    }

    /**
     * Follows the same null-only guard and cache-then-parse order as getProfile, writing the file
     * named by Constant.sendMail.
     */
    public static MailVerification getMailResponse(String result) {
        MailVerification mailVerification = null;
        if (result != null) {
            saveJsonData(Global.mcontext, Constant.sendMail, result);
            mailVerification = new Gson().fromJson(result, MailVerification.class);
        } else {
            mailVerification = new MailVerification();
        }
        return mailVerification;
    }

    /**
     * The marker document is also a substring of documentdetail, so a reply meant for
     * getDocumentDetail passes this check too.
     */
    public static DocumentDetail[] getDocumentDashboard(String result) {
        DocumentDetail[] documentDetail = null;
        if (result.contains("document")) {
            DocumentResponse documentResponse = new Gson().fromJson(result, DocumentResponse.class);
            documentDetail = documentResponse.document;
        } else {
            documentDetail = new DocumentDetail[0];
        }
        return documentDetail;
    }

    /**
     * The marker video is likewise a substring of videodetail, the marker used by getVideoDetail.
     */
    public static VideoDetail[] getVideo(String result) {
        VideoDetail[] videoDetail = null;
        if (result.contains("video")) {
            VideoResponse videoResponse = new Gson().fromJson(result, VideoResponse.class);
            videoDetail = videoResponse.video;
        } else {
            videoDetail = new VideoDetail[0];
        }
        return videoDetail;
    }

    /**
     * Parses only when admin appears, and returns the admin array of AdminResponse.
     */
    public static Admin[] getAdmin(String result) {
        Admin[] adminDetail = null;
        if (result.contains("admin")) {
            AdminResponse adminResponse = new Gson().fromJson(result, AdminResponse.class);
            adminDetail = adminResponse.admin;
        } else {
            adminDetail = new Admin[0];
        }
        return adminDetail;
    }

    /**
     * The marker is mail, and the array comes from InboxResponse's mail field.
     */
    public static Inbox[] getInbox(String result) {
        Inbox[] inboxDetail = null;
        if (result.contains("mail")) {
            InboxResponse adminResponse = new Gson().fromJson(result, InboxResponse.class);
            inboxDetail = adminResponse.mail;
        } else {
            inboxDetail = new Inbox[0];
        }
        return inboxDetail;
    }

    /**
     * Parses only when news appears, and returns the news array of NewsResponse.
     */
    public static News[] getNews(String result) {
        News[] newsDetail = null;
        if (result.contains("news")) {
            NewsResponse newsResponse = new Gson().fromJson(result, NewsResponse.class);
            newsDetail = newsResponse.news;
        } else {
            newsDetail = new News[0];
        }
        return newsDetail;
    }

    /**
     * Shares the Constant.getQuestions cache file and the result marker with getQuestionsResponse,
     * but returns only the result array.
     */
    public static Questions[] getQuestions(String result) {
        Questions[] questionDetail = null;
        if (result.contains("result")) {
            saveJsonData(Global.mcontext, Constant.getQuestions, result);
            QuestionsResponse questionResponse = new Gson().fromJson(result, QuestionsResponse.class);
            questionDetail = questionResponse.result;
        } else {
            questionDetail = new Questions[0];
        }
        return questionDetail;
    }

    /**
     * The fallback is a new mutable ArrayList rather than a fixed array. The parsed list is
     * whatever Gson built for the testlesson field, which may be null if the JSON lacks it.
     */
    public static List<QuestionsResponse.Testlesson> getTestLessonList(String result) {
        List<QuestionsResponse.Testlesson> testlessonDetail = null;
        if (result.contains("result")) {
            saveJsonData(Global.mcontext, Constant.getQuestions, result);
            QuestionsResponse questionResponse = new Gson().fromJson(result, QuestionsResponse.class);
            testlessonDetail = questionResponse.testlesson;
        } else {
            testlessonDetail = new ArrayList<>();
        }
        return testlessonDetail;
    }

    /**
     * Uses the broad result marker without caching; any reply containing the word result is parsed
     * as MatrixOptionResponse.
     */
    public static MatrixOption[] getMatrixOption(String result) {
        MatrixOption[] matrixOptionDetail = null;
        if (result.contains("result")) {
            MatrixOptionResponse matrixOptionResponse = new Gson().fromJson(result, MatrixOptionResponse.class);
            matrixOptionDetail = matrixOptionResponse.result;
        } else {
            matrixOptionDetail = new MatrixOption[0];
        }
        return matrixOptionDetail;
    }

    /**
     * Same online and offline flow as getPracticeTest, keyed on report, with the cache file named
     * by Constant.getExaminationReportDetail.
     */
    public static ReportDetail[] getExaminationReportDetail(String studentId) {
        ReportDetail[] reportDetail = null;
        try {
            if (Global.ConnectionDetector
                    .isInternetAvailble()) {
                String url = PORTAL_URL + "admin/json/getexaminationreport.php";
                String parameter = "studentid=" + studentId;

                String result = retrieveStream(url, parameter);
                if (result.contains("report")) {
                    saveJsonData(Global.mcontext, Constant.getExaminationReportDetail, result);
                    ReportResponse reportResponse = new Gson().fromJson(result, ReportResponse.class);
                    reportDetail = reportResponse.report;
                } else {
                    reportDetail = new ReportDetail[0];
                }
            } else {
                String result = readJsonData(Global.mcontext, Constant.getExaminationReportDetail);
                if (result.contains("report")) {
                    ReportResponse reportResponse = new Gson().fromJson(result, ReportResponse.class);
                    reportDetail = reportResponse.report;
                } else {
                    reportDetail = new ReportDetail[0];
                }
            }
        } catch (Exception e) {
            reportDetail = new ReportDetail[0];
        }
        return reportDetail;
    }

    /**
     * Same flow again, with the practise report endpoint and its own cache file, so the two report
     * kinds never overwrite each other.
     */
    public static ReportDetail[] getPractiseReportDetail(String studentId) {
        ReportDetail[] reportDetail = null;
        try {
            if (Global.ConnectionDetector
                    .isInternetAvailble()) {
                String url = PORTAL_URL + "admin/json/getpractisereport.php";
                String parameter = "studentid=" + studentId;

                String result = retrieveStream(url, parameter);
                if (result.contains("report")) {
                    saveJsonData(Global.mcontext, Constant.getPractiseReportDetail, result);
                    ReportResponse reportResponse = new Gson().fromJson(result, ReportResponse.class);
                    reportDetail = reportResponse.report;
                } else {
                    reportDetail = new ReportDetail[0];
                }
            } else {
                String result = readJsonData(Global.mcontext, Constant.getPractiseReportDetail);
                if (result.contains("report")) {
                    ReportResponse reportResponse = new Gson().fromJson(result, ReportResponse.class);
                    reportDetail = reportResponse.report;
                } else {
                    reportDetail = new ReportDetail[0];
                }
            }
        } catch (Exception e) {
            reportDetail = new ReportDetail[0];
        }
        return reportDetail;
    }

    /**
     * Parses a body the caller already fetched and caches it under Constant.getReportDetail, a
     * file separate from the two fetchers above.
     */
    public static ReportDetail[] getReportDetail(String result) {
        ReportDetail[] reportDetail = null;
        if (result.contains("report")) {
            saveJsonData(Global.mcontext, Constant.getReportDetail, result);
            ReportResponse reportResponse = new Gson().fromJson(result, ReportResponse.class);
            reportDetail = reportResponse.report;
        } else {
            reportDetail = new ReportDetail[0];
        }
        return reportDetail;
    }


    /**
     * The marker missedtest is a substring of missedtestsolution, so the
     * getTestMissedSolutionReport marker also passes here.
     */
    public static MissTestReportDetail[] getMissedTestReportDetail(String result) {
        MissTestReportDetail[] missTestReportDetail = null;
        if (result.contains("missedtest")) {
            MissedTestReportResponse missedTestReportResponse = new Gson().fromJson(result, MissedTestReportResponse.class);
            missTestReportDetail = missedTestReportResponse.missedtest;
        } else {
            missTestReportDetail = new MissTestReportDetail[0];
        }
        return missTestReportDetail;
    }

    /**
     * Parses only when percentile appears, and returns that array from PercentilesResponse.
     */
    public static Percentiles[] getPercentiles(String result) {
        Percentiles[] percentilesDetail = null;
        if (result.contains("percentile")) {
            PercentilesResponse percentilesResponse = new Gson().fromJson(result, PercentilesResponse.class);
            percentilesDetail = percentilesResponse.percentile;
        } else {
            percentilesDetail = new Percentiles[0];
        }
        return percentilesDetail;
    }

    /**
     * Guards only against null, like getCertificate, so an empty body yields null.
     */
    public static ReportAnalysisDetail getTestAnalyses(String result) {
        ReportAnalysisDetail reportAnalysisDetail = null;
        if (result != null) {
            reportAnalysisDetail = new Gson().fromJson(result, ReportAnalysisDetail.class);
        } else {
            reportAnalysisDetail = new ReportAnalysisDetail();
        }
        return reportAnalysisDetail;
    }

    /**
     * The markers here and in getTimeTakenInTopic differ only in their last word, so each check
     * passes only for its own key.
     */
    public static TimeTakenInSubjectDetail[] getTimeTakenInSubject(String result) {
        TimeTakenInSubjectDetail[] timeTakenInSubjectDetail = null;
        if (result.contains("timetakeninsubject")) {
            TimeTakenInSubjectResponse timeTakenInSubjectResponse = new Gson().fromJson(result, TimeTakenInSubjectResponse.class);
            timeTakenInSubjectDetail = timeTakenInSubjectResponse.timetakeninsubject;
        } else {
            timeTakenInSubjectDetail = new TimeTakenInSubjectDetail[0];
        }
        return timeTakenInSubjectDetail;
    }

    public static TimeTakenInTopicDetail[] getTimeTakenInTopic(String result) {
        TimeTakenInTopicDetail[] timeTakenInTopicDetail = null;
        if (result.contains("timetakenintopic")) {
            TimeTakenInTopicResponse timeTakenInTopicResponse = new Gson().fromJson(result, TimeTakenInTopicResponse.class);
            timeTakenInTopicDetail = timeTakenInTopicResponse.timetakenintopic;
        } else {
            timeTakenInTopicDetail = new TimeTakenInTopicDetail[0];
        }
        return timeTakenInTopicDetail;
    }

    /**
     * Parses only when getdifficultylevel appears, and returns that array from
     * DifficultyLevelResponse.
     */
    public static DifficultyLevelDetail[] getDifficultyLevelReport(String result) {
        DifficultyLevelDetail[] difficultyLevelDetail = null;
        if (result.contains("getdifficultylevel")) {
            DifficultyLevelResponse difficultyLevelResponse = new Gson().fromJson(result, DifficultyLevelResponse.class);
            difficultyLevelDetail = difficultyLevelResponse.getdifficultylevel;
        } else {
            difficultyLevelDetail = new DifficultyLevelDetail[0];
        }
        return difficultyLevelDetail;
    }


    /**
     * Parses only when getquestionanswer appears, and returns that array from
     * ReportQuestionAnswerResponse.
     */
    public static ReportQuestionAnswersDetail[] getQuestionAnswerReport(String result) {
        ReportQuestionAnswersDetail[] reportQuestionAnswersDetail = null;
        if (result.contains("getquestionanswer")) {
            ReportQuestionAnswerResponse reportQuestionAnswerResponse = new Gson().fromJson(result, ReportQuestionAnswerResponse.class);
            reportQuestionAnswersDetail = reportQuestionAnswerResponse.getquestionanswer;
        } else {
            reportQuestionAnswersDetail = new ReportQuestionAnswersDetail[0];
        }
        return reportQuestionAnswersDetail;
    }


    /**
     * The marker matrixanswer is also a prefix of matrixanswerdata, the marker used by
     * getMatrixData.
     */
    public static Matrixanswers[] getMatrixAnswers(String result) {
        Matrixanswers[] matrixanswers = null;
        if (result.contains("matrixanswer")) {
            MatrixanswerResponse matrixanswerResponse = new Gson().fromJson(result, MatrixanswerResponse.class);
            matrixanswers = matrixanswerResponse.matrixanswer;
        } else {
            matrixanswers = new Matrixanswers[0];
        }
        return matrixanswers;
    }


    /**
     * Parses only when testlanguages appears, and returns that array from LanguagesResponse.
     */
    public static LanguagesDetail[] getTestLanguage(String result) {
        LanguagesDetail[] languagesDetail = null;
        if (result.contains("testlanguages")) {
            LanguagesResponse languagesResponse = new Gson().fromJson(result, LanguagesResponse.class);
            languagesDetail = languagesResponse.testlanguages;
        } else {
            languagesDetail = new LanguagesDetail[0];
        }
        return languagesDetail;
    }


    /**
     * The marker and field are spelled bookmarklanguege, so the JSON key must use that same
     * spelling to pass.
     */
    public static BookmarkLanguagesDetail[] getBookmarkLanguage(String result) {
        BookmarkLanguagesDetail[] languagesDetail = null;
        if (result.contains("bookmarklanguege")) {
            BookmarkLanguagesResponse languagesResponse = new Gson().fromJson(result, BookmarkLanguagesResponse.class);
            languagesDetail = languagesResponse.bookmarklanguege;
        } else {
            languagesDetail = new BookmarkLanguagesDetail[0];
        }
        return languagesDetail;
    }

    /**
     * Returns the nested getinstruction object, or a new TestInstructionData when the marker is
     * absent.
     */
    public static TestInstructionData getTestInstruction(String result) {
        TestInstructionData testInstructionDetail = null;
        if (result.contains("getinstruction")) {
            TestInstructionResponce testInstructionResponce = new Gson().fromJson(result, TestInstructionResponce.class);
            testInstructionDetail = testInstructionResponce.getinstruction;
        } else {
            testInstructionDetail = new TestInstructionData();
        }
        return testInstructionDetail;
    }

    /**
     * Returns the nested getquestionsolution object, or a new QuestionExplanationData when the
     * marker is absent.
     */
    public static QuestionExplanationData getQuestionExplanation(String result) {
        QuestionExplanationData questionExplanationData = null;
        if (result.contains("getquestionsolution")) {
            QuestionExplanationResponce questionExplanationResponce = new Gson().fromJson(result, QuestionExplanationResponce.class);
            questionExplanationData = questionExplanationResponce.getquestionsolution;
        } else {
            questionExplanationData = new QuestionExplanationData();
        }
        return questionExplanationData;
    }

    /**
     * Parses only when getsolutionreport appears, and returns that array from
     * TestSolutionResponse.
     */
    public static TestSolutionReportDetail[] getSolutionReport(String result) {
        TestSolutionReportDetail[] testSolutionReportDetail = null;
        if (result.contains("getsolutionreport")) {
            TestSolutionResponse testSolutionResponse = new Gson().fromJson(result, TestSolutionResponse.class);
            testSolutionReportDetail = testSolutionResponse.getsolutionreport;
        } else {
            testSolutionReportDetail = new TestSolutionReportDetail[0];
        }
        return testSolutionReportDetail;
    }


    /**
     * Parses into RegisterResponse, whereas bookmarkQuestion below uses BookmarkResponse for the
     * same result marker.
     */
    public static RegisterResponse unBookmarkQuestion(String result) {
        RegisterResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result, RegisterResponse.class);
        } else {
            registerResponse = new RegisterResponse();
        }
        return registerResponse;
    }


    /**
     * Same result marker as unBookmarkQuestion, but with the BookmarkResponse model.
     */
    public static BookmarkResponse bookmarkQuestion(String result) {
        BookmarkResponse registerResponse = null;
        if (result.contains("result")) {
            registerResponse = new Gson().fromJson(result, BookmarkResponse.class);
        } else {
            registerResponse = new BookmarkResponse();
        }
        return registerResponse;
    }

    /**
     * Parses only when bookmarkquestion appears, and returns that array from the wrapper.
     */
    public static BookMarkQuestion[] getBookmarkQuestion(String result) {
        BookMarkQuestion[] bookMarkQuestion = null;
        if (result.contains("bookmarkquestion")) {
            BookMarkQuestionResponce bookMarkQuestionResponce = new Gson().fromJson(result, BookMarkQuestionResponce.class);
            bookMarkQuestion = bookMarkQuestionResponce.bookmarkquestion;
        } else {
            // The fallback is whatever a fresh BookMarkQuestionResponce holds in bookmarkquestion,
            // not a literal empty array as in the other list parsers.
            BookMarkQuestionResponce bookMarkQuestionResponce = new BookMarkQuestionResponce();
            bookMarkQuestion = bookMarkQuestionResponce.bookmarkquestion;
        }
        return bookMarkQuestion;
    }


    /**
     * Same marker rule as UpdateGCM, with CouponVerificationResponse as the model.
     */
    public static CouponVerificationResponse getCouponVerification(String result) {
        CouponVerificationResponse couponVerificationResponse = null;
        if (result.contains("result")) {
            couponVerificationResponse = new Gson().fromJson(result, CouponVerificationResponse.class);
        } else {
            couponVerificationResponse = new CouponVerificationResponse();
        }
        return couponVerificationResponse;
    }

    /**
     * Parses only when missedtestsolution appears; such a body also passes
     * getMissedTestReportDetail's shorter marker.
     */
    public static TestMissedSolutionReportDetail[] getTestMissedSolutionReport(String result) {
        TestMissedSolutionReportDetail[] testMissedSolutionReportDetail = null;
        if (result.contains("missedtestsolution")) {
            TestMissedSolutionResponse testMissedSolutionResponse = new Gson().fromJson(result, TestMissedSolutionResponse.class);
            testMissedSolutionReportDetail = testMissedSolutionResponse.missedtestsolution;
        } else {
            testMissedSolutionReportDetail = new TestMissedSolutionReportDetail[0];
        }
        return testMissedSolutionReportDetail;
    }


    /**
     * Parses only when questiondata appears, and returns that array from QuestionDetailResponse.
     */
    public static QuestionDataDetail[] getQuestionData(String result) {
        QuestionDataDetail[] questionDataDetail = null;
        if (result.contains("questiondata")) {
            QuestionDetailResponse questionDetailResponse = new Gson().fromJson(result, QuestionDetailResponse.class);
            questionDataDetail = questionDetailResponse.questiondata;
        } else {
            questionDataDetail = new QuestionDataDetail[0];
        }
        return questionDataDetail;
    }

    /**
     * Parses only when studentcomparereport appears, and returns that array from
     * StudentCompareDetailResponse.
     */
    public static StudentReportCompareDetail[] getStudentCompareReport(String result) {
        StudentReportCompareDetail[] studentReportCompareDetail = null;
        if (result.contains("studentcomparereport")) {
            StudentCompareDetailResponse studentCompareDetailResponse = new Gson().fromJson(result, StudentCompareDetailResponse.class);
            studentReportCompareDetail = studentCompareDetailResponse.studentcomparereport;
        } else {
            studentReportCompareDetail = new StudentReportCompareDetail[0];
        }
        return studentReportCompareDetail;
    }


    /**
     * Parses only when gettopper appears, and returns that array from TopperPercentageResponce.
     */
    public static TopperPercentage[] getStudentByTopper(String result) {
        TopperPercentage[] topperPercentage = null;
        if (result.contains("gettopper")) {
            TopperPercentageResponce topperPercentageResponce = new Gson().fromJson(result, TopperPercentageResponce.class);
            topperPercentage = topperPercentageResponce.gettopper;
        } else {
            topperPercentage = new TopperPercentage[0];
        }
        return topperPercentage;
    }


    /**
     * Returns only the packages array, while getDashboardPackages below returns the whole
     * PackagesResponse for the same marker.
     */
    public static Packages[] getPackages(String result) {
        Packages[] packagesDetail = null;
        if (result.contains("packages")) {
            PackagesResponse packagesResponse = new Gson().fromJson(result, PackagesResponse.class);
            packagesDetail = packagesResponse.packages;
        } else {
            packagesDetail = new Packages[0];
        }
        return packagesDetail;
    }

    /**
     * Returns the whole wrapper, so the caller can reach fields beyond packages.
     */
    public static PackagesResponse getDashboardPackages(String result) {
        PackagesResponse packagesResponse = null;
        if (result.contains("packages")) {
            packagesResponse = new Gson().fromJson(result, PackagesResponse.class);
        } else {
            packagesResponse = new PackagesResponse();
        }
        return packagesResponse;
    }

    /**
     * Parses only when packagedetail appears, and returns that array from PackageDetailResponse.
     */
    public static PackageDetail[] getPackageDetails(String result) {
        PackageDetail[] packageDetail = null;
        if (result.contains("packagedetail")) {
            PackageDetailResponse packageDetailResponse = new Gson().fromJson(result, PackageDetailResponse.class);
            packageDetail = packageDetailResponse.packagedetail;
        } else {
            packageDetail = new PackageDetail[0];
        }
        return packageDetail;
    }

    /**
     * Parses into PackageDetailResponse and returns its documentDetailResponses field; how that
     * field is named in the JSON is set by that class, not here.
     */
    public static DocumentDetailResponse[] getDocumentDetail(String result) {
        DocumentDetailResponse[] documentDetailResponse = null;
        if (result.contains("documentdetail")) {
            PackageDetailResponse packageDetailResponse = new Gson().fromJson(result, PackageDetailResponse.class);
            documentDetailResponse = packageDetailResponse.documentDetailResponses;
        } else {
            documentDetailResponse = new DocumentDetailResponse[0];
        }
        return documentDetailResponse;
    }

    /**
     * Works like getDocumentDetail, with the videodetail marker and the videoDetailResponses field
     * of the same wrapper.
     */
    public static VideoDetailResponse[] getVideoDetail(String result) {
        VideoDetailResponse[] videoDetailResponse = null;
        if (result.contains("videodetail")) {
            PackageDetailResponse packageDetailResponse = new Gson().fromJson(result, PackageDetailResponse.class);
            videoDetailResponse = packageDetailResponse.videoDetailResponses;
        } else {
            videoDetailResponse = new VideoDetailResponse[0];
        }
        return videoDetailResponse;
    }

    /**
     * Parses only when matrixanswerdata appears, and returns that array from
     * MatrixAnswerDetailResponse.
     */
    public static MatrixAnswerDetail[] getMatrixData(String result) {
        MatrixAnswerDetail[] matrixAnswerDetail = null;
        if (result.contains("matrixanswerdata")) {
            MatrixAnswerDetailResponse matrixAnswerDetailResponse = new Gson().fromJson(result, MatrixAnswerDetailResponse.class);
            matrixAnswerDetail = matrixAnswerDetailResponse.matrixanswerdata;
        } else {
            matrixAnswerDetail = new MatrixAnswerDetail[0];
        }
        return matrixAnswerDetail;
    }

    /**
     * Caches the body under Constant.getTestSchedule before parsing, and returns the whole wrapper
     * rather than an array.
     */
    public static TestScheduleResponse getTestSchedule(String result) {
        TestScheduleResponse testScheduleResponse = null;
        if (result.contains("testschedule")) {
            saveJsonData(Global.mcontext, Constant.getTestSchedule, result);
            testScheduleResponse = new Gson().fromJson(result, TestScheduleResponse.class);
        } else {
            testScheduleResponse = new TestScheduleResponse();
        }
        return testScheduleResponse;
    }

    /**
     * Parses only when teststatus appears, and returns that array from TestStatusDetailResponse.
     */
    public static TestStatusDetail[] getTestStatus(String result) {
        TestStatusDetail[] testStatusDetail = null;
        if (result.contains("teststatus")) {
            TestStatusDetailResponse testStatusDetailResponse = new Gson().fromJson(result, TestStatusDetailResponse.class);
            testStatusDetail = testStatusDetailResponse.teststatus;
        } else {
            testStatusDetail = new TestStatusDetail[0];
        }
        return testStatusDetail;
    }


    /**
     * Parses only when performanceanalysis appears, and returns that array from
     * ChartDeshboardResponse.
     */
    public static ChartDashboardDetail[] getDashChartData(String result) {
        ChartDashboardDetail[] chartDashboardDetail = null;
        if (result.contains("performanceanalysis")) {
            ChartDeshboardResponse chartDeshboardResponse = new Gson().fromJson(result, ChartDeshboardResponse.class);
            chartDashboardDetail = chartDeshboardResponse.performanceanalysis;
        } else {
            chartDashboardDetail = new ChartDashboardDetail[0];
        }
        return chartDashboardDetail;
    }


    // Posts form-encoded parameters to the url; returns the response body, or "" on I/O failure.
    public static String retrieveStream(String url, String parameter) {
        // Starting from the empty string means any IOException below leaves this value as the
        // return.
        String result = "";
        try {
            // Only spaces in the address are escaped; the parameter string is written exactly as
            // the caller built it.
            url = url.replace(" ", "%20");

            // MalformedURLException is an IOException, so a bad address also ends in the empty
            // return.
            URL mUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) mUrl.openConnection();
            // setDoOutput must come before getOutputStream, or the connection will not accept a
            // request body.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestMethod("POST");
            // The body is written before the response is read; opening the input stream sends the
            // request and waits for the reply.
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(parameter);
            out.flush();
            out.close();
            // For an HTTP status of 400 or above, getInputStream throws IOException, so error
            // replies also come back as the empty string.
            InputStreamReader isw = new InputStreamReader(
                    urlConnection.getInputStream());
            BufferedReader br = new BufferedReader(isw);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so a multi-line reply is joined into one line; JSON
            // whitespace between tokens does not affect parsing.
            while ((line = br.readLine()) != null)
                sb.append(line);
            result = sb.toString();
            isw.close();
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes the text under the given name in app-private storage. Only IOException is caught and
     * logged, so a null context throws NullPointerException to the caller.
     */
    public static void saveJsonData(Context context, String filename, String result) {
        try {
            // MODE_PRIVATE without append replaces any earlier file of that name, which is why
            // parsers that share a name overwrite each other.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(result);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    /**
     * Returns Gson's result directly, with no marker check or default object.
     */
    public static RegistrationSettingResponse getRegistrationSetting(String result) {
        return new Gson().fromJson(result, RegistrationSettingResponse.class);
    }


    /**
     * Caches the body under Constant.GetBatch only when batch appears, then parses it.
     */
    public static Batch[] getBatch(String result) {
        Batch[] batch = null;
        if (result.contains("batch")) {
            saveJsonData(Global.mcontext, Constant.GetBatch, result);
            BatchResponse response = new Gson().fromJson(result, BatchResponse.class);
            batch = response.batch;
        } else {
            batch = new Batch[0];
        }
        return batch;
    }

    /**
     * Reads back what saveJsonData wrote, or returns the empty string when the file is missing or
     * unreadable; that empty string fails every marker check in the offline branches.
     */
    public static String readJsonData(Context context, String filename) {
        String read = "";
        try {
            InputStream inputStream = context.openFileInput(filename);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString;
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined without their breaks, the same way retrieveStream builds its
                // result.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                read = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            // A missing file is logged rather than thrown, so a first offline call with no cache
            // ends in an empty result.
            Log.e("login activity", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
        }
        return read;
    }

    /**
     * Guards only against null; an empty body gives null from Gson, not a new RegisterResponse.
     */
    public static RegisterResponse SendEmailResponse(String result) {
        RegisterResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, RegisterResponse.class);
        } else {
            response = new RegisterResponse();
        }
        return response;
    }

    /**
     * The method shares its name with its return type, which Java allows because method and type
     * names live in separate namespaces.
     */
    public static GetOrderIDResponse GetOrderIDResponse(String result) {
        GetOrderIDResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, GetOrderIDResponse.class);
        } else {
            response = new GetOrderIDResponse();
        }
        return response;
    }

    /**
     * Guards only against null, like GetOrderIDResponse above.
     */
    public static OrderResponse getOrderResponse(String result) {
        OrderResponse response = null;
        if (result != null) {
            response = new Gson().fromJson(result, OrderResponse.class);
        } else {
            response = new OrderResponse();
        }
        return response;
    }

    /**
     * Same marker rule as UpdateGCM, with PaymentData as the model.
     */
    public static PaymentData getPaymentData(String result) {
        PaymentData response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, PaymentData.class);
        } else {
            response = new PaymentData();
        }
        return response;
    }


    /**
     * Keys on status rather than result.
     */
    public static PaytmResponse getPaytmResponse(String result) {
        PaytmResponse response = null;
        if (result.contains("status")) {
            response = new Gson().fromJson(result, PaytmResponse.class);
        } else {
            response = new PaytmResponse();
        }
        return response;
    }

    /**
     * Keys on accesstoken and parses the whole body into FetchTokenResponse.
     */
    public static FetchTokenResponse getAccessToken(String result) {
        FetchTokenResponse response = null;
        if (result.contains("accesstoken")) {
            response = new Gson().fromJson(result, FetchTokenResponse.class);
        } else {
            response = new FetchTokenResponse();
        }
        return response;
    }


    /**
     * Same marker rule as UpdateGCM, with StripeResponse as the model.
     */
    public static StripeResponse getStripeCharge(String result) {
        StripeResponse response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, StripeResponse.class);
        } else {
            response = new StripeResponse();
        }
        return response;
    }

    /**
     * Login, Logout, LoginSocial and UpdateGCM share identical logic and the LoginResponse model.
     */
    public static LoginResponse Login(String result) {
        LoginResponse response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, LoginResponse.class);
        } else {
            response = new LoginResponse();
        }
        return response;
    }

    public static LoginResponse Logout(String result) {
        LoginResponse response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, LoginResponse.class);
        } else {
            response = new LoginResponse();
        }
        return response;
    }


    /**
     * Same result marker and LoginResponse default as Login above.
     */
    public static LoginResponse LoginSocial(String result) {
        LoginResponse response = null;
        if (result.contains("result")) {
            response = new Gson().fromJson(result, LoginResponse.class);
        } else {
            response = new LoginResponse();
        }
        return response;
    }

}
