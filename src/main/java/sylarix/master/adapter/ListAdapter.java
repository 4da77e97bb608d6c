/*
 * Binds one list of records to ListView rows, where a TypeOfData fixed at construction chooses the
 * row layout, the ViewHolder constructor and the branch that fills the row. Row taps open dialogs,
 * start activities through the application context, or add report and compose fragments through
 * the supplied FragmentManager. Document and video clicks first set shared fields (Storagepath,
 * file, filedownload), then either open a local copy or start one of two download tasks. Those
 * tasks read the same fields again when they finish and hand the saved path to openfile, which
 * picks a viewer activity. getAnswer and openQuestionwithessay serve the question-wise report
 * rows.
 */
package sylarix.master.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sylarix.master.PDFViewer;
import sylarix.master.PDFViwerActivity;
import sylarix.master.R;
import sylarix.master.VideoViewActivity;
import sylarix.master.YouTubeActivity;
import sylarix.master.fragments.FragmentReportDetails;
import sylarix.master.fragments.InboxComposeFragment;
import sylarix.master.json.DifficultyLevelDetail;
import sylarix.master.json.DocumentDetail;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.Inbox;
import sylarix.master.json.MissTestReportDetail;
import sylarix.master.json.News;
import sylarix.master.json.PackageDetail;
import sylarix.master.json.Packages;
import sylarix.master.json.ReportDetail;
import sylarix.master.json.ReportQuestionAnswersDetail;
import sylarix.master.json.TestSchedule;
import sylarix.master.json.TestStatusDetail;
import sylarix.master.json.TimeTakenInSubjectDetail;
import sylarix.master.json.TimeTakenInTopicDetail;
import sylarix.master.json.VideoDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one TypeOfData for its whole life. getView tests it in two chains in the
 * same order, first to build a row and then to fill it, so a new type needs a branch in both
 * chains and a ViewHolder constructor that sets every field its bind branch touches.
 */
public class ListAdapter extends BaseAdapter {

    /**
     * Static, so it is shared by every adapter instance. The test-description click checks it, so
     * while a dialog created from any list is still showing, no second one opens.
     */
    static AlertDialog alertDialog;
    /**
     * Static builder that each test-description click replaces before creating the dialog kept in
     * alertDialog.
     */
    static AlertDialog.Builder alertbox;
    /**
     * This is the application context, not the activity. Every startActivity call made through it
     * sets FLAG_ACTIVITY_NEW_TASK, which the platform requires when starting an activity from a
     * non-activity context. Alert dialogs are built on the activity or on a view's context
     * instead.
     */
    private Context mContext;
    private LayoutInflater inflater;
    public static final int progress_bar_type = 0;
    private TypeOfData typeOfData;
    /**
     * Folder chosen by the most recent document or video click. The download tasks build their
     * target from Storagepath plus file when they run and again when they finish, so it must be
     * set before execute. The internal-storage value always ends with a slash.
     */
    String Storagepath;
    /**
     * Local file name derived from the clicked record's filelocation. It is appended directly to
     * Storagepath, both for the existence check and for the download target.
     */
    String file;
    /**
     * The caller's list itself, not a copy. getCount, getItem and every bind read it, so changes
     * the caller makes appear once the list is redrawn.
     */
    private List<Object> items = null;
    /**
     * Download flag of the document row bound most recently, not necessarily the row that was
     * clicked. openfile passes it to both document viewers as the filedownload extra.
     */
    String downloaddocument = "";
    /**
     * One progress dialog shared by both download tasks. Each onPreExecute replaces it with a new
     * dialog, and the matching onPostExecute dismisses whatever it holds at that moment.
     */
    private ProgressDialog pDialog;
    private String file_url = "https://portal.example/uploaded/document/";
    /**
     * Remote path of the clicked item, which openfile passes to the viewers as the filepath extra.
     * Documents store the fileurl entry with spaces as %20; videos store the raw filelocation.
     */
    private String filedownload;
    Activity activity;
    private Global mGlobal;
    private onItemClickListner onItemClickListner;
    /**
     * A snapshot of the list's elements taken in SetData. Unlike items, it does not follow later
     * changes to the caller's list.
     */
    private ArrayList<Object> allItems;
    /**
     * Used by inbox reply and report rows to add fragments to R.id.frame_container. Only the
     * constructors that take a FragmentManager set it.
     */
    FragmentManager fm;
    /**
     * Remote locations indexed by row position, in the same order as the list. Document and video
     * clicks call get(position), so it must hold at least one entry per row.
     */
    List<String> fileurl;

    /**
     * For lists whose rows neither open fragments nor read fileurl. Both fm and fileurl stay null
     * here.
     */
    public ListAdapter(Activity activity, List list, TypeOfData typeOfData) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeOfData;
        this.activity = activity;
        SetData(list);
    }

    /**
     * Adds the FragmentManager that inbox reply and report rows need; fileurl stays null.
     */
    public ListAdapter(Activity activity, List list, TypeOfData typeOfData, FragmentManager fragmentManager) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeOfData;
        this.activity = activity;
        fm = fragmentManager;
        SetData(list);
    }

    /**
     * Sets both the FragmentManager and the per-position URL list, for lists that may need either.
     */
    public ListAdapter(Activity activity, List data, TypeOfData typeOfData, FragmentManager fm, List<String> fileurl) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeOfData;
        this.fileurl = fileurl;
        this.activity = activity;
        this.fm = fm;
        SetData(data);
    }

    /**
     * For document and video lists, which index fileurl by position but open no fragments.
     */
    public ListAdapter(Activity activity, List data, TypeOfData typeOfData, List<String> fileurl) {
        this.mContext = activity.getApplicationContext();
        inflater = LayoutInflater.from(mContext);
        this.typeOfData = typeOfData;
        this.fileurl = fileurl;
        this.activity = activity;
        SetData(data);
    }

    public void setOnItemClickListner(sylarix.master.adapter.ListAdapter.onItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }


    /**
     * Keeps the given list itself in items and copies its elements into a fresh allItems. A null
     * list fails at addAll. Callers that swap data must still ask the list to redraw.
     */
    public void SetData(List list) {
        this.items = list;
        this.allItems = new ArrayList<Object>();
        this.allItems.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    /**
     * Ids are plain positions, so they say nothing about which record a row holds.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each position is its own view type, so any recycled view handed back to getView was built
     * for that same position. This is why bind branches can hide table rows or flip visibility
     * without resetting them on a later bind.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Must cover every value getItemViewType returns, which here runs from 0 to size minus one.
     * With five rows it reports 5, so positions 0 to 4 are all valid types.
     */
    @Override
    public int getViewTypeCount() {

        // one view type per record
        if (items.size() != 0)
            return getCount();
        else
            // the view type count must be at least one
            return 1;
    }

    /**
     * Works in two passes. With no recycled view, it inflates the layout for typeOfData, collects
     * its views into a ViewHolder and stores that as the tag; otherwise it takes the holder from
     * the tag. A second chain on typeOfData then casts items.get(position) to that type's record
     * class and fills the holder. A record of another class throws ClassCastException.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // In document rows, the holder's textView is the view action and image is the download
            // icon. The bind pass decides which of the two shows.
            if (typeOfData == TypeOfData.DocumentDetail) {
                view = inflater.inflate(R.layout.document_item, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.documentstitle), (TextView) view.findViewById(R.id.documentscontent), (TextView) view.findViewById(R.id.tvViewDoc), (ImageView) view.findViewById(R.id.documentsimage));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.VideoDetail) {
                view = inflater.inflate(R.layout.video_item, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.videostitle), (TextView) view.findViewById(R.id.videoscontent), (TextView) view.findViewById(R.id.tvView), (ImageView) view.findViewById(R.id.videosimage));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.TestSchedule) {
                // The fourth view, test, is the status button whose label the bind pass sets and
                // whose click it handles.
                view = inflater.inflate(R.layout.item_schedule, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.txttestname), (TextView) view.findViewById(R.id.txtvalidfrom), (TextView) view.findViewById(R.id.txtvalidtill), (TextView) view.findViewById(R.id.txtteststatus));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.TestStatus) {
                // The seven views go to the status-row constructor, which takes percentage before
                // rank in this same order.
                view = inflater.inflate(R.layout.item_teststatus, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.txtsnumber), (TextView) view.findViewById(R.id.txttestdate), (TextView) view.findViewById(R.id.txttestnamel), (TextView) view.findViewById(R.id.txtmarks), (TextView) view.findViewById(R.id.txtpercentage), (TextView) view.findViewById(R.id.txtrank), (TextView) view.findViewById(R.id.txtteststatus));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.News) {
                // News rows keep only title, body and date.
                view = inflater.inflate(R.layout.news_item, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.newstitle), (TextView) view.findViewById(R.id.newscontent), (TextView) view.findViewById(R.id.newsdate));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.Inbox) {
                // image is the reply icon that opens the compose fragment; the checkbox is stored
                // and styled only.
                view = inflater.inflate(R.layout.index_item, null);
                viewHolder = new ViewHolder((CheckBox) view.findViewById(R.id.checkmassage), (TextView) view.findViewById(R.id.inboxtitle), (TextView) view.findViewById(R.id.inboxsender), (TextView) view.findViewById(R.id.inboxcontent), (TextView) view.findViewById(R.id.txtdate), (ImageView) view.findViewById(R.id.mailreply));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.Packages) {
                // testType receives the currency view, and the three TableRows let the bind pass
                // hide the document, video and test count rows when they are empty.
                view = inflater.inflate(R.layout.package_item, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.packagetitle), (TextView) view.findViewById(R.id.price), (TextView) view.findViewById(R.id.ntest), (TextView) view.findViewById(R.id.sdate), (TextView) view.findViewById(R.id.edate), (TextView) view.findViewById(R.id.currency), (TextView) view.findViewById(R.id.tvView), (ImageView) view.findViewById(R.id.cart), (TextView) view.findViewById(R.id.ndocument), (TextView) view.findViewById(R.id.nvideo), (TableRow) view.findViewById(R.id.tableRow17), (TableRow) view.findViewById(R.id.tableRow18), (TableRow) view.findViewById(R.id.tableRow1));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.PracticeTest || typeOfData == TypeOfData.ExamTest) {
                // Practice and exam tests use the same layout and inflate steps as the Test type
                // below. Only their bind differs: Test also controls the retest icon (image1) and
                // wraps its binding in a catch.
                view = inflater.inflate(R.layout.item_examination_test, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.testname), (TextView) view.findViewById(R.id.subjectname), (TextView) view.findViewById(R.id.numberofquestion), (TextView) view.findViewById(R.id.startDate), (TextView) view.findViewById(R.id.endDate), (TextView) view.findViewById(R.id.tvviewmore), (ImageView) view.findViewById(R.id.imageviewthumbnail), (ImageView) view.findViewById(R.id.imageviewRetest), (TextView) view.findViewById(R.id.teststatus));
                // These label views are only given the app font; the holder does not keep them.
                TextView labelnumberOfTest = (TextView) view.findViewById(R.id.txtnumberOfTest);
                TextView labelendDate = (TextView) view.findViewById(R.id.txtEndDate);
                TextView labelstartDate = (TextView) view.findViewById(R.id.txtStartDate);
                labelnumberOfTest.setTypeface(Global.AppsFont);
                labelstartDate.setTypeface(Global.AppsFont);
                labelendDate.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.Test) {
                view = inflater.inflate(R.layout.item_examination_test, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.testname), (TextView) view.findViewById(R.id.subjectname), (TextView) view.findViewById(R.id.numberofquestion), (TextView) view.findViewById(R.id.startDate), (TextView) view.findViewById(R.id.endDate), (TextView) view.findViewById(R.id.tvviewmore), (ImageView) view.findViewById(R.id.imageviewthumbnail), (ImageView) view.findViewById(R.id.imageviewRetest), (TextView) view.findViewById(R.id.teststatus));
                TextView labelnumberOfTest = (TextView) view.findViewById(R.id.txtnumberOfTest);
                TextView labelendDate = (TextView) view.findViewById(R.id.txtEndDate);
                TextView labelstartDate = (TextView) view.findViewById(R.id.txtStartDate);
                labelnumberOfTest.setTypeface(Global.AppsFont);
                labelstartDate.setTypeface(Global.AppsFont);
                labelendDate.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.Questionmutioption) {
                // No holder is made: the tag is null, and this type's bind branch is empty, so the
                // row shows the layout as inflated.
                view = inflater.inflate(R.layout.test_multiple_radio_item, null);
                view.setTag(null);
            } else if (typeOfData == TypeOfData.QuestionSigleoption) {
                view = inflater.inflate(R.layout.test_single_choice_item, null);
                // The holder keeps only the RadioButton, whose text the bind pass sets to the
                // option.
                viewHolder = new ViewHolder((RadioButton) view.findViewById(R.id.radioOption));
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.ReportExam || typeOfData == TypeOfData.ReportPractise || typeOfData == TypeOfData.Report) {
                // Exam, practice and general reports share this layout and one bind branch.
                view = inflater.inflate(R.layout.report_item, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.testname), (TextView) view.findViewById(R.id.tvdate), (TextView) view.findViewById(R.id.tvtotalmark), (TextView) view.findViewById(R.id.tv_mymark), (TextView) view.findViewById(R.id.tv_rank), (Button) view.findViewById(R.id.btn_viewReports));
                TextView labeltotalmark = (TextView) view.findViewById(R.id.txtTotalmark);
                TextView labelmymark = (TextView) view.findViewById(R.id.txtMyMark);
                TextView labelrank = (TextView) view.findViewById(R.id.txtrank);
                TextView labeldate = (TextView) view.findViewById(R.id.txtdate);
                labeltotalmark.setTypeface(Global.AppsFont);
                labelmymark.setTypeface(Global.AppsFont);
                labelrank.setTypeface(Global.AppsFont);
                labeldate.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.missedtest) {
                view = inflater.inflate(R.layout.missed_report_item, null);
                // Missed-test rows keep only the name, date and report button.
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.testname), (TextView) view.findViewById(R.id.tvdate), (Button) view.findViewById(R.id.btn_viewReports));
                TextView labeldate = (TextView) view.findViewById(R.id.txtdate);
                labeldate.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.TimeTakenInSubject || typeOfData == TypeOfData.TimeTakenInTopic || typeOfData == TypeOfData.DifficultyLevel) {
                // Subject, topic and difficulty statistics share this layout. Each fills the same
                // ten value views from its own record class.
                view = inflater.inflate(R.layout.item_time_taken_insubject, null);
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.tvname), (TextView) view.findViewById(R.id.tvtotalquestion), (TextView) view.findViewById(R.id.tvwttemptedwrong), (TextView) view.findViewById(R.id.tvrightmarks), (TextView) view.findViewById(R.id.tvleftquestion), (TextView) view.findViewById(R.id.tvaccuracy), (TextView) view.findViewById(R.id.tvmymark), (TextView) view.findViewById(R.id.tvtoppermarks), (TextView) view.findViewById(R.id.tvyourtime), (TextView) view.findViewById(R.id.tvtopertime));
                TextView labelattemptedwrong = (TextView) view.findViewById(R.id.txtattemptedwrong);
                TextView labelname = (TextView) view.findViewById(R.id.txtname);
                TextView labeltotalquestion = (TextView) view.findViewById(R.id.txttotalquestion);
                TextView labelleftquestion = (TextView) view.findViewById(R.id.txtleftquestion);
                TextView labelyourtime = (TextView) view.findViewById(R.id.txtyourtime);
                TextView labeltopperMarks = (TextView) view.findViewById(R.id.txttoppermarks);
                TextView labelaccuracy = (TextView) view.findViewById(R.id.txtaccuracy);
                TextView labelmymarks = (TextView) view.findViewById(R.id.txtmymark);
                TextView labeltoperTime = (TextView) view.findViewById(R.id.txttopertime);
                TextView labelrightmarks = (TextView) view.findViewById(R.id.txtrightmarks);
                labelaccuracy.setTypeface(Global.AppsFont);
                labelattemptedwrong.setTypeface(Global.AppsFont);
                labelmymarks.setTypeface(Global.AppsFont);
                labeltoperTime.setTypeface(Global.AppsFont);
                labelname.setTypeface(Global.AppsFont);
                labeltotalquestion.setTypeface(Global.AppsFont);
                labelrightmarks.setTypeface(Global.AppsFont);
                labelleftquestion.setTypeface(Global.AppsFont);
                labelyourtime.setTypeface(Global.AppsFont);
                labeltopperMarks.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.QuestionAnswerReport) {
                view = inflater.inflate(R.layout.item_questionanswer, null);
                // tvquestion becomes questionview, a tap target that opens the full question
                // dialog. The last argument is not used by the constructor.
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.tvSrNo), (TextView) view.findViewById(R.id.tvquestion), (TextView) view.findViewById(R.id.tvsection), (TextView) view.findViewById(R.id.tvtopic), (TextView) view.findViewById(R.id.tvYourAnswer), (TextView) view.findViewById(R.id.tvCorrectAnswer), (ImageView) view.findViewById(R.id.ivresult), (TextView) view.findViewById(R.id.tvYourScore), (TextView) view.findViewById(R.id.tvtoperScore), (TextView) view.findViewById(R.id.tvyourtimetaken), (TextView) view.findViewById(R.id.tvtoppeertime), (TextView) view.findViewById(R.id.tvlevel), null);
                TextView labelsrno = (TextView) view.findViewById(R.id.txtSrNo);
                TextView labelquestion = (TextView) view.findViewById(R.id.txtquestion);
                TextView labelsection = (TextView) view.findViewById(R.id.txtsection);
                TextView labeltopic = (TextView) view.findViewById(R.id.txttopic);
                TextView labelyourAnswer = (TextView) view.findViewById(R.id.txtYourAnswer);
                TextView labelCorrectAnswer = (TextView) view.findViewById(R.id.txtCorrectAnswer);
                TextView labelresult = (TextView) view.findViewById(R.id.txtresult);
                TextView labelyourScore = (TextView) view.findViewById(R.id.txtYourScore);
                TextView labeltoperScore = (TextView) view.findViewById(R.id.txttoperScore);
                TextView labelyourtimetaken = (TextView) view.findViewById(R.id.txtyourtimetaken);
                TextView labeltoppertime = (TextView) view.findViewById(R.id.txttoppeertime);
                TextView labellevel = (TextView) view.findViewById(R.id.txtlevel);
                labelsrno.setTypeface(Global.AppsFont);
                labelquestion.setTypeface(Global.AppsFont);
                labelsection.setTypeface(Global.AppsFont);
                labeltopic.setTypeface(Global.AppsFont);
                labelyourAnswer.setTypeface(Global.AppsFont);
                labelCorrectAnswer.setTypeface(Global.AppsFont);
                labelresult.setTypeface(Global.AppsFont);
                labelyourScore.setTypeface(Global.AppsFont);
                labeltoperScore.setTypeface(Global.AppsFont);
                labelyourtimetaken.setTypeface(Global.AppsFont);
                labeltoppertime.setTypeface(Global.AppsFont);
                labellevel.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else if (typeOfData == TypeOfData.TestDetail) {
                view = inflater.inflate(R.layout.item_testdetailpractice, null);
                // testType here shows Practice or Examination, as set by the bind pass.
                viewHolder = new ViewHolder((TextView) view.findViewById(R.id.testname), (TextView) view.findViewById(R.id.subjectname), (TextView) view.findViewById(R.id.numberofquestion), (TextView) view.findViewById(R.id.startDate), (TextView) view.findViewById(R.id.endDate), (TextView) view.findViewById(R.id.tvpdtestType));
                TextView labeltestType = (TextView) view.findViewById(R.id.texttypetest);
                TextView labelnumberOfQuestion = (TextView) view.findViewById(R.id.textnumberOfQuestion);
                TextView labelendDate = (TextView) view.findViewById(R.id.textenddate);
                TextView labelstartDate = (TextView) view.findViewById(R.id.textstartdate);
                labeltestType.setTypeface(Global.AppsFont);
                labelnumberOfQuestion.setTypeface(Global.AppsFont);
                labelstartDate.setTypeface(Global.AppsFont);
                labelendDate.setTypeface(Global.AppsFont);
                view.setTag(viewHolder);
            } else
                viewHolder = null;
        } else
            viewHolder = (ViewHolder) view.getTag();

        // Bind pass. Because each position has its own view type, the holder taken from the tag
        // always matches this row's layout.
        if (typeOfData == TypeOfData.DocumentDetail) {
            final DocumentDetail document = (DocumentDetail) items.get(position);
            viewHolder.title.setText(document.name);
            // Html.fromHtml turns the description into styled text, and concatenating it with an
            // empty string keeps only its characters before trimming.
            viewHolder.content.setText(("" + Html.fromHtml(document.description)).trim());
            viewHolder.title.setTypeface(Global.AppsFont);
            viewHolder.content.setTypeface(Global.AppsFont);

            // An empty filelocation hides both actions. Otherwise, a download flag other than 0
            // shows the download icon and leaves the view action as the layout set it, while 0
            // hides the icon and shows only the view action. Both non-empty cases overwrite the
            // shared downloaddocument.
            if (!(document.filelocation.length() > 0) || (document.filelocation.equals(""))) {
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.GONE);
            } else if (!document.download.equals("0")) {
                downloaddocument = document.download;
                viewHolder.image.setVisibility(View.VISIBLE);
            } else {
                downloaddocument = document.download;
                viewHolder.image.setVisibility(View.GONE);
                viewHolder.textView.setVisibility(View.VISIBLE);
            }
            // View action: opens the local copy if one exists; otherwise it downloads with
            // DownloadFileFromURL, which opens the file when the download succeeds.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Storage work goes ahead on Android 10 or newer, on 6.0 or older, or when
                    // READ_EXTERNAL_STORAGE is not denied. Otherwise the else branch only requests
                    // permission, and the user has to tap again afterwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        // Spaces become hyphens and ampersands are dropped, so "My Notes &
                        // Plan.pdf" becomes "My-Notes--Plan.pdf", the name the file is both saved
                        // and looked up under.
                        file = document.filelocation.replace(" ", "-").replace("&", "");
                        // The URL kept for the viewers has spaces encoded as %20, while the
                        // download below is given the fileurl entry unchanged.
                        filedownload = fileurl.get(position).replace(" ", "%20");
                        // Global.SDCard selects the shared document folder; the else branch uses a
                        // hidden .document folder named after app_name under the app's files
                        // directory.
                        if (Global.SDCard) {
                            Storagepath = Global.SDCARD_DOCUMENT_LOCATION;
                            File direct = new File(Storagepath);
                            // The folder is created before anything is checked or written, since
                            // FileOutputStream cannot create missing parent folders.
                            if (!direct.exists()) {
                                direct.mkdirs();
                            }
                            // A file already present is opened without any network request.
                            if (checkfileonsdcard(Storagepath + file)) {
                                openfile(Storagepath + file);
                            } else {
                                // Downloads only when online. With no local copy and no
                                // connection, the click ends in the Constant.Neterror toast.
                                if (Global.ConnectionDetector.isInternetAvailble()) {
                                    file_url = "https://portal.example/uploaded/document/";
                                    new DownloadFileFromURL().execute(fileurl.get(position));
                                } else
                                    Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            File defaultloaction = new File(mContext.getFilesDir() + "");
                            // mkdirs here uses app_name as it is, while Storagepath below uses the
                            // trimmed name.
                            File direct = new File(defaultloaction + "/" + mContext.getResources().getString(R.string.app_name) + "/" + ".document");
                            if (!direct.exists()) {
                                direct.mkdirs();
                            }
                            // This path always ends with a slash, so file becomes a child of the
                            // .document folder. The toast that follows shows the full path.
                            Storagepath = defaultloaction + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/" + ".document" + "/";
                            Toast.makeText(mContext, Storagepath, Toast.LENGTH_LONG).show();
                            if (checkfileonsdcard(Storagepath + file)) {
                                Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                                openfile(Storagepath + file); // the saved copy
                            } else {
                                if (Global.ConnectionDetector.isInternetAvailble()) {
                                    file_url = "https://portal.example/uploaded/document/";
                                    new DownloadFileFromURL().execute(fileurl.get(position));
                                } else
                                    Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        final int REQUEST_ALL_PERMISSION = 1000;
                        // Requests both read and write storage with request code 1000. The result
                        // goes to the activity's own permission callback, and nothing here repeats
                        // the click.
                        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_ALL_PERMISSION);
                        Toast.makeText(mContext, "Please allow storage permission from phone settings", Toast.LENGTH_SHORT).show();

                    }

                }
            });
            // Download icon. On the SD card path, an existing file only gets a toast, and a
            // missing one is fetched by DownloadFileFromURL1, which opens it afterwards only when
            // the path lacks Download. The internal-storage path behaves like the view action.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED || mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                        file = document.filelocation.replace(" ", "-").replace("&", "");
                        filedownload = fileurl.get(position).replace(" ", "%20");

                        if (Global.SDCard) {
                            Storagepath = Global.SDCARD_DOCUMENT_LOCATION;
                            File direct = new File(Storagepath);
                            if (!direct.exists()) {
                                direct.mkdirs();
                            }
                            if (checkfileonsdcard(Storagepath + file)) {
                                Toast.makeText(mContext, "File already downloaded", Toast.LENGTH_SHORT).show();
                            } else {
                                if (Global.ConnectionDetector.isInternetAvailble()) {
                                    file_url = "https://portal.example/uploaded/document/";
                                    // DownloadFileFromURL1 uses a horizontal progress bar and has
                                    // its own success handling in onPostExecute.
                                    new DownloadFileFromURL1().execute(fileurl.get(position));
                                } else
                                    Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            File defaultloaction = new File(mContext.getFilesDir() + "");
                            File direct = new File(defaultloaction + "/" + mContext.getResources().getString(R.string.app_name) + "/" + ".document");
                            if (!direct.exists()) {
                                direct.mkdirs();
                            }
                            Storagepath = defaultloaction + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/" + ".document" + "/";
                            Toast.makeText(mContext, Storagepath, Toast.LENGTH_LONG).show();
                            if (checkfileonsdcard(Storagepath + file)) {
                                Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                                openfile(Storagepath + file); // the saved copy
                            } else {
                                if (Global.ConnectionDetector.isInternetAvailble()) {
                                    file_url = "https://portal.example/uploaded/document/";
                                    new DownloadFileFromURL().execute(fileurl.get(position));
                                } else
                                    Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();

                            }
                        }
                    } else {
                        String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        final int REQUEST_ALL_PERMISSION = 1000;
                        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_ALL_PERMISSION);
                        Toast.makeText(mContext, "Please allow storage permission for proceed", Toast.LENGTH_SHORT).show();

                    }

                }
            });
        } else if (typeOfData == TypeOfData.TestSchedule) {
            final TestSchedule testSchedule = (TestSchedule) items.get(position);
            viewHolder.title.setText(testSchedule.testname);
            // The all-zero placeholder date is blanked in the record itself, so later binds of the
            // same item already see an empty value.
            if (testSchedule.startdate.equals("0000-00-00")) {
                testSchedule.startdate = "";
            }

            if (testSchedule.enddate.equals("0000-00-00")) {
                testSchedule.enddate = "";
            }

            // Status order: a completed id match wins, then an incomplete match, then a non-empty
            // missedtest, and otherwise Start. Completed rows also clear both date views.
            if (testSchedule.compeletetestid.equals(testSchedule.id)) {
                viewHolder.test.setText("Completed");
                viewHolder.date.setText("");
                viewHolder.edate.setText("");
            } else if (testSchedule.incompeletetestid.equals(testSchedule.id)) {
                viewHolder.date.setText(testSchedule.startdate);
                viewHolder.edate.setText(testSchedule.enddate);
                viewHolder.test.setText("Incomplete");
            } else {
                viewHolder.date.setText(testSchedule.startdate);
                viewHolder.edate.setText(testSchedule.enddate);
                if (!testSchedule.missedtest.equals("")) {
                    viewHolder.test.setText("Missed");
                } else {
                    viewHolder.test.setText("Start");
                }
            }
            // Tapping any status other than Completed only shows a toast with the label currently
            // on the button.
            viewHolder.test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!testSchedule.compeletetestid.equals(testSchedule.id)) {

                        Toast.makeText(mContext, ((TextView) view).getText().toString(), Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (typeOfData == TypeOfData.TestStatus) {
            TestStatusDetail testStatus = (TestStatusDetail) items.get(position);
            // The serial column shows the record's id. The status view always reads View and gets
            // no click handler here.
            viewHolder.tvSrNo.setText(testStatus.id);
            viewHolder.testDate.setText(testStatus.date);
            viewHolder.testName.setText(testStatus.testname);
            viewHolder.myMark.setText(testStatus.totalmarks);
            viewHolder.rank.setText(testStatus.rank);
            viewHolder.status.setText("View");
            viewHolder.percentage.setText(testStatus.percentage);


        } else if (typeOfData == TypeOfData.VideoDetail) {
            final VideoDetail video = (VideoDetail) items.get(position);
            viewHolder.title.setText(video.name);
            viewHolder.content.setVisibility(View.VISIBLE);
            // The description view opens YouTubeActivity with the video's name and description,
            // whatever filelocation holds.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(mContext, YouTubeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoName", video.name);
                    intent.putExtra("videoDesc", video.description);
                    mContext.startActivity(intent);
                }
            });
            // A download flag of 0 shows only the play text, and any other value shows only the
            // icon. With an empty filelocation, both keep their current visibility.
            if (!video.filelocation.equals("")) {

                if (video.download.equals("0")) {
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.textView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image.setVisibility(View.VISIBLE);
                    viewHolder.textView.setVisibility(View.GONE);
                }

            }
            // Checks for a local copy named from filelocation, but every path that goes ahead
            // opens this row's fileurl entry rather than the local file. Only an absent copy while
            // offline ends in a toast.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local name is a dot plus the location with spaces as %20, so "intro
                    // clip.mp4" becomes ".intro%20clip.mp4", a hidden file name.
                    file = "." + video.filelocation.replace(" ", "%20");
                    filedownload = video.filelocation;
                    if (Global.SDCard) {
                        Storagepath = Global.SDCARD_VIDEO_LOCATION;
                        File direct = new File(Storagepath);
                        if (!direct.exists()) {
                            direct.mkdirs();
                        }
                        if (checkfileonsdcard(Storagepath + file)) {
                            Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                            // openfile routes by whether the string contains Download, so a URL
                            // without that word goes to VideoViewActivity.
                            openfile(fileurl.get(position));
                        } else {
                            if (Global.ConnectionDetector.isInternetAvailble()) {
                                file_url = "https://portal.example/uploaded/video/";
                                openfile(fileurl.get(position));
                            } else
                                Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        File defaultloaction = new File(mContext.getFilesDir() + "");
                        // Hidden .video folder under the app's files directory, created before the
                        // existence check.
                        File direct = new File(defaultloaction + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/" + ".video");
                        if (!direct.exists()) {
                            direct.mkdirs();
                        }
                        Storagepath = defaultloaction + "/" + mContext.getResources().getString(R.string.app_name).trim() + "/" + ".video" + "/";
                        if (checkfileonsdcard(Storagepath + file)) {
                            Toast.makeText(mContext, "File Already in folder", Toast.LENGTH_LONG).show();
                            openfile(fileurl.get(position));
                        } else {
                            if (Global.ConnectionDetector.isInternetAvailble()) {
                                file_url = "https://portal.example/uploaded/video/";
                                openfile(fileurl.get(position));
                            } else
                                Toast.makeText(mContext, Constant.Neterror, Toast.LENGTH_SHORT).show();
                        }

                    }
                }

            });
            // Play text: sends this row's fileurl entry straight to VideoViewActivity, with no
            // local check and no permission prompt.
            viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filedownload = video.filelocation;
                    String path = fileurl.get(position);
                    Intent intent = new Intent(mContext, VideoViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("filepath", path);
                    mContext.startActivity(intent);
                }
            });


        } else if (typeOfData == TypeOfData.News) {
            News nf = (News) items.get(position);
            // The title keeps its HTML styling, while the body below is flattened to trimmed plain
            // text.
            viewHolder.title.setText(Html.fromHtml(nf.name));
            // Concatenating with an empty string turns a null description into the text null
            // instead of throwing.
            viewHolder.content.setText(Html.fromHtml(nf.description + "").toString().trim());
            viewHolder.date.setText(nf.date);


        } else if (typeOfData == TypeOfData.Inbox) {
            final Inbox inbox = (Inbox) items.get(position);
            viewHolder.title.setText(Html.fromHtml(inbox.subject));
            viewHolder.content.setText(Html.fromHtml(inbox.description).toString().trim());
            // The date is folded into the sender line as "name (date)", so the separate date view
            // is cleared.
            viewHolder.sender.setText(inbox.name + " (" + inbox.date.trim() + ")");
            viewHolder.date.setText("");
            // Copied into finals at bind time, so the listener keeps this row's sender and id.
            final String sendername = inbox.name;
            final String id = inbox.id;
            // Reply icon: adds InboxComposeFragment over R.id.frame_container with the sender name
            // as "to" and the message id. The transaction goes on the back stack so Back removes
            // it. fm must have been supplied.
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    InboxComposeFragment fragment = new InboxComposeFragment();
                    Bundle args = new Bundle();
                    args.putString("to", sendername);
                    args.putString("id", id);
                    fragment.setArguments(args);

                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(R.id.frame_container, fragment);
                    ft.addToBackStack(null);
                    ft.show(fragment);
                    ft.commit();
                }
            });


        } else if (typeOfData == TypeOfData.Packages) {
            final Packages packages = (Packages) items.get(position);
            // Both counts must be integer strings: 3 exam and 2 practice tests give 5. Any other
            // text throws NumberFormatException out of getView.
            int total = Integer.parseInt(packages.totalexamination) + Integer.parseInt(packages.totalpractice);
            // The currency view shows the symbol resource for inr, usd or eur. Any other code
            // leaves its text as the layout set it, and a null currency hides the view.
            if (Global.CURRENCY != null) {
                if (Global.CURRENCY.equals("inr"))
                    viewHolder.testType.setText(mContext.getResources().getString(R.string.inr));
                if (Global.CURRENCY.equals("usd"))
                    viewHolder.testType.setText(mContext.getResources().getString(R.string.usd));
                if (Global.CURRENCY.equals("eur"))
                    viewHolder.testType.setText(mContext.getResources().getString(R.string.eur));

            } else
                viewHolder.testType.setVisibility(View.GONE);
            viewHolder.title.setText(packages.name);
            viewHolder.test.setText(total + "");
            viewHolder.edate.setText(packages.enddate);
            viewHolder.content.setText(packages.packagecost);
            viewHolder.date.setText(packages.startdate);
            // The video and document rows hide when their count is null or 0, and the test row
            // hides when the sum is 0. Nothing here makes them visible again, which works because
            // each position keeps its own view.
            if (packages.totalvideo != null && !packages.totalvideo.equalsIgnoreCase("0")) {
                viewHolder.numberOfVideo.setText(packages.totalvideo);
            } else {
                viewHolder.videoRow.setVisibility(View.GONE);

            }
            if ((total + "").equalsIgnoreCase("0")) {
                viewHolder.testRow.setVisibility(View.GONE);

            }

            if (packages.totaldocument != null && !packages.totaldocument.equalsIgnoreCase("0")) {
                viewHolder.numberOfDocument.setText(packages.totaldocument);
            } else {
                viewHolder.documentRow.setVisibility(View.GONE);

            }

            // Shows the package description as HTML in a TouchyWebView dialog through
            // Global.loadbuyviewmoreData. With no description, it shows a toast.
            viewHolder.viewbuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (packages.Description != null && !packages.Description.equals("")) {
                        mGlobal = new Global();
                        String formattedBoqHtml = packages.Description;
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                        TouchyWebView mWebView = (TouchyWebView) LayoutInflater.from(activity).inflate(R.layout.alert_buy_viewmore, null);
                        mGlobal.loadbuyviewmoreData(mWebView, formattedBoqHtml);
                        alertDialogBuilder.setView(mWebView);
                        alertDialogBuilder.show();
                    } else {
                        Toast.makeText(mContext, "Description not Available", Toast.LENGTH_SHORT).show();

                    }
                }
            });


        } else if (typeOfData == TypeOfData.PracticeTest || typeOfData == TypeOfData.ExamTest) {
            final ExamTestDetail practiceTestDetail = (ExamTestDetail) items.get(position);
            viewHolder.title.setText(practiceTestDetail.testname);
            // The subject view shows the test description rendered from HTML.
            viewHolder.content.setText(Html.fromHtml(practiceTestDetail.description));
            viewHolder.test.setText(practiceTestDetail.totalquestions);
            // Start and end each join the date and time with a space. For testtype 1, both rows
            // are hidden further down.
            viewHolder.date.setText(practiceTestDetail.startdate + " " + practiceTestDetail.starttime);
            viewHolder.edate.setText(practiceTestDetail.enddate + " " + practiceTestDetail.endtime);


            // View more: shows the description in a WebView dialog titled Description. The static
            // alertDialog check allows only one such dialog at a time across all lists.
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (practiceTestDetail.description != null && (alertDialog == null || !alertDialog.isShowing())) {
                        alertbox = new AlertDialog.Builder(view.getRootView().getContext());
                        alertbox.setTitle("Description");
                        final WebView wv = new WebView(mContext);
                        wv.loadData(practiceTestDetail.description, "text/html", null);
                        // Links tapped inside the dialog load in the same WebView. Returning true
                        // tells the platform the app handled the URL itself.
                        wv.setWebViewClient(new WebViewClient() {

                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);

                                return true;
                            }
                        });

                        alertbox.setView(wv);
                        alertbox.setNegativeButton("Close",
                                new Dialog.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface arg0, int arg1) {
                                        arg0.dismiss();
                                    }
                                });
                        alertDialog = alertbox.create();
                        alertDialog.show();
                    }
                }

            });
            Drawable drawable;
            // Same status order as the schedule rows, mapped here to an icon and an exam label.
            if (practiceTestDetail.compeletetestid.equals(practiceTestDetail.id)) {
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_complete);
                viewHolder.teststatus.setText("Completed Exam");
            } else if (practiceTestDetail.incompeletetestid.equals(practiceTestDetail.id)) {
                drawable = mContext.getResources().getDrawable(R.mipmap.ic_incomplete);
                viewHolder.teststatus.setText("Incomplete Exam");
            } else {
                if (!practiceTestDetail.missedtest.equals("")) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_incorrect);
                    viewHolder.teststatus.setText("Missed Exam");
                } else {
                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_play);
                    viewHolder.teststatus.setText("Start Exam");
                }
            }


            if (drawable != null) {
                viewHolder.image.setImageDrawable(drawable);
            }
            // testtype must parse as an integer. A value of 1 hides both date rows; any other
            // number shows them. The rows are looked up on the row view at each bind because the
            // holder does not keep them.
            int testtype = Integer.parseInt(practiceTestDetail.testtype.toString());
            TableRow endDaterow = (TableRow) view.findViewById(R.id.tablerowEndDate);
            TableRow startdateValue = (TableRow) view.findViewById(R.id.tablerowStartDate);
            if (testtype == 1) {
                endDaterow.setVisibility(View.GONE);
                startdateValue.setVisibility(View.GONE);


            } else {
                endDaterow.setVisibility(View.VISIBLE);
                startdateValue.setVisibility(View.VISIBLE);
            }


        } else if (typeOfData == TypeOfData.Test) {
            // Same binding as the practice and exam rows. Any exception, such as a non-numeric
            // count, is printed, and the rest of this row stays as it was instead of failing the
            // whole list.
            try {
                final ExamTestDetail practiceTestDetail = (ExamTestDetail) items.get(position);
                viewHolder.title.setText(practiceTestDetail.testname);
                viewHolder.content.setText(Html.fromHtml(practiceTestDetail.description));
                viewHolder.test.setText(practiceTestDetail.totalquestions);
                viewHolder.date.setText(practiceTestDetail.startdate + " " + practiceTestDetail.starttime);
                viewHolder.edate.setText(practiceTestDetail.enddate + " " + practiceTestDetail.endtime);
                Drawable drawable;
                if (practiceTestDetail.compeletetestid.equals(practiceTestDetail.id)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_complete);
                    viewHolder.teststatus.setText("Completed Exam");
                } else if (practiceTestDetail.incompeletetestid.equals(practiceTestDetail.id)) {
                    drawable = mContext.getResources().getDrawable(R.mipmap.ic_incomplete);
                    viewHolder.teststatus.setText("Incomplete Exam");
                } else {
                    if (!practiceTestDetail.missedtest.equals("")) {
                        drawable = mContext.getResources().getDrawable(R.mipmap.ic_incorrect);
                        viewHolder.teststatus.setText("Missed Exam");
                    } else {
                        drawable = mContext.getResources().getDrawable(R.mipmap.ic_play);
                        viewHolder.teststatus.setText("Start Exam");
                    }
                }

                if (drawable != null) {
                    viewHolder.image.setImageDrawable(drawable);
                }
                int testtype = Integer.parseInt(practiceTestDetail.testtype.toString());
                TableRow startdateValue = (TableRow) view.findViewById(R.id.tablerowStartDate);
                TableRow endDaterow = (TableRow) view.findViewById(R.id.tablerowEndDate);
                // The listener is attached only after testtype parses, so a row whose testtype
                // fails has no view-more action.
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (practiceTestDetail.description != null && (alertDialog == null || !alertDialog.isShowing())) {
                            alertbox = new AlertDialog.Builder(view.getRootView().getContext());
                            alertbox.setTitle("Description");
                            final WebView wv = new WebView(mContext);
                            wv.loadData(practiceTestDetail.description, "text/html", null);
                            wv.setWebViewClient(new WebViewClient() {

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);

                                    return true;
                                }
                            });

                            alertbox.setView(wv);
                            alertbox.setNegativeButton("Close",
                                    new Dialog.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                            arg0.dismiss();
                                        }
                                    });
                            alertDialog = alertbox.create();
                            alertDialog.show();
                        }
                    }

                });
                if (testtype == 1) {
                    startdateValue.setVisibility(View.GONE);
                    endDaterow.setVisibility(View.GONE);
                } else {
                    startdateValue.setVisibility(View.VISIBLE);
                    endDaterow.setVisibility(View.VISIBLE);
                }
                // the retest icon shows while attempts remain and no attempt is left incomplete
                if ((practiceTestDetail.testcount.equals("")) || (practiceTestDetail.TotalAttempt.equals(""))) {
                    // If either count is missing, the icon hides before any parsing happens.
                    viewHolder.image1.setVisibility(View.GONE);
                } else if ((Integer.parseInt(practiceTestDetail.testcount) >= 0) && (Integer.parseInt(practiceTestDetail.TotalAttempt) >= 1) && (Integer.parseInt(practiceTestDetail.testcount) < Integer.parseInt(practiceTestDetail.TotalAttempt) + Integer.parseInt(practiceTestDetail.studentretest)) && !practiceTestDetail.incompeletetestid.equals(practiceTestDetail.id)) {
                    // For example, testcount 2 with TotalAttempt 2 and studentretest 1 gives 2 <
                    // 3, so the icon shows; at testcount 3 it hides. studentretest must be numeric
                    // whenever the other two are set, or the catch below ends the bind.
                    viewHolder.image1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image1.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (typeOfData == TypeOfData.Questionmutioption) {

        } else if (typeOfData == TypeOfData.QuestionSigleoption) {
            // The item's toString supplies the option label.
            viewHolder.option.setText(items.get(position).toString());
        } else if (typeOfData == TypeOfData.ReportExam || typeOfData == TypeOfData.ReportPractise || typeOfData == TypeOfData.Report) {
            final ReportDetail reportDetail = (ReportDetail) items.get(position);
            viewHolder.testName.setText(reportDetail.testname);
            int count = 0;
            String date = "";
            // Keeps only the text before the first space, so a date-and-time value shows just its
            // date part. A value without spaces is shown whole, and an empty one stays empty.
            for (String retval : reportDetail.date.split(" ")) {

                if (count == 0) {

                    date = retval;
                    count++;
                }

            }
            viewHolder.testDate.setText(date);
            viewHolder.totalMark.setText(reportDetail.maximummarks);
            viewHolder.myMark.setText(reportDetail.totalmarks);
            viewHolder.rank.setText(reportDetail.rank);
            // The test id, name and report flags are copied into finals so the listener sends this
            // row's values.
            final String sendertTestID = reportDetail.testid;
            final String senderTestName = reportDetail.testname;
            final String TESTANALYSIS = reportDetail.ScoreCardReport;
            final String QUESTIONANSWER = reportDetail.QuestionWiseReport;
            final String TTS = reportDetail.TimeManagementReport;
            final String TTT = reportDetail.TopicReport;
            final String DL = reportDetail.DifficultyLevelReport;
            final String COMP = reportDetail.ComparisonReport;
            final String SOLUTION = reportDetail.SolutionReport;
            final String allowCerificate = reportDetail.allowcertificate;

            // Opens FragmentReportDetails with the test id, the name and each report flag under
            // its Constant key. A row without a testid does nothing.
            viewHolder.viewReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (sendertTestID != null && !sendertTestID.equals("")) {
                        FragmentReportDetails fragment = new FragmentReportDetails();
                        Bundle args = new Bundle();
                        args.putString("toTestReportID", sendertTestID);
                        args.putString("toTestReportTestName", senderTestName);
                        args.putString(Constant.TESTANALYSIS, TESTANALYSIS);
                        args.putString(Constant.QUESTIONANSWER, QUESTIONANSWER);
                        args.putString(Constant.TTS, TTS);
                        args.putString(Constant.TTT, TTT);
                        args.putString(Constant.DL, DL);
                        args.putString(Constant.COMP, COMP);
                        args.putString(Constant.SOLUTION, SOLUTION);
                        args.putString(Constant.CERTIFICATE, allowCerificate);


                        fragment.setArguments(args);

                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(R.id.frame_container, fragment);
                        ft.addToBackStack(null);
                        ft.show(fragment);
                        ft.commit();

                    }
                }
            });
            // Global.viewAnalytics names one report id to open automatically, and -1 means none is
            // pending. It is reset before performClick, so the report opens once and later binds
            // of the row do not reopen it.
            if (!Global.viewAnalytics.equals("-1") && Global.viewAnalytics.equals(reportDetail.id)) {
                Global.viewAnalytics = "-1";
                viewHolder.viewReport.performClick();
            }


        } else if (typeOfData == TypeOfData.missedtest) {
            final MissTestReportDetail missTestReportDetail = (MissTestReportDetail) items.get(position);
            viewHolder.testName.setText(missTestReportDetail.testname);
            int count = 0;
            String date = "";
            // Same first-token date trimming as the report rows.
            for (String retval : missTestReportDetail.date.split(" ")) {

                if (count == 0) {

                    date = retval;
                    count++;
                }

            }
            viewHolder.testDate.setText(date);
            viewHolder.viewReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (missTestReportDetail.id != null && !missTestReportDetail.id.equals("")) {
                        FragmentReportDetails fragment = new FragmentReportDetails();
                        Bundle args = new Bundle();
                        args.putString("toTestReportID", missTestReportDetail.id);
                        args.putString("toTestReportTestName", missTestReportDetail.testname);

                        // Every report flag is sent as 0 except SOLUTION, which is 1, and missed
                        // is set to 1. Unlike report rows, no CERTIFICATE key is added.
                        args.putString(Constant.TESTANALYSIS, "0");
                        args.putString(Constant.QUESTIONANSWER, "0");
                        args.putString(Constant.TTS, "0");
                        args.putString(Constant.TTT, "0");
                        args.putString(Constant.DL, "0");
                        args.putString(Constant.COMP, "0");
                        args.putString(Constant.SOLUTION, "1");

                        args.putString("missed", "1");


                        fragment.setArguments(args);

                        FragmentTransaction ft = fm.beginTransaction();
                        ft.add(R.id.frame_container, fragment);
                        ft.addToBackStack(null);
                        ft.show(fragment);
                        ft.commit();

                    }
                }
            });
            // Same one-time automatic open as report rows, matched against the missed record's id.
            if (!Global.viewAnalytics.equals("-1") && Global.viewAnalytics.equals(missTestReportDetail.id)) {
                Global.viewAnalytics = "-1";
                viewHolder.viewReport.performClick();
            }

        } else if (typeOfData == TypeOfData.TimeTakenInSubject) {
            final TimeTakenInSubjectDetail timeTakenInSubjectDetail = (TimeTakenInSubjectDetail) items.get(position);
            viewHolder.tvName.setText(timeTakenInSubjectDetail.name);
            viewHolder.tvtotalquestion.setText(timeTakenInSubjectDetail.totalquestion);
            // Shown as attempted/wrong, each trimmed first. The same strings must also parse as
            // integers for the accuracy below.
            viewHolder.attemptedwrong.setText(timeTakenInSubjectDetail.attempt.trim() + "/" + timeTakenInSubjectDetail.wrong.trim());
            viewHolder.tvrightmarks.setText(timeTakenInSubjectDetail.rightmark + "/" + timeTakenInSubjectDetail.wrongmark);
            viewHolder.tvleftquestion.setText(timeTakenInSubjectDetail.leftquestion + "/" + timeTakenInSubjectDetail.leftquestionmark);
            // Correct answers times 100, divided in float by the total. Attempt 7, wrong 2 and
            // total 9 give 500 / 9 = 55.555… A total of 0 does not throw, because the division is
            // done in float.
            float a = ((Integer.parseInt(timeTakenInSubjectDetail.attempt) - Integer.parseInt(timeTakenInSubjectDetail.wrong)) * 100 / Float.parseFloat(timeTakenInSubjectDetail.totalquestion));
            // Rounds to two decimals: 5555.56 rounds to 5556, which divided by 100.00 gives 55.56,
            // shown as "55.56 %".
            double b = (double) (Math.round(a * 100) / 100.00);
            viewHolder.accuracy.setText(b + " %");
            // Marks are right minus wrong marks as floats, so 12 and 1.5 give 10.5, and 8 and 0
            // show as 8.0, both followed by the total.
            float myMarks = Float.parseFloat(timeTakenInSubjectDetail.rightmark) - Float.parseFloat(timeTakenInSubjectDetail.wrongmark);
            viewHolder.totalMarks.setText(myMarks + "/" + timeTakenInSubjectDetail.totalmark);
            viewHolder.tvtoppermarks.setText(timeTakenInSubjectDetail.toppermarks);
            viewHolder.tvyourtime.setText(timeTakenInSubjectDetail.totaltime);
            viewHolder.toperTime.setText(timeTakenInSubjectDetail.toppertime);
        } else if (typeOfData == TypeOfData.TimeTakenInTopic) {
            final TimeTakenInTopicDetail timeTakenInTopicDetail = (TimeTakenInTopicDetail) items.get(position);
            viewHolder.tvName.setText(timeTakenInTopicDetail.name);
            viewHolder.tvtotalquestion.setText(timeTakenInTopicDetail.totalquestion);
            viewHolder.tvrightmarks.setText(timeTakenInTopicDetail.rightmark + "/" + timeTakenInTopicDetail.wrongmark);
            viewHolder.tvleftquestion.setText(timeTakenInTopicDetail.leftquestion + "/" + timeTakenInTopicDetail.leftquestionmark);
            viewHolder.tvyourtime.setText(timeTakenInTopicDetail.totaltime);
            viewHolder.tvtoppermarks.setText(timeTakenInTopicDetail.toppermarks);
            viewHolder.attemptedwrong.setText(timeTakenInTopicDetail.attempt.trim() + "/" + timeTakenInTopicDetail.wrong.trim());
            // Same accuracy and rounding as the subject branch, applied to the topic record.
            float b = ((Integer.parseInt(timeTakenInTopicDetail.attempt) - Integer.parseInt(timeTakenInTopicDetail.wrong)) * 100 / Float.parseFloat(timeTakenInTopicDetail.totalquestion));
            double c = (double) (Math.round(b * 100) / 100.00);
            viewHolder.accuracy.setText(c + " %");
            float myMarks = Float.parseFloat(timeTakenInTopicDetail.rightmark) - Float.parseFloat(timeTakenInTopicDetail.wrongmark);
            viewHolder.totalMarks.setText(myMarks + "/" + timeTakenInTopicDetail.totalmark);
            viewHolder.toperTime.setText(timeTakenInTopicDetail.toppertime);


        } else if (typeOfData == TypeOfData.DifficultyLevel) {
            final DifficultyLevelDetail difficultyLevelDetail = (DifficultyLevelDetail) items.get(position);
            viewHolder.tvName.setText(difficultyLevelDetail.name);
            viewHolder.tvtotalquestion.setText(difficultyLevelDetail.totalquestion);
            viewHolder.tvrightmarks.setText(difficultyLevelDetail.rightmark + "/" + difficultyLevelDetail.wrongmark);
            viewHolder.tvleftquestion.setText(difficultyLevelDetail.leftquestion + "/" + difficultyLevelDetail.leftquestionmark);
            viewHolder.tvyourtime.setText(difficultyLevelDetail.totaltime);
            viewHolder.tvtoppermarks.setText(difficultyLevelDetail.toppermarks);
            viewHolder.attemptedwrong.setText(difficultyLevelDetail.attempt.trim() + "/" + difficultyLevelDetail.wrong.trim());
            // Same accuracy, rounding and marks arithmetic again, for the difficulty record.
            float b = ((Integer.parseInt(difficultyLevelDetail.attempt) - Integer.parseInt(difficultyLevelDetail.wrong)) * 100 / Float.parseFloat(difficultyLevelDetail.totalquestion));
            double c = (double) (Math.round(b * 100) / 100.00);
            viewHolder.accuracy.setText(c + " %");
            float myMarks = Float.parseFloat(difficultyLevelDetail.rightmark) - Float.parseFloat(difficultyLevelDetail.wrongmark);
            viewHolder.totalMarks.setText(myMarks + "/" + difficultyLevelDetail.totalmark);
            viewHolder.toperTime.setText(difficultyLevelDetail.toppertime);


        } else if (typeOfData == TypeOfData.QuestionAnswerReport) {
            final ReportQuestionAnswersDetail reportQuestionAnswersDetail = (ReportQuestionAnswersDetail) items.get(position);
            viewHolder.tvSrNo.setText(reportQuestionAnswersDetail.sequenceno);
            // Tapping the question opens openQuestionwithessay for this record.
            viewHolder.questionview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQuestionwithessay(reportQuestionAnswersDetail);

                }
            });
            viewHolder.section.setText(reportQuestionAnswersDetail.subject);
            viewHolder.topic.setText(reportQuestionAnswersDetail.lesson);
            // typeofquestionid picks the format in getAnswer and must be numeric, or getView
            // throws. Both answers are trimmed before formatting.
            viewHolder.tvYourAnswer.setText(getAnswer(Integer.parseInt(reportQuestionAnswersDetail.typeofquestionid), reportQuestionAnswersDetail.givenanswer.trim()));
            viewHolder.tvCorrectAnswer.setText(getAnswer(Integer.parseInt(reportQuestionAnswersDetail.typeofquestionid), reportQuestionAnswersDetail.answer.trim()));
            // istrue 1 shows the right icon. Otherwise, a given answer shows the wrong icon, and
            // an empty one shows no icon, marking the question as unanswered.
            if (reportQuestionAnswersDetail.istrue.equals("1")) {
                viewHolder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_right_questionanswer));
            } else {
                if (reportQuestionAnswersDetail.givenanswer.length() > 0) {
                    viewHolder.image.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_wrong));
                } else {
                    viewHolder.image.setImageDrawable(null);

                }
            }
            viewHolder.tvYourScore.setText(reportQuestionAnswersDetail.yourscore);
            viewHolder.topermarks.setText(reportQuestionAnswersDetail.topperscore);
            viewHolder.tvyourtimetaken.setText(reportQuestionAnswersDetail.takentime);
            viewHolder.tvtoppeertime.setText(reportQuestionAnswersDetail.toppertime);
            viewHolder.tvlevel.setText(reportQuestionAnswersDetail.difficultylevel);


        } else if (typeOfData == TypeOfData.TestDetail) {
            final PackageDetail packageDetail = (PackageDetail) items.get(position);
            viewHolder.title.setText(packageDetail.testname);
            viewHolder.content.setText(Html.fromHtml(packageDetail.description));
            viewHolder.test.setText(packageDetail.totalquestions);
            viewHolder.date.setText(packageDetail.startdate);
            viewHolder.edate.setText(packageDetail.enddate);
            // testtype 1 labels the row Practice and hides both date rows. Any other number labels
            // it Examination and shows them.
            int testtype = Integer.parseInt(packageDetail.testtype);
            TableRow endDaterow = (TableRow) view.findViewById(R.id.tablerowEndDate);
            TableRow startdateValue = (TableRow) view.findViewById(R.id.tablerowStartDate);
            if (testtype == 1) {
                viewHolder.testType.setText("Practice");
                endDaterow.setVisibility(View.GONE);
                startdateValue.setVisibility(View.GONE);
            } else {
                viewHolder.testType.setText("Examination");
                endDaterow.setVisibility(View.VISIBLE);
                startdateValue.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }


    /**
     * Tests only whether something exists at the path, wherever it is. A directory with that name
     * also counts.
     */
    public boolean checkfileonsdcard(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Both paths are made canonical first, so .. segments and symbolic links are resolved before
     * the prefix test. The separator is appended to the base so that a sibling such as /a/doc2/x
     * does not pass as inside /a/doc. Canonicalisation can throw IOException, which the tasks turn
     * into their error text.
     */
    private static boolean isInsideFolder(String folder, File target) throws IOException {
        String base = new File(folder).getCanonicalPath();
        String path = target.getCanonicalPath();
        return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Downloads the URL given to execute into Storagepath plus file, then opens the result. Its
     * result string is null on success and an error message otherwise.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Modal dialog on the activity that the user cannot cancel. It is kept in the shared
            // pDialog, which onPostExecute dismisses.
            pDialog = new ProgressDialog(activity);
            pDialog.setTitle("Please Wait..");
            pDialog.setMessage("Loading Data...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();


        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                System.out.println(f_url[0]);
                File target = new File(Storagepath + file);
                // A name that resolves outside Storagepath is refused before any connection is
                // opened.
                if (!isInsideFolder(Storagepath, target)) {
                    return "Invalid file name";
                }
                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // only a 200 response is saved to the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // getContentLength returns -1 when the server sends no length, which turns off
                // progress reporting below.
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(target);

                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    // stop when the task is cancelled
                    if (isCancelled()) {
                        // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
                        // nothing is opened.
                        input.close();
                        return null;
                    }
                    // Progress is the percentage of bytes so far: 512,000 of 1,024,000 bytes
                    // publishes 50.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress("" + (int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                if (output != null) new File(Storagepath + file).delete(); // no partial file is left to be opened later
                // e.toString() gives the exception class and message, which onPostExecute shows as
                // a toast.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                // Disconnects in the finally block so the connection is released on success, on
                // error, and on the early returns.
                if (connection != null)
                    connection.disconnect();
            }

            // null signals success to onPostExecute.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Progress arrives as text and is parsed back to an int for the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            if (file_url != null) { // the download failed: its message, and no file to open
                Toast.makeText(mContext, file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            file_url = Storagepath + file;
            if (file_url.contains("Download")) {
                openfile(file_url);
            } else
                openfile(file_url);
        }

    }

    /**
     * Same download as DownloadFileFromURL, started by the SD card download icon. On success, it
     * only confirms with a toast when the path contains Download, and otherwise opens the file.
     */
    class DownloadFileFromURL1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Downloading...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            // The horizontal style makes the published percentages visible as a bar.
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                System.out.println(f_url[0]);
                File target = new File(Storagepath + file);
                // The same containment check as the other task, done before connecting.
                if (!isInsideFolder(Storagepath, target)) {
                    return "Invalid file name";
                }
                URL url = new URL(f_url[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // only a 200 response is saved to the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(target);

                byte data[] = new byte[1024];
                long total = 0;
                // Same 1 KB copy loop, with cancellation checked before each write.
                while ((count = input.read(data)) != -1) {
                    // stop when the task is cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress("" + (int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }

            } catch (Exception e) {
                // Deletes the partly written target so no incomplete file is later found by the
                // existence check.
                if (output != null) new File(Storagepath + file).delete(); // no partial file is left to be opened later
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            if (file_url != null) { // the download failed: its message, and no file to open
                Toast.makeText(mContext, file_url, Toast.LENGTH_SHORT).show();
                return;
            }
            file_url = Storagepath + file;
            // A path containing Download is only announced as downloaded; any other path is opened
            // right away.
            if (file_url.contains("Download")) {
                Toast.makeText(mContext, "File downloaded Successfully", Toast.LENGTH_SHORT).show();
            } else
                openfile(file_url);
        }

    }

    /**
     * Routes by the path string alone. If it contains Download, a viewer is chosen by MIME type;
     * otherwise VideoViewActivity gets the path. filedownload and downloaddocument come from the
     * shared fields, so they reflect the last click and the last bound document row.
     */
    public void openfile(String file) {
        Log.e("file", file);
        File file1 = new File(file);
        if (file.contains("Download")) {
            System.out.println("ffff " + file);
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            // fileExt returns the extension with its dot, or null. The dot is cut off for
            // MimeTypeMap, so Report.PDF gives pdf and then application/pdf.
            String ext = fileExt(file1.toString());
            ext = ext == null ? "" : ext.substring(1);
            String mimeType = myMime.getMimeTypeFromExtension(ext); // null for no extension or one the map does not know

            Intent intent = new Intent(mContext, PDFViwerActivity.class);
            // Any MIME type containing pdf goes to PDFViewer. All others, including unknown ones,
            // go to PDFViwerActivity with the mimeType extra, which may be null.
            if (mimeType != null && mimeType.contains("pdf")) {
                Intent intent1 = new Intent(mContext, PDFViewer.class);
                intent1.putExtra("filepath", filedownload);
                intent1.putExtra("filepathlocal", file);
                intent1.putExtra("filedownload", downloaddocument);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
                }
            } else {
                intent.putExtra("filepath", filedownload);
                intent.putExtra("filepathlocal", file);
                intent.putExtra("filedownload", downloaddocument);
                intent.putExtra("mimeType", mimeType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No handler for this type of file.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            System.out.println("ffff " + file);

            // The path, local or remote, is handed to the video player without checking that it
            // exists.
            Intent intent = new Intent(mContext, VideoViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("filepath", file);
            mContext.startActivity(intent);

        }
    }


    /**
     * Returns the extension from the last dot, lowercased and with its dot. A query after ? is
     * dropped first, then the result is cut at any % or /. So a.b/notes gives .b, file.MP4?x=1
     * gives .mp4, and a name with no dot gives null.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    /**
     * Formats a stored answer for display according to the question type. An empty answer or an
     * unlisted type returns an empty string, and a non-numeric option in the numeric formats
     * throws NumberFormatException to the caller.
     */
    public String getAnswer(int questionID, String answer) {
        StringBuffer getanswer = null;
        if (!answer.equals("")) {
            switch (questionID) {

                // single choice: option number as a letter
                case 1: {
                    // Commas are removed before parsing, so "2," becomes 2 and then B. Option n
                    // maps to the nth capital letter.
                    int a = Integer.parseInt(answer.replace(",", ""));
                    getanswer = new StringBuffer(Character.toString((char) (a + 64)));
                    break;
                }
                // true / false
                case 3:
                    // Checked by containment, so 1 wins whenever both digits appear. Any other
                    // value is shown trimmed.
                    if (answer.contains("1")) {
                        getanswer = new StringBuffer("true");
                    } else if (answer.contains("2")) {
                        getanswer = new StringBuffer("false");
                    } else
                        getanswer = new StringBuffer(answer.trim());
                    break;
                // multiple choice: comma separated letters
                case 2: {
                    // Empty pieces from leading, trailing or doubled commas are skipped, so "1,3,"
                    // becomes "A,C".
                    String[] splitanswer = answer.split(",");
                    for (int i = 0; i < splitanswer.length; i++) {
                        if (!splitanswer[i].equals("")) {
                            if (getanswer == null) {
                                getanswer = new StringBuffer(Character.toString((char) (Integer.parseInt(splitanswer[i]) + 64)));
                            } else {
                                getanswer.append("," + Character.toString((char) (Integer.parseInt(splitanswer[i]) + 64)));
                            }
                        }
                    }
                    break;
                }
                // fill in the blank
                case 4:
                    // Only doubled commas are removed, so a,,b shows as ab while a single comma
                    // stays.
                    getanswer = new StringBuffer(answer.trim().replace(",,", ""));
                    break;
                // matching: "left-right" pairs, right side lettered from P
                case 5:
                case 6: {
                    // Each piece must be left-right with both sides non-blank, or it is skipped.
                    // The left number is lettered from A and the right from P, so "1-2,3-4"
                    // becomes "A-Q,C-S". A right value of 12 would land on the character after Z,
                    // so AA is written instead.
                    String[] splitanswer = answer.split(",");
                    String matchquestion[];
                    for (int i = 0; i < splitanswer.length; i++) {
                        if (!splitanswer[i].equals("")) {
                            matchquestion = splitanswer[i].split("-");
                            if (matchquestion.length == 2 && matchquestion[0].trim().length() > 0 && matchquestion[1].trim().length() > 0) {
                                if (getanswer == null) {
                                    getanswer = new StringBuffer(Character.toString((char) (Integer.parseInt(matchquestion[0]) + 64)) + "-" + (Integer.parseInt(matchquestion[1]) + 79 == 91 ? "AA" : Character.toString((char) (Integer.parseInt(matchquestion[1]) + 79))));
                                } else {
                                    getanswer.append("," + Character.toString((char) (Integer.parseInt(matchquestion[0]) + 64)) + "-" + (Integer.parseInt(matchquestion[1]) + 79 == 91 ? "AA" : Character.toString((char) (Integer.parseInt(matchquestion[1]) + 79))));
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // null here means nothing was formatted; it becomes an empty string.
        if (getanswer == null) {
            getanswer = new StringBuffer("");

        }
        return getanswer.toString();
    }


    /**
     * Shows a dialog with the question, an optional essay passage and up to twelve options, each
     * in a TouchyWebView filled by Global.loadWebData. With no question text, it shows only a
     * toast.
     */
    public void openQuestionwithessay(ReportQuestionAnswersDetail reportQuestionAnswersDetail) {
        if (reportQuestionAnswersDetail.question != null && !reportQuestionAnswersDetail.question.equals("")) {
            Dialog d = new Dialog(activity);
            mGlobal = new Global();

            d.setContentView(R.layout.question_explanation);
            d.setTitle("Question Details");
            TouchyWebView tvexplanation = (TouchyWebView) d.findViewById(R.id.tvexplanation);
            TouchyWebView textVieweassy = (TouchyWebView) d.findViewById(R.id.textVieweassy);
            TouchyWebView tvoptions1 = (TouchyWebView) d.findViewById(R.id.tvoptions1);
            TouchyWebView tvoptions2 = (TouchyWebView) d.findViewById(R.id.tvoptions2);
            TouchyWebView tvoptions3 = (TouchyWebView) d.findViewById(R.id.tvoptions3);
            TouchyWebView tvoptions4 = (TouchyWebView) d.findViewById(R.id.tvoptions4);
            TouchyWebView tvoptions5 = (TouchyWebView) d.findViewById(R.id.tvoptions5);
            TouchyWebView tvoptions6 = (TouchyWebView) d.findViewById(R.id.tvoptions6);
            TouchyWebView tvoptions7 = (TouchyWebView) d.findViewById(R.id.tvoptions7);
            TouchyWebView tvoptions8 = (TouchyWebView) d.findViewById(R.id.tvoptions8);
            TouchyWebView tvoptions9 = (TouchyWebView) d.findViewById(R.id.tvoptions9);
            TouchyWebView tvoptions10 = (TouchyWebView) d.findViewById(R.id.tvoptions10);
            TouchyWebView tvoptions11 = (TouchyWebView) d.findViewById(R.id.tvoptions11);
            TouchyWebView tvoptions12 = (TouchyWebView) d.findViewById(R.id.tvoptions12);

            String question = reportQuestionAnswersDetail.question;
            // The essay view starts hidden and is shown only when the record has essay text.
            textVieweassy.setVisibility(View.GONE);

            if (reportQuestionAnswersDetail.essay != null && !reportQuestionAnswersDetail.essay.equals("")) {
                mGlobal.loadWebData(textVieweassy, reportQuestionAnswersDetail.essay.toString());
                textVieweassy.setVisibility(View.VISIBLE);
            }

            mGlobal.loadWebData(tvexplanation, question);

            // Each non-empty option is loaded with an optionN: prefix and made visible. Empty ones
            // keep the visibility the layout gives them.
            if (reportQuestionAnswersDetail.option1 != null && !reportQuestionAnswersDetail.option1.equals("")) {
                mGlobal.loadWebData(tvoptions1, "option1:" + reportQuestionAnswersDetail.option1.toString());
                tvoptions1.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option2 != null && !reportQuestionAnswersDetail.option2.equals("")) {
                mGlobal.loadWebData(tvoptions2, "option2:" + reportQuestionAnswersDetail.option2.toString());
                tvoptions2.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option3 != null && !reportQuestionAnswersDetail.option3.equals("")) {
                mGlobal.loadWebData(tvoptions3, "option3:" + reportQuestionAnswersDetail.option3.toString());
                tvoptions3.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option4 != null && !reportQuestionAnswersDetail.option4.equals("")) {
                mGlobal.loadWebData(tvoptions4, "option4:" + reportQuestionAnswersDetail.option4.toString());
                tvoptions4.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option5 != null && !reportQuestionAnswersDetail.option5.equals("")) {
                mGlobal.loadWebData(tvoptions5, "option5:" + reportQuestionAnswersDetail.option5.toString());
                tvoptions5.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option6 != null && !reportQuestionAnswersDetail.option6.equals("")) {
                mGlobal.loadWebData(tvoptions6, "option6:" + reportQuestionAnswersDetail.option6.toString());
                tvoptions6.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option7 != null && !reportQuestionAnswersDetail.option7.equals("")) {
                mGlobal.loadWebData(tvoptions7, "option7:" + reportQuestionAnswersDetail.option7.toString());
                tvoptions7.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option8 != null && !reportQuestionAnswersDetail.option8.equals("")) {
                mGlobal.loadWebData(tvoptions8, "option8:" + reportQuestionAnswersDetail.option8.toString());
                tvoptions8.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option9 != null && !reportQuestionAnswersDetail.option9.equals("")) {
                mGlobal.loadWebData(tvoptions9, "option9:" + reportQuestionAnswersDetail.option9.toString());
                tvoptions9.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option10 != null && !reportQuestionAnswersDetail.option10.equals("")) {
                mGlobal.loadWebData(tvoptions10, "option10:" + reportQuestionAnswersDetail.option10.toString());
                tvoptions10.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option11 != null && !reportQuestionAnswersDetail.option11.equals("")) {
                mGlobal.loadWebData(tvoptions11, "option11:" + reportQuestionAnswersDetail.option11.toString());
                tvoptions11.setVisibility(View.VISIBLE);
            }
            if (reportQuestionAnswersDetail.option12 != null && !reportQuestionAnswersDetail.option12.equals("")) {
                mGlobal.loadWebData(tvoptions12, "option12:" + reportQuestionAnswersDetail.option12.toString());
                tvoptions12.setVisibility(View.VISIBLE);
            }


            d.show();
        } else {
            Toast.makeText(activity, "Question details not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback taking an ExamTestDetail, stored through setOnItemClickListner.
     */
    public interface onItemClickListner {
        void onClick(ExamTestDetail ExamTestDetail);
    }

    /**
     * One holder class serves every layout. Each constructor fills only the fields its layout has
     * and sets Global.AppsFont on most of them. Every other field stays null, so a bind branch may
     * use only the fields set by the constructor its inflate branch called.
     */
    public class ViewHolder {
        TextView title;
        TextView tvtotalmarks;
        TextView content;
        TextView date;
        TextView edate;
        TextView test;
        TextView testType;
        ImageView image;
        ImageView image1;
        TextView view;
        TextView teststatus;
        RadioButton option;
        CheckBox selectmassage;
        TextView sender;
        TextView textView;
        TextView viewbuy;
        TextView tvSrNo;
        TextView questionview;
        TextView testDate;
        TextView testName;
        TextView totalMark;
        TextView myMark;
        TextView rank;
        TextView section;
        TextView topic;
        TextView tvYourAnswer;
        TextView tvCorrectAnswer;
        TextView tvYourScore;
        TextView topermarks;
        TextView tvyourtimetaken;
        TextView tvtoppeertime;
        TextView tvlevel;
        Button viewReport;
        ImageView cart;
        TextView tvName;
        TextView numberOfDocument;
        TextView numberOfVideo;
        TextView status;
        TextView tvtotalquestion;
        TextView tvrightmarks;
        TextView tvleftquestion;
        TextView tvyourtime;
        TextView tvtoppermarks;
        TextView accuracy;
        TextView attemptedwrong;
        TextView totalMarks;
        TextView toperTime;
        TextView percentage;
        TableRow documentRow;
        TableRow videoRow;
        TableRow testRow;

        /**
         * Holds a status view and one image. The font goes on the text views apart from
         * teststatus.
         */
        public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView view, ImageView image, TextView teststatus) {
            this.title = title;
            this.content = content;
            this.test = test;
            this.date = date;
            this.edate = edate;
            this.view = view;
            this.image = image;
            this.teststatus = teststatus;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
            this.view.setTypeface(Global.AppsFont);
        }

        public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, ImageView image) {
            this.title = title;
            this.content = content;
            this.test = test;
            this.date = date;
            this.edate = edate;
            this.image = image;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
        }

        /**
         * Schedule rows: title, both dates, and the status button in test, in the order the
         * inflate call passes them.
         */
        public ViewHolder(TextView title, TextView date, TextView edate, TextView test) {
            this.title = title;
            this.date = date;
            this.edate = edate;
            this.test = test;
            title.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
        }

        /**
         * Test rows: image is the status icon, image1 the retest icon, and view the view-more
         * link. teststatus receives no font here.
         */
        public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView view, ImageView image, ImageView image1, TextView teststatus) {
            this.title = title;
            this.content = content;
            this.test = test;
            this.date = date;
            this.edate = edate;
            this.image = image;
            this.image1 = image1;
            this.view = view;
            this.teststatus = teststatus;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.view.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
        }

        public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate) {
            this.title = title;
            this.content = content;
            this.test = test;
            this.date = date;
            this.edate = edate;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
        }

        /**
         * Test detail rows: testType later shows Practice or Examination.
         */
        public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView testType) {
            this.title = title;
            this.content = content;
            this.test = test;
            this.date = date;
            this.edate = edate;
            this.testType = testType;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
            this.testType.setTypeface(Global.AppsFont);
        }

        /**
         * Package rows: testType holds the currency, and the three TableRows are hidden when their
         * counts are empty. cart is stored but given no font.
         */
        public ViewHolder(TextView title, TextView content, TextView test, TextView date, TextView edate, TextView testType, TextView viewbuy, ImageView cart, TextView numberOfDocument, TextView numberOfVideo, TableRow documentRow, TableRow videoRow, TableRow testRow) {
            this.title = title;
            this.content = content;
            this.test = test;
            this.date = date;
            this.edate = edate;
            this.testType = testType;
            this.viewbuy = viewbuy;
            this.cart = cart;
            this.numberOfDocument = numberOfDocument;
            this.numberOfVideo = numberOfVideo;
            this.documentRow = documentRow;
            this.videoRow = videoRow;
            this.testRow = testRow;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.test.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.edate.setTypeface(Global.AppsFont);
            this.testType.setTypeface(Global.AppsFont);
            this.viewbuy.setTypeface(Global.AppsFont);
            this.numberOfDocument.setTypeface(Global.AppsFont);
            this.numberOfVideo.setTypeface(Global.AppsFont);
        }

        public ViewHolder(TextView title, TextView content, TextView date) {
            this.title = title;
            this.content = content;
            this.date = date;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);


        }


        /**
         * Document and video rows: textView is the view or play action, and image is the download
         * icon.
         */
        public ViewHolder(TextView title, TextView content, TextView textView, ImageView image) {
            this.title = title;
            this.content = content;
            this.image = image;
            this.textView = textView;
            title.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);
            this.textView.setTypeface(Global.AppsFont);


        }

        public ViewHolder(RadioButton option) {
            this.option = option;
            option.setTypeface(Global.AppsFont);
        }


        /**
         * Inbox rows: the date view is styled here, but the bind pass clears it.
         */
        public ViewHolder(CheckBox selectmassage, TextView title, TextView sender, TextView content, TextView date, ImageView image) {
            this.selectmassage = selectmassage;
            this.title = title;
            this.sender = sender;
            this.content = content;
            this.image = image;
            this.date = date;
            selectmassage.setTypeface(Global.AppsFont);
            this.sender.setTypeface(Global.AppsFont);
            this.title.setTypeface(Global.AppsFont);
            this.date.setTypeface(Global.AppsFont);
            this.content.setTypeface(Global.AppsFont);

        }


        /**
         * Report rows. viewReport is the button that opens FragmentReportDetails.
         */
        public ViewHolder(TextView testName, TextView testDate, TextView totalMark, TextView myMark, TextView rank, Button viewReport) {
            this.testName = testName;
            this.testDate = testDate;
            this.totalMark = totalMark;
            this.myMark = myMark;
            this.rank = rank;
            this.viewReport = viewReport;

            testName.setTypeface(Global.AppsFont);
            this.testDate.setTypeface(Global.AppsFont);
            this.totalMark.setTypeface(Global.AppsFont);
            this.myMark.setTypeface(Global.AppsFont);
            rank.setTypeface(Global.AppsFont);
            this.viewReport.setTypeface(Global.AppsFont);

        }

        /**
         * Missed-test rows, which keep only the name, the date and the report button.
         */
        public ViewHolder(TextView testName, TextView testDate, Button viewReport) {
            this.testName = testName;
            this.testDate = testDate;
            this.viewReport = viewReport;

            testName.setTypeface(Global.AppsFont);
            this.testDate.setTypeface(Global.AppsFont);
            this.viewReport.setTypeface(Global.AppsFont);

        }

        /**
         * Statistics rows. The parameters follow the inflate call's view order, with
         * attemptedwrong third, while the fields are assigned in a different order.
         */
        public ViewHolder(TextView tvName, TextView tvtotalquestion, TextView attemptedwrong, TextView tvrightmarks, TextView tvleftquestion, TextView accuracy, TextView totalMarks, TextView tvtoppermarks, TextView tvyourtime, TextView toperTime) {
            this.tvName = tvName;
            this.tvtotalquestion = tvtotalquestion;
            this.tvrightmarks = tvrightmarks;
            this.tvleftquestion = tvleftquestion;
            this.tvyourtime = tvyourtime;
            this.tvtoppermarks = tvtoppermarks;
            this.accuracy = accuracy;
            this.attemptedwrong = attemptedwrong;
            this.totalMarks = totalMarks;
            this.toperTime = toperTime;

            tvName.setTypeface(Global.AppsFont);
            this.tvtotalquestion.setTypeface(Global.AppsFont);
            this.tvrightmarks.setTypeface(Global.AppsFont);
            this.tvleftquestion.setTypeface(Global.AppsFont);
            this.tvyourtime.setTypeface(Global.AppsFont);
            this.tvtoppermarks.setTypeface(Global.AppsFont);
            this.accuracy.setTypeface(Global.AppsFont);
            this.attemptedwrong.setTypeface(Global.AppsFont);
            this.totalMarks.setTypeface(Global.AppsFont);
            this.toperTime.setTypeface(Global.AppsFont);

        }

        /**
         * Question-answer rows. The trailing Object is not stored, and image is the result icon.
         */
        public ViewHolder(TextView tvSrNo, TextView questionview, TextView section, TextView topic, TextView tvYourAnswer, TextView tvCorrectAnswer, ImageView image, TextView tvYourScore, TextView topermarks, TextView tvyourtimetaken, TextView tvtoppeertime, TextView tvlevel, Object o) {
            this.tvSrNo = tvSrNo;
            this.questionview = questionview;
            this.section = section;
            this.topic = topic;
            this.tvYourAnswer = tvYourAnswer;
            this.tvCorrectAnswer = tvCorrectAnswer;
            this.tvYourScore = tvYourScore;
            this.topermarks = topermarks;
            this.image = image;
            this.tvyourtimetaken = tvyourtimetaken;
            this.tvtoppeertime = tvtoppeertime;
            this.tvlevel = tvlevel;

            tvSrNo.setTypeface(Global.AppsFont);
            this.questionview.setTypeface(Global.AppsFont);
            this.tvYourAnswer.setTypeface(Global.AppsFont);
            this.section.setTypeface(Global.AppsFont);
            this.topic.setTypeface(Global.AppsFont);
            this.tvCorrectAnswer.setTypeface(Global.AppsFont);
            this.tvYourScore.setTypeface(Global.AppsFont);
            this.topermarks.setTypeface(Global.AppsFont);
            this.tvyourtimetaken.setTypeface(Global.AppsFont);
            this.tvtoppeertime.setTypeface(Global.AppsFont);
            this.tvlevel.setTypeface(Global.AppsFont);


        }

        /**
         * Test status rows. percentage comes before rank, matching the order of the inflate call.
         */
        public ViewHolder(TextView tvSrNo, TextView testDate, TextView testName, TextView myMark, TextView percentage, TextView rank,TextView status) {

            this.tvSrNo = tvSrNo;
            this.testDate = testDate;
            this.testName = testName;
            this.myMark = myMark;
            this.rank = rank;
            this.status = status;
            this.percentage = percentage;

            tvSrNo.setTypeface(Global.AppsFont);
            this.testDate.setTypeface(Global.AppsFont);
            this.testName.setTypeface(Global.AppsFont);
            this.myMark.setTypeface(Global.AppsFont);
            rank.setTypeface(Global.AppsFont);
            status.setTypeface(Global.AppsFont);
            percentage.setTypeface(Global.AppsFont);
        }
    }
}
