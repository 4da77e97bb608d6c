package sylarix.master.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.QuestionlistAdapter1;
import sylarix.master.json.CustomMassages;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.MatrixOption;
import sylarix.master.json.PauseTest;
import sylarix.master.json.PauseTestQuestion;
import sylarix.master.json.Questions;
import sylarix.master.json.QuestionsAnswerList;
import sylarix.master.json.QuestionsResponse;
import sylarix.master.json.QuestiontimeCalc;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.TestAnalitycisDetail;
import sylarix.master.json.getstrQuestiontime;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The test being taken: one question at a time in the chosen language, its answer encoded by type
 * (1 single choice, 2 multiple choice, 3 true/false, 4 fill in the blank, 5/6 matrix), a palette of
 * questions, a countdown of the allowed time, pause and resume, and the submit.
 */
public class OnlineTestFragment extends Fragment {

    // the palette maps its cells to questions (QuestionlistAdapter1) when the test is split by subject
    public static boolean testsubjectall;

    private static final int NOT_VISITED = 0, NOT_ANSWERED = 1, ANSWERED = 2, MARKED = 4;
    private MainActivity mainActivity;
    private Global mGlobal;
    private String testid, testname, testtype, start, languageids, language;
    private String[] languages, subjectNames, subjectIds;
    private final List<QuestionsAnswerList> questionList = new ArrayList<>();
    private final Map<String, QuestiontimeCalc> questionTimes = new HashMap<>();
    private final List<Integer> shown = new ArrayList<>();
    private int current = -1;
    private long shownAt, timeLeft, allowed, whole;
    private boolean submitted;
    private CountDownTimer timer;
    private ProgressDialog progressbar;

    private TextView tvtimer, tvquestionno;
    private WebView questionView;
    private ListView optionsList;
    private EditText etanswer;
    private TableLayout matrixTable;
    private GridView gridQuestions;
    private Spinner splanguage, spsubject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_online_test, container, false);
        mGlobal = new Global();
        Bundle args = getArguments();
        testid = args.getString("testid");
        testname = args.getString("testname");
        testtype = args.getString("testtype");
        start = args.getString("start", "0");
        languages = args.getStringArray("language");
        languageids = args.getString("languageids");
        language = languages[0];
        whole = (long) (Float.parseFloat(args.getString("durationtotal", "0")) * 60000);
        allowed = parseLong(args.getString("duration"));
        if (allowed <= 0) allowed = whole;
        String subjects = args.getString("test_subject", "");
        testsubjectall = subjects != null && !subjects.trim().isEmpty();
        subjectNames = testsubjectall ? subjects.split(",\\s*") : new String[0];
        subjectIds = testsubjectall ? args.getString("test_subjectid", "").split(",\\s*") : new String[0];

        ((TextView) rootView.findViewById(R.id.tvtestname)).setText(testname);
        tvtimer = (TextView) rootView.findViewById(R.id.tvtimer);
        tvquestionno = (TextView) rootView.findViewById(R.id.tvquestionno);
        questionView = (WebView) rootView.findViewById(R.id.online_test_questionWv);
        optionsList = (ListView) rootView.findViewById(R.id.optionslist);
        etanswer = (EditText) rootView.findViewById(R.id.etanswer);
        matrixTable = (TableLayout) rootView.findViewById(R.id.matrixtable);
        gridQuestions = (GridView) rootView.findViewById(R.id.gridquestions);
        splanguage = (Spinner) rootView.findViewById(R.id.splanguage);
        spsubject = (Spinner) rootView.findViewById(R.id.spsubject);
        tvtimer.setTypeface(Global.AppsFont);
        tvquestionno.setTypeface(Global.AppsFont);

        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setCancelable(false);
        setListeners(rootView);
        mainActivity.finish.setVisibility(View.VISIBLE);
        mainActivity.finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubmit();
            }
        });
        getQuestions(language, true);
        return rootView;
    }

    private void setListeners(View rootView) {
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                saveAnswer();
            }
        });
        rootView.findViewById(R.id.btnext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        rootView.findViewById(R.id.btprevious).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current > 0) showQuestion(current - 1);
            }
        });
        rootView.findViewById(R.id.btreview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionsAnswerList qa = currentQuestion();
                qa.isAnswerChecked = qa.isAnswerChecked.equals("1") ? "0" : "1";
                next();
            }
        });
        rootView.findViewById(R.id.btclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionsAnswerList qa = currentQuestion();
                qa.checked = "";
                qa.answer = false;
                qa.isAnswerChecked = "0";
                showAnswer(qa);
                refreshPalette();
            }
        });
        rootView.findViewById(R.id.btpalette).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPalette(false);
            }
        });
        rootView.findViewById(R.id.btreviewlist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPalette(true);
            }
        });
        rootView.findViewById(R.id.btpause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseTest();
            }
        });
        gridQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int question = (Integer) gridQuestions.getTag() == 1 ? reviewIndices().get(position) : shown.get(position);
                if (!shown.contains(question)) {
                    filterSubject(-1);
                    spsubject.setSelection(0);
                }
                gridQuestions.setVisibility(View.GONE);
                showQuestion(shown.indexOf(question));
            }
        });
    }

    private void getQuestions(final String languageid, final boolean first) {
        progressbar.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.QUESTIONS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                QuestionsResponse questions = JSONUtils.getQuestionsResponse(response);
                if (questions.result == null || questions.result.length == 0) {
                    Toast.makeText(mainActivity, "No questions in this test", Toast.LENGTH_SHORT).show();
                    if (first) mainActivity.removeCurrentFragment(); // nothing to take: back to the test list
                    return;
                }
                language = languageid;
                if (first) {
                    for (Questions question : questions.result) {
                        QuestionsAnswerList qa = new QuestionsAnswerList();
                        qa.question = question;
                        qa.sequenceno = question.sequenceno;
                        qa.checked = "";
                        qa.takentime = 0L;
                        questionList.add(qa);
                    }
                    setSpinners();
                    if (start.equals("1")) {
                        getPauseTestAnswer();
                    } else {
                        startTest(0);
                    }
                } else {
                    for (Questions question : questions.result) {
                        for (QuestionsAnswerList qa : questionList) {
                            if (qa.question.questionid.equals(question.questionid)) qa.question = question;
                        }
                    }
                    showQuestion(current);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
                if (first) mainActivity.removeCurrentFragment();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("testid", testid);
                params.put("studentid", Global.StudentID);
                params.put("languageid", languageid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void setSpinners() {
        splanguage.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, languageNames()));
        splanguage.setVisibility(languages.length > 1 ? View.VISIBLE : View.GONE);
        splanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!languages[position].equals(language)) {
                    saveAnswer();
                    getQuestions(languages[position], false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        filterSubject(-1);
        if (!testsubjectall) return;
        List<String> names = new ArrayList<>();
        names.add("All");
        names.addAll(Arrays.asList(subjectNames));
        spsubject.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, names));
        spsubject.setVisibility(View.VISIBLE);
        spsubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (current < 0) return;
                int question = shown.get(current);
                filterSubject(position - 1);
                showQuestion(shown.contains(question) ? shown.indexOf(question) : 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // the chosen languages by their place in the choice (the arguments hold their ids only)
    private List<String> languageNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) names.add("Language " + (i + 1));
        return names;
    }

    // the questions of one subject (subject < 0: all of them)
    private void filterSubject(int subject) {
        if (current >= 0 && current < shown.size()) saveAnswer();   // while current still points at the question shown
        current = -1;
        shown.clear();
        for (int i = 0; i < questionList.size(); i++) {
            if (subject < 0 || subjectIds[subject].equals(questionList.get(i).question.subjectid)) shown.add(i);
        }
    }

    private void startTest(int position) {
        timeLeft = allowed;
        timer = new CountDownTimer(allowed, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                tvtimer.setText(hhmmss(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                timeLeft = 0;
                tvtimer.setText(hhmmss(0));
                Toast.makeText(mainActivity, "Time is over", Toast.LENGTH_SHORT).show();
                submitTest();
            }
        }.start();
        showQuestion(position);
    }

    private QuestionsAnswerList currentQuestion() {
        return questionList.get(shown.get(current));
    }

    private void next() {
        if (current < shown.size() - 1) {
            showQuestion(current + 1);
        } else {
            saveAnswer();
            refreshPalette();
            Toast.makeText(mainActivity, "This is the last question", Toast.LENGTH_SHORT).show();
        }
    }

    private void showQuestion(int position) {
        if (current >= 0 && current < shown.size()) saveAnswer();
        current = position;
        final QuestionsAnswerList qa = currentQuestion();
        qa.visit = true;
        shownAt = System.currentTimeMillis();
        if (!questionTimes.containsKey(qa.question.questionid)) {
            QuestiontimeCalc time = new QuestiontimeCalc();
            time.id = qa.question.questionid;
            time.starttime = shownAt;
            questionTimes.put(time.id, time);
        }
        tvquestionno.setText("Question " + (position + 1) + " of " + shown.size());
        String essay = qa.question.essay == null || qa.question.essay.isEmpty() ? "" : qa.question.essay + "<hr/>";
        mGlobal.loadWebData(questionView, essay + qa.question.question);
        showAnswer(qa);
        refreshPalette();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                JSONUtils.insertProgressTest(Global.StudentID, testid, qa.sequenceno);
                return null;
            }
        }.execute();
    }

    private int type(QuestionsAnswerList qa) {
        return Integer.parseInt(qa.question.typeofquestionid);
    }

    private List<String> optionTexts(Questions q) {
        String[] options = {q.option1, q.option2, q.option3, q.option4, q.option5, q.option6, q.option7, q.option8,
                q.option9, q.option10, q.option11, q.option12};
        List<String> texts = new ArrayList<>();
        for (String option : options) {
            if (option != null && !option.trim().isEmpty()) texts.add(Html.fromHtml(option).toString().trim());
        }
        return texts;
    }

    // the answer's controls for the question's type, showing the answer given so far
    private void showAnswer(final QuestionsAnswerList qa) {
        int type = type(qa);
        optionsList.setVisibility(type <= 3 ? View.VISIBLE : View.GONE);
        etanswer.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        matrixTable.setVisibility(type >= 5 ? View.VISIBLE : View.GONE);
        optionsList.clearChoices();
        if (type == 1 || type == 3) {
            List<String> items = new ArrayList<>();
            if (type == 3) {
                items.add("True");
                items.add("False");
            } else {
                List<String> texts = optionTexts(qa.question);
                for (int i = 0; i < texts.size(); i++) items.add((char) ('A' + i) + ". " + texts.get(i));
            }
            optionsList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            optionsList.setAdapter(new ListAdapter(mainActivity, items, TypeOfData.QuestionSigleoption));
            if (!qa.checked.isEmpty()) optionsList.setItemChecked(Integer.parseInt(qa.checked.replace(",", "")) - 1, true);
        } else if (type == 2) {
            final List<String> items = new ArrayList<>();
            List<String> texts = optionTexts(qa.question);
            for (int i = 0; i < texts.size(); i++) items.add((char) ('A' + i) + ". " + texts.get(i));
            optionsList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            optionsList.setAdapter(new ListAdapter(mainActivity, items, TypeOfData.Questionmutioption) {
                @Override
                public View getView(int position, View view, ViewGroup viewGroup) {
                    CheckBox row = (CheckBox) super.getView(position, view, viewGroup);
                    row.setText(items.get(position));
                    return row;
                }
            });
            for (String option : qa.checked.split(",")) {
                if (!option.isEmpty()) optionsList.setItemChecked(Integer.parseInt(option) - 1, true);
            }
        } else if (type == 4) {
            etanswer.setText(qa.checked);
        } else {
            getMatrixOption(qa);
        }
    }

    private void getMatrixOption(final QuestionsAnswerList qa) {
        matrixTable.removeAllViews();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.MATRIX_OPTION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                MatrixOption[] options = JSONUtils.getMatrixOption(response);
                if (options.length == 0 || qa != currentQuestion()) return;
                matrixTable.removeAllViews();   // another request for the same question may have drawn it already
                MatrixOption m = options[0];
                String[] choices = {m.choice1, m.choice2, m.choice3, m.choice4, m.choice5, m.choice6, m.choice7, m.choice8,
                        m.choice9, m.choice10, m.choice11, m.choice12};
                int columns = 0;
                while (columns < choices.length && choices[columns] != null && !choices[columns].trim().isEmpty()) columns++;
                List<String> rows = optionTexts(qa.question);
                List<String> given = Arrays.asList(qa.checked.split(","));
                TableRow header = new TableRow(mainActivity);
                header.addView(new TextView(mainActivity));
                for (int j = 0; j < columns; j++) header.addView(label((j == 11 ? "AA" : String.valueOf((char) ('P' + j))) + ". " + Html.fromHtml(choices[j]).toString().trim()));
                matrixTable.addView(header);
                for (int i = 0; i < rows.size(); i++) {
                    TableRow row = new TableRow(mainActivity);
                    row.addView(label((char) ('A' + i) + ". " + rows.get(i)));
                    for (int j = 0; j < columns; j++) {
                        CheckBox box = new CheckBox(mainActivity);
                        box.setTag((i + 1) + "-" + (j + 1));
                        box.setChecked(given.contains(box.getTag()));
                        box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveAnswer();
                            }
                        });
                        row.addView(box);
                    }
                    matrixTable.addView(row);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("matrixanswerid", qa.question.matrixanswerid);
                params.put("languageid", language);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private TextView label(String text) {
        TextView label = new TextView(mainActivity);
        label.setText(text);
        label.setPadding(4, 4, 4, 4);
        return label;
    }

    // the answer on screen into the question's state (api: 1.4 encoding), and the time spent on it
    private void saveAnswer() {
        QuestionsAnswerList qa = currentQuestion();
        int type = type(qa);
        StringBuilder answer = new StringBuilder();
        if (type == 1 || type == 3) {
            int position = optionsList.getCheckedItemPosition();
            if (position != AbsListView.INVALID_POSITION) answer.append(position + 1);
        } else if (type == 2) {
            SparseBooleanArray checked = optionsList.getCheckedItemPositions();
            for (int i = 0; checked != null && i < optionsList.getCount(); i++) {
                if (checked.get(i)) answer.append(answer.length() > 0 ? "," : "").append(i + 1);
            }
        } else if (type == 4) {
            answer.append(etanswer.getText().toString().trim());
        } else {
            for (int i = 0; i < matrixTable.getChildCount(); i++) {
                TableRow row = (TableRow) matrixTable.getChildAt(i);
                for (int j = 0; j < row.getChildCount(); j++) {
                    if (row.getChildAt(j) instanceof CheckBox && ((CheckBox) row.getChildAt(j)).isChecked()) {
                        answer.append(answer.length() > 0 ? "," : "").append(row.getChildAt(j).getTag());
                    }
                }
            }
            if (matrixTable.getChildCount() == 0) answer.append(qa.checked);
        }
        qa.checked = answer.toString();
        qa.answer = !qa.checked.isEmpty();
        long now = System.currentTimeMillis();
        qa.takentime += now - shownAt;
        shownAt = now;
        questionTimes.get(qa.question.questionid).endtime = now;
        refreshPalette();
    }

    private int state(QuestionsAnswerList qa) {
        if (qa.isAnswerChecked.equals("1")) return MARKED;
        if (qa.answer) return ANSWERED;
        return qa.visit ? NOT_ANSWERED : NOT_VISITED;
    }

    private List<Integer> reviewIndices() {
        List<Integer> marked = new ArrayList<>();
        for (int i = 0; i < questionList.size(); i++) {
            if (questionList.get(i).isAnswerChecked.equals("1")) marked.add(i);
        }
        return marked;
    }

    private void showPalette(boolean review) {
        gridQuestions.setTag(review ? 1 : 0);
        gridQuestions.setVisibility(View.VISIBLE);
        refreshPalette();
    }

    private void refreshPalette() {
        if (gridQuestions.getVisibility() != View.VISIBLE) return;
        int[] colors = new int[questionList.size()];
        for (int i = 0; i < colors.length; i++) colors[i] = state(questionList.get(i));
        boolean review = (Integer) gridQuestions.getTag() == 1;
        List<Integer> cells = review ? reviewIndices() : shown;
        List<String> numbers = new ArrayList<>(), indices = new ArrayList<>();
        for (int index : cells) {
            numbers.add(String.valueOf(index + 1));
            indices.add(String.valueOf(index));
        }
        gridQuestions.setAdapter(new QuestionlistAdapter1(mainActivity, numbers, colors, indices,
                review ? TypeOfData.QuestionReview : TypeOfData.Questionlist));
    }

    // a paused test keeps its answers, marks and place (PauseTest, pausetest.php)
    private void getPauseTestAnswer() {
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.PAUSE_TEST_ANSWER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PauseTest pauseTest = JSONUtils.getPauseTestAnswer(response);
                int position = 0;
                if (pauseTest.allanswer != null) {
                    List<String> review = Arrays.asList((pauseTest.reviewids == null ? "" : pauseTest.reviewids).split(","));
                    for (QuestionsAnswerList qa : questionList) {
                        for (PauseTestQuestion answer : pauseTest.allanswer) {
                            if (answer.id.equals(qa.question.questionid)) {
                                qa.checked = answer.answer;
                                qa.answer = !answer.answer.isEmpty();
                                qa.takentime = parseLong(answer.takentime) * 1000;
                                qa.visit = qa.answer || qa.takentime > 0;
                            }
                        }
                        if (review.contains(qa.question.questionid)) qa.isAnswerChecked = "1";
                    }
                    position = Math.max(0, Math.min(shown.size() - 1, (int) parseLong(pauseTest.sequenceid)));
                }
                startTest(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // not started without its saved answers, which a pause or submit would overwrite
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
                mainActivity.removeCurrentFragment();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.StudentID);
                params.put("testid", testid);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private PauseTestQuestion[] allAnswers() {
        PauseTestQuestion[] answers = new PauseTestQuestion[questionList.size()];
        for (int i = 0; i < answers.length; i++) {
            QuestionsAnswerList qa = questionList.get(i);
            answers[i] = new PauseTestQuestion();
            answers[i].id = qa.question.questionid;
            answers[i].answer = qa.checked;
            answers[i].takentime = String.valueOf(qa.takentime / 1000);
        }
        return answers;
    }

    private void pauseTest() {
        saveAnswer();
        PauseTest pauseTest = new PauseTest();
        pauseTest.testid = testid;
        pauseTest.studentid = Global.StudentID;
        pauseTest.sequenceid = String.valueOf(current);
        pauseTest.languages = languageids;
        pauseTest.remainingtime = hhmmss(timeLeft);
        pauseTest.reviewanswer = "";
        pauseTest.allanswer = allAnswers();
        pauseTest.isanswercheckedList = new ArrayList<>();
        StringBuilder reviewids = new StringBuilder(), skipids = new StringBuilder();
        for (QuestionsAnswerList qa : questionList) {
            PauseTest.Isanswerchecked checked = pauseTest.new Isanswerchecked();
            checked.id = qa.question.questionid;
            checked.isanswerchecked = qa.isAnswerChecked;
            pauseTest.isanswercheckedList.add(checked);
            if (qa.isAnswerChecked.equals("1")) reviewids.append(reviewids.length() > 0 ? "," : "").append(checked.id);
            if (qa.visit && !qa.answer) skipids.append(skipids.length() > 0 ? "," : "").append(checked.id);
        }
        pauseTest.reviewids = reviewids.toString();
        pauseTest.skipids = skipids.toString();
        List<getstrQuestiontime> qtime = new ArrayList<>();
        for (QuestiontimeCalc time : questionTimes.values()) {
            getstrQuestiontime t = new getstrQuestiontime();
            t.id = time.id;
            t.starttime = String.valueOf(time.starttime);
            t.endtime = String.valueOf(time.endtime);
            qtime.add(t);
        }
        pauseTest.qtime = qtime.toArray(new getstrQuestiontime[0]);
        final String json = new Gson().toJson(pauseTest);
        progressbar.show();
        new AsyncTask<Void, Void, RegisterResponse>() {
            @Override
            protected RegisterResponse doInBackground(Void... params) {
                return JSONUtils.SubmitPauseTestAnswer(json);
            }

            @Override
            protected void onPostExecute(RegisterResponse response) {
                progressbar.dismiss();
                if (response.result != null && response.result.contains("success")) {
                    stopTest();
                    Toast.makeText(mainActivity, "Test paused", Toast.LENGTH_SHORT).show();
                    mainActivity.displayView(2);
                } else {
                    Toast.makeText(mainActivity, response.result == null ? Constant.Neterror : response.result, Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void confirmSubmit() {
        saveAnswer();
        int answered = 0, marked = 0;
        for (QuestionsAnswerList qa : questionList) {
            if (qa.answer) answered++;
            if (qa.isAnswerChecked.equals("1")) marked++;
        }
        new AlertDialog.Builder(mainActivity)
                .setTitle("Submit Test?")
                .setMessage("Answered: " + answered + "\nNot answered: " + (questionList.size() - answered) + "\nMarked for review: " + marked)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitTest();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private void submitTest() {
        if (submitted) return;
        saveAnswer();
        submitted = true;
        progressbar.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.SUBMIT_TEST_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                RegisterResponse registerResponse = JSONUtils.SubmitTestAnswer(response);
                if (registerResponse.result == null || !registerResponse.result.contains("success")) {
                    submitted = false;
                    Toast.makeText(mainActivity, registerResponse.result, Toast.LENGTH_SHORT).show();
                    return;
                }
                stopTest();
                if (Global.currenttest != null && "1".equals(Global.currenttest.securetest)) {
                    Global.secureTestMap.put(testid, 1);
                    AppController.getInstance().saveMap(Global.secureTestMap);
                }
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        JSONUtils.DeleteProgressTest(Global.StudentID, testid);
                        return null;
                    }
                }.execute();
                Toast.makeText(mainActivity, registerResponse.result, Toast.LENGTH_SHORT).show();
                showResult(JSONUtils.getTestAnalitycisDetail(response), JSONUtils.getCustomMessage(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
                submitted = false;
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.StudentID);
                params.put("testid", testid);
                params.put("languageid", language);
                params.put("allanswer", new Gson().toJson(allAnswers()));
                params.put("timetaken", hhmmss(whole - timeLeft));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(strReq);
    }

    // the score right away when the test shows its result (with the remark of its band), then the feedback
    private void showResult(final TestAnalitycisDetail result, CustomMassages[] remarks) {
        if (Global.currenttest == null || !"1".equals(Global.currenttest.ShowResult) || result.totalmarks == null) {
            openFeedback(result.id);
            return;
        }
        String message = "Marks: " + result.totalmarks + " / " + result.maximummarks + "\nPercentage: " + result.percentage + "%";
        if ("1".equals(Global.currenttest.ShowCustomMessage)) {
            float percentage = Float.parseFloat(result.percentage);
            for (CustomMassages remark : remarks) {
                if (percentage >= Float.parseFloat(remark.rangefrom) && percentage <= Float.parseFloat(remark.rangeto)) {
                    message += "\n" + remark.remark;
                }
            }
        }
        new AlertDialog.Builder(mainActivity)
                .setTitle(testname)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openFeedback(result.id);
                    }
                })
                .show();
    }

    private void openFeedback(String testanalyticsid) {
        TestFeedbackFragment fragment = new TestFeedbackFragment();
        Bundle args = new Bundle();
        args.putString("testname", testname);
        args.putString("testid", testid);
        args.putString("testtype", testtype);
        args.putString("testanalyticsid", testanalyticsid == null ? "-1" : testanalyticsid);
        fragment.setArguments(args);
        mainActivity.removeCurrentFragment();
        mainActivity.displayFragmentWithArg(fragment);
    }

    private void stopTest() {
        if (timer != null) timer.cancel();
        mainActivity.finish.setVisibility(View.GONE);
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String hhmmss(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    public void onDestroyView() {
        stopTest();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }
}
