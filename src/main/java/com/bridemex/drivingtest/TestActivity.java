/*
 * Runs a quiz session over the shared question list, showing one question at a time with its
 * image, category and selectable answers in a list whose first row can be the statement. Buttons,
 * the back key and the options menu all feed into handleAction, which moves between questions,
 * toggles flags, shows explanations or statistics and opens the video player, while answer taps go
 * through onItemClick. The int mode decides the behaviour: review is read-only, mock exams run a
 * countdown via TickTimer, and after the last question any flagged questions are revisited in mode
 * 3 before the result screen opens. The question list, index, mode and remaining time are kept
 * across recreation through the saved instance state.
 */
package com.bridemex.drivingtest;

import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import ads.manager.AdsManager;

import com.bridemex.drivingtest.quiz.Answer;
import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.StatEntry;
import com.bridemex.drivingtest.timer.TickTimer;
import com.bridemex.drivingtest.ui.AnswerView;
import com.bridemex.drivingtest.ui.HeaderView;
import com.bridemex.drivingtest.ui.QuestionPainter;
import com.bridemex.patentebfreemium.R;

import java.util.ArrayList;

public class TestActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Set in onCreate and cleared in onDestroy; the adapter's painter and the image click handler
	 * take their context from it, so it must be set before bindViews runs.
	 */
	public static TestActivity instance;

	TextView timeLabel;
	TextView markLabel;
	TextView sectionLabel;
	ImageView questionImage;
	LinearLayout imageLayout;
	ImageButton playVideoButton;
	FrameLayout topBanner;
	FrameLayout bottomBanner;
	ListView questionList;
	TestActivity.AnswerListAdapter adapter;
	ImageButton explainButton;
	Button prevButton;
	Button nextButton;
	ImageButton infoButton;

	/**
	 * The same list object as AppUtils.testQuestions; answer selections and flags are changed in
	 * place on its elements.
	 */
	public ArrayList<Question> questions;
	/**
	 * Changes how matching questions are prepared in the adapter.
	 */
	public boolean reviewFromSearch;
	public boolean reviewMode;
	public int mode;
	public int questionIndex;

	/**
	 * Number of list rows for the current question: its answers plus one for the statement row,
	 * reduced by the adapter when there is no statement.
	 */
	private int questionCount;
	private int totalQuestions;
	private int minutes;
	private int seconds;
	private long timeLeftMillis;

	/**
	 * Number of flagged questions when mode 3 was entered, and the position within that flagged
	 * subset that is shown now.
	 */
	private int flaggedCount;
	private int flaggedIndex;
	TestActivity.QuestionSelector selector;
	private Question currentQuestion;

	TickTimer testTimer = null;
	/**
	 * One-shot delay of 10 ms used for auto-advance; onItemClick restarts it once enough answers
	 * are picked, and navigation, video, zoom and score actions cancel it so a pending jump cannot
	 * fire afterwards.
	 */
	CountDownTimer countdownTimer = new CountDownTimer(10, 10) {
		public void onTick(long millisUntilFinished) { }

		public void onFinish() { TestActivity.this.onCountdownFinished(); }
	};

	/**
	 * Counts the selected answers of the current question; onItemClick and onCountdownFinished
	 * compare it with requiredCorrect.
	 */
	private int countSelected()
	{
		int count = 0;
		for(int i = 0; i < this.currentQuestion.answers.size(); ++i) {
			if(this.currentQuestion.answers.get(i).isSelected) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Builds the remaining exam time from getIntentExtras(), defaulting to 30:00, i.e. 1,800,000
	 * ms. When savedTime is present, the wall-clock time since then is subtracted and clamped at
	 * zero, then split back into minutes and seconds; with 90,500 ms elapsed, 1,709,500 ms remain,
	 * giving 28 minutes and 1709 - 1680 = 29 seconds.
	 */
	private void loadTime()
	{
		this.minutes = this.getIntentExtras().getInt("m_iMinutes", 30);
		this.seconds = this.getIntentExtras().getInt("m_iSeconds", 0);
		long millis = (this.minutes * 60L + this.seconds) * 1000L;
		this.timeLeftMillis = millis;
		long savedTime = this.getIntentExtras().getLong("savedTime");
		if(savedTime != 0L) {
			long currentTime = System.currentTimeMillis();
			long elapsedTime = currentTime - savedTime;
			this.timeLeftMillis -= elapsedTime;
			if(this.timeLeftMillis < 0L) {
				this.timeLeftMillis = 0L;
			}

			this.minutes = (int)(this.timeLeftMillis / 1000L / 60L);
			this.seconds = (int)(this.timeLeftMillis / 1000L - (this.minutes * 60));
		}

	}

	// Actions: 0 back, 1 previous, 2 next, 3 toggle flag, 4 explanation, 6 statistics, 7 video
	private void handleAction(int action)
	{
		// The click sound plays for every action, including back.
		SoundPlayer.play(R.raw.click, this);
		int selection;
		switch(action) {
			// Review mode leaves at once; every other mode asks for confirmation, and only the
			// positive button closes the activity.
			case 0:
				if(this.mode == 0) {
					this.finish();
				} else {
					AppUtils.showConfirm(this, this.getString(R.string.exit), this.getString(R.string.exit_confirm),
							this.getString(R.string.no),
							this.getString(R.string.yes), null, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which)
								{
									TestActivity.this.finish();
								}
							});
				}
				break;
			case 1:
				// In the flagged pass, previous steps within the flagged subset rather than the
				// full list.
				if(this.mode == 3) {
					selection = this.flaggedIndex - 1;
					this.goToFlagged(selection);
				} else {
					this.goToQuestion(this.questionIndex - 1);
				}
				break;
			case 2:
				// Review just advances; updateNavButtons disables next on the last question, which
				// keeps the index in range.
				if(this.mode == 0) {
					selection = this.questionIndex + 1;
					this.showQuestion(selection, true);
				} else if(this.mode == 1 || this.mode == 2 || this.mode == 4) {
					// An interstitial is shown when leaving a nonzero question index that is a
					// multiple of the configured interval; with an interval of 10 it appears when
					// leaving the 11th, 21st and later questions.
					if(this.questionIndex != 0 && this.questionIndex < this.totalQuestions && this.questionIndex % AppSettings.getInterstitialInterval() == 0) {
						AdsManager.show(this, this.getString(R.string.admob_interstitial_id), "", null);
					}

					if(!this.canNavigate()) {
						return;
					}

					// Next on the last question ends the main pass: flagged questions, if any,
					// start a second pass through setMode(3), which jumps to the first of them;
					// otherwise the result screen opens.
					if(this.questionIndex >= this.totalQuestions - 1) {
						this.flaggedCount = this.countFlagged();
						if(this.flaggedCount > 0) {
							this.setMode(3);
							AppUtils.showAlert(this, this.getString(R.string.flagged_questions_title),
									this.getString(R.string.flagged_questions_text), this.getString(R.string.ok));
						} else {
							this.finishTest();
						}

						return;
					}

					this.goToQuestion(this.questionIndex + 1);
				} else if(this.mode == 3) {
					if(this.canNavigate()) {
						// Advances through the flagged subset; next on its last entry ends the
						// test.
						if(this.flaggedIndex < this.flaggedCount - 1) {
							selection = this.flaggedIndex + 1;
							this.goToFlagged(selection);
						} else {
							this.finishTest();
						}
					}
				}
				break;
			case 3:
				// XOR with true flips the flag, and refreshing the buttons keeps them in step with
				// it.
				this.currentQuestion.flagged ^= true;
				this.updateNavButtons();
				break;
			case 4:
				AppUtils.showAlert(this, this.getString(R.string.explanation), this.currentQuestion.explanation, "OK");
				break;
			case 6:
				int statsSuccesRate = 0;
				Question ques = this.currentQuestion;
				if(ques.attempts != 0) {
					// Success rate as a whole percentage, truncated; 2 correct out of 3 answered
					// gives 66. Zero attempts leave it at 0 to avoid dividing by zero.
					statsSuccesRate = (int)((float)ques.hits / (float)ques.attempts * 100.0F);
				}

				String msg = this.getString(R.string.question_answered_fmt, this.currentQuestion.attempts) + "\n" +
						this.getString(R.string.successes_fmt, this.currentQuestion.hits) + "\n" +
						this.getString(R.string.fails_stats_fmt, ques.attempts - ques.hits) + "\n" +
						this.getString(R.string.percent_rate_fmt, statsSuccesRate);

				AppUtils.showAlert(this, this.getString(R.string.statistics), msg, "OK");
				break;
			case 7:
				// Cancels a pending auto-advance so the test does not move on while the video
				// plays.
				this.countdownTimer.cancel();
				Intent videoIntent = new Intent(this, VideoPlayerActivity.class);
				videoIntent.putExtra("VideoName", this.currentQuestion.videoPath);
				this.startActivity(videoIntent);
				this.overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
		}

	}

	/**
	 * Timer end: forces 00:00 and shows the time-up alert on BaseActivity.getCurrent(), which can
	 * be a screen opened from here such as the video player, skipping it when that activity is
	 * destroyed. Errors from the sound or alert are only printed.
	 */
	private void onTimeUp()
	{
		this.seconds = 0;
		this.minutes = 0;
		this.updateTimeLabel();
		BaseActivity activity = BaseActivity.getCurrent();
		if(!activity.isDestroyedCompat()) {
			try {
				SoundPlayer.play(R.raw.tic_tiempo, activity);
				AppUtils.showAlert(activity, this.getString(R.string.txt_time_up), this.getString(R.string.msg_overtime), this.getString(R.string.ok));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Previous is disabled at the first question, or at the first flagged entry in mode 3. On the
	 * last question of the full list, next reads as finish in modes 1, 2 and 4, is disabled in
	 * review, and stays a plain next in mode 3, where it steps through flagged entries.
	 */
	private void updateNavButtons()
	{
		String nextText = this.getString(R.string.next_button);
		this.prevButton.setEnabled(true);
		if(this.mode == 3) {
			if(this.flaggedIndex == 0) {
				this.prevButton.setEnabled(false);
			}
		} else if(this.questionIndex == 0) {
			this.prevButton.setEnabled(false);
		}

		this.nextButton.setEnabled(true);
		if(this.questionIndex == this.totalQuestions - 1) {
			if(this.mode != 1 && this.mode != 2 && this.mode != 4) {
				if(this.mode == 0) {
					this.nextButton.setEnabled(false);
				}
			} else {
				nextText = this.getString(R.string.finish_test);
			}
		}

		this.nextButton.setText(nextText);
	}

	private void goToQuestion(int selection)
	{
		this.showQuestion(selection, true);
	}

	/**
	 * Central display step: cancels any pending auto-advance, makes the given index current, fills
	 * the mark, section and image, rebinds the adapter and refreshes the buttons. The selection
	 * must be a valid index into questions.
	 */
	private void showQuestion(int selection, boolean scrollToSelection)
	{
		this.selector.selectQuestion(selection, scrollToSelection);
		this.countdownTimer.cancel();
		this.questionIndex = selection;
		this.currentQuestion = this.questions.get(this.questionIndex);
		// One row per answer plus one for the statement; with 3 answers the adapter shows 4 rows,
		// or 3 when the statement is null.
		this.questionCount = this.currentQuestion.answers.size() + 1;
		String catName = "";
		// Linear lookup of the category name; an id with no match leaves the name empty.
		for(StatEntry cat : AppUtils.categories) {
			if(cat.id == this.currentQuestion.categoryId) {
				catName = cat.name;
				break;
			}
		}

		Log.d("PREGUNTA", this.currentQuestion.answers.get(0).id + "");
		this.markLabel.setText(this.getString(R.string.question_format, this.questionIndex + 1, this.totalQuestions));

		String section = this.currentQuestion.topic;
		if(section != null) {
			this.sectionLabel.setText(String.format("%s - %s", catName, section));
		} else {
			this.sectionLabel.setText(catName);
		}

		// The video button only appears together with an image; the image area is hidden when
		// there is no path or the bitmap fails to load.
		if(this.currentQuestion.imagePath != null) {
			this.playVideoButton.setVisibility(View.INVISIBLE);
			if(this.currentQuestion.videoPath != null) {
				this.playVideoButton.setVisibility(View.VISIBLE);
			}

			String imageFileName = this.currentQuestion.imagePath;
			Log.d("Imagen", imageFileName + "*************");
			Bitmap image = QuizRepository.loadImage(imageFileName);
			if(image != null) {
				this.questionImage.setImageBitmap(image);
				this.imageLayout.setVisibility(View.VISIBLE);
			} else {
				this.imageLayout.setVisibility(View.GONE);
			}
		} else {
			this.imageLayout.setVisibility(View.GONE);
		}

		this.adapter.bind(this.currentQuestion, this.questionCount, this.mode);
		// Scrolls the list back to its first row for the new question.
		this.questionList.setSelection(0);
		// Matching questions use no choice mode, all others multiple choice so several answers can
		// be selected.
		this.questionList.setChoiceMode(this.currentQuestion.isMatching ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
		this.updateNavButtons();
		// The explanation button is enabled only for questions that have an explanation.
		this.explainButton.setEnabled(this.currentQuestion.explanation != null);
	}

	private void updateTimeLabel()
	{
		this.timeLabel.setText(this.getString(R.string.time_fmt, this.minutes, this.seconds));
	}

	/**
	 * Stops both timers before closing so neither a tick nor an auto-advance runs, then opens the
	 * result screen with the mode.
	 */
	private void finishTest()
	{
		this.cancelTimers();
		this.finish();
		Intent result = new Intent(this, TestResultActivity.class);
		result.putExtra("Mode", this.mode);
		this.startActivityForResult(result, 0);
	}

	/**
	 * Shows the flagged question at the given position among flagged ones; with flags on questions
	 * 2, 5 and 9, selection 1 shows question 5. A selection past the last flagged question records
	 * flaggedIndex but shows nothing new.
	 */
	private void goToFlagged(int selection)
	{
		this.flaggedIndex = selection;
		int index = 0;

		for(int i = 0; i < this.questions.size(); ++i) {
			if(this.questions.get(i).flagged) {
				if(index == selection) {
					this.goToQuestion(i);
					break;
				}

				++index;
			}
		}

	}

	/**
	 * Score menu action: ends the test only after the yes button is pressed.
	 */
	private void confirmScore()
	{
		AppUtils.showConfirm(this, this.getString(R.string.attention), this.getString(R.string.score_confirmation), this.getString(R.string.no), this.getString(R.string.yes), (String)null, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				TestActivity.this.finishTest();
			}
		});
	}

	private boolean canNavigate()
	{
		return true;
	}

	private int countFlagged()
	{
		int count = 0;

		for(int i = 0; i < this.questions.size(); ++i) {
			if(this.questions.get(i).flagged) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Looks up every view and wires each button to its handleAction code; it must run after
	 * setContentView and before setMode, which uses these views. The adapter and selector are
	 * created here too.
	 */
	public void bindViews()
	{
		this.timeLabel = this.findViewById(R.id.TestTime);
		this.sectionLabel = this.findViewById(R.id.lblSection);
		this.markLabel = this.findViewById(R.id.lblMark);
		this.questionImage = this.findViewById(R.id.imageQuestion);
		this.playVideoButton = this.findViewById(R.id.bt_play_video);
		this.playVideoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TestActivity.this.handleAction(7);
			}
		});
		this.imageLayout = this.findViewById(R.id.layoutImage);
		this.topBanner = findViewById(R.id.topBannerContainer);
		this.bottomBanner = findViewById(R.id.bottomBannerContainer);
		this.infoButton = this.findViewById(R.id.bt_info);
		this.infoButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TestActivity.this.handleAction(6);
			}
		});
		this.explainButton = this.findViewById(R.id.bt_explain);
		this.explainButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TestActivity.this.handleAction(4);
			}
		});
		this.prevButton = this.findViewById(R.id.PrevQuestion);
		this.prevButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TestActivity.this.handleAction(1);
			}
		});
		this.nextButton = this.findViewById(R.id.NextQuestion);
		this.nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TestActivity.this.handleAction(2);
			}
		});

		// Tapping the image opens the zoom screen, with a shared-element transition named "image"
		// on Lollipop and later.
		this.questionImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TestActivity.this.currentQuestion.imagePath != null) {

					TestActivity.this.countdownTimer.cancel();
					SoundPlayer.play(R.raw.click, TestActivity.instance);

					Intent imageIntent = new Intent(TestActivity.instance, ImageZoomActivity.class);
					imageIntent.putExtra("Image_Zoom", TestActivity.this.currentQuestion.imagePath);

					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

						ActivityOptions options = ActivityOptions
								.makeSceneTransitionAnimation(TestActivity.this, TestActivity.this.questionImage, "image");
						TestActivity.this.startActivity(imageIntent, options.toBundle());

					} else {
						TestActivity.this.startActivity(imageIntent);
					}
				}
			}
		});

		this.questionList = findViewById(R.id.listQuestions);
		this.questionList.setOnItemClickListener(this);
		this.adapter = new TestActivity.AnswerListAdapter();
		this.questionList.setAdapter(this.adapter);
		this.selector = new TestActivity.QuestionSelector();
	}

	// Modes: 0 review, 1 mock exam (timed), 2 and 4 practice, 3 flagged questions
	void setMode(int m)
	{
		this.mode = m;
		this.totalQuestions = this.questions.size();
		this.sectionLabel.setVisibility(View.GONE);
		switch(this.mode) {
			case 0:
				this.setTitle(this.getString(R.string.test_review_title));
				this.questionList.setSelector(android.R.color.transparent);
				this.reviewMode = true;
				break;
			case 1:
				this.setTitle(this.getString(R.string.test_mock_title));
				// Mock mode loads the remaining time before drawing it and starting the countdown.
				AppUtils.prepareMockTest();
				this.reviewMode = false;
				this.explainButton.setVisibility(View.GONE);
				this.timeLabel.setVisibility(View.VISIBLE);
				this.loadTime();
				this.updateTimeLabel();
				this.startTimer();
				return;
			case 2:
			case 4:
				this.setTitle(this.getString(R.string.test_practice_title));
				this.reviewMode = false;
				break;
			case 3:
				this.setTitle(this.getString(R.string.test_flaged_title));
				this.goToFlagged(0);
				return;
			default:
				return;
		}

		this.explainButton.setVisibility(View.VISIBLE);
		this.timeLabel.setVisibility(View.INVISIBLE);
	}

	/**
	 * Cancels and drops the exam timer, then any pending auto-advance; the null check lets it be
	 * called more than once.
	 */
	void cancelTimers()
	{
		if(this.testTimer != null) {
			this.testTimer.cancel();
			this.testTimer = null;
		}

		this.countdownTimer.cancel();
	}

	/**
	 * Starts a one-second TickTimer over timeLeftMillis; time that has already run out goes
	 * straight to onTimeUp without starting it.
	 */
	void startTimer()
	{
		this.testTimer = new TickTimer(this.timeLeftMillis, 1000L) {
			@Override
			public void onTick(long remainingTime) {
				// Keeps its own minute and second count rather than using remainingTime: 5:00
				// becomes 4:59 as seconds wrap from -1 to 59 and a minute is taken, and going
				// below 0:00 clamps to 0:00.
				--TestActivity.this.seconds;
				if(TestActivity.this.seconds < 0 || TestActivity.this.seconds > 59) {
					TestActivity.this.seconds += 60;
					--TestActivity.this.minutes;
					if(TestActivity.this.minutes < 0) {
						TestActivity.this.seconds = 0;
						TestActivity.this.minutes = 0;
					}
				}

				TestActivity.this.updateTimeLabel();
			}

			@Override
			public void onFinish() {
				TestActivity.this.onTimeUp();
			}
		};
		if(this.timeLeftMillis <= 0L) {
			this.onTimeUp();
		} else {
			this.testTimer.start();
		}
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.test);
		instance = this;
		ArrayList<Question> listQuestions;
		// A recreated activity takes its state from the saved bundle and republishes the restored
		// list to AppUtils.testQuestions; a fresh start reads the intent extras and the shared
		// list.
		if(savedInstanceState != null) {
			this.mode = savedInstanceState.getInt("Mode");
			this.questionIndex = savedInstanceState.getInt("Question");
			this.reviewFromSearch = savedInstanceState.getBoolean("ReviewFromSearch");
			listQuestions = savedInstanceState.getParcelableArrayList("List_Questions");
			AppUtils.testQuestions = listQuestions;
		} else {
			this.mode = this.getIntent().getExtras().getInt("Mode");
			this.questionIndex = this.getIntent().getExtras().getInt("Question");
			this.reviewFromSearch = this.getIntent().getExtras().getBoolean("ReviewFromSearch");
			listQuestions = AppUtils.testQuestions;
		}

		this.questions = listQuestions;
		this.bindViews();
		this.setMode(this.mode);
		this.updateTimeLabel();
		// The first question is shown only after the selector layout has been laid out, and the
		// listener removes itself so this happens once.
		this.selector.selectorLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout()
			{
				TestActivity.this.selector.selectorLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				TestActivity.this.showQuestion(TestActivity.this.questionIndex, false);
			}
		});

		AdsManager.load(this, this.getString(R.string.admob_interstitial_id), "AMAZON", "", null, true);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The score menu exists only in mock and practice modes.
		if(this.mode != 1 && this.mode != 2 && this.mode != 4) {
			return false;
		} else {
			MenuInflater inflater = this.getMenuInflater();
			inflater.inflate(R.menu.menu_test, menu);
			return true;
		}
	}

	protected void onDestroy()
	{
		super.onDestroy();
		instance = null;
		// Cancels timers so neither fires after the activity is gone.
		this.cancelTimers();
	}

	public void onEnterAnimationComplete()
	{
		super.onEnterAnimationComplete();
	}

	/**
	 * Toggles the tapped answer. When a pick exceeds requiredCorrect, the lowest-indexed other
	 * selected answer is cleared; with requiredCorrect 1 and answer 0 selected, tapping answer 2
	 * leaves only answer 2. Review mode ignores taps, and the statement row at index 0 is never
	 * treated as an answer.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)
	{
		// Without a statement row the list starts directly with the answers
		if(this.currentQuestion.statement == null) {
			++index;
		}

		if(index > 0) {
			if(this.mode == 0) {
				return;
			}

			int answerIndex = index - 1;
			if(index > 0) {
				Answer answer = (Answer) this.currentQuestion.answers.get(answerIndex);
				if(answer.isSelected) {
					answer.isSelected = false;
				} else {
					answer.isSelected = true;
					if(this.countSelected() > this.currentQuestion.requiredCorrect) {
						for(int i = 0; i < this.currentQuestion.answers.size(); ++i) {
							Answer prevSelected = (Answer) this.currentQuestion.answers.get(i);
							if(i != answerIndex && prevSelected.isSelected) {
								prevSelected.isSelected = false;
								break;
							}
						}
					}

					// With auto-advance on, reaching exactly the required count restarts the 10 ms
					// countdown, except on the last question and in the flagged pass.
					if(this.countSelected() == this.currentQuestion.requiredCorrect && AppPreferences.getInstance(instance).isAutoAdvance()
							&& this.questionIndex < this.totalQuestions - 1 && this.mode != 3) {
						this.countdownTimer.cancel();
						this.countdownTimer.start();
					}
				}

				// Redraws the rows so the selection change shows.
				this.adapter.notifyDataSetChanged();
			}
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes through the same path as the back action, so non-review modes ask for
		// confirmation.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			this.handleAction(0);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.mnu_opc_score) {
			this.countdownTimer.cancel();
			SoundPlayer.play(R.raw.click, this);
			this.confirmScore();
		}
		return true;
	}

	protected void onPause()
	{
		super.onPause();
	}

	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Saves mode, index, question list and the displayed minutes and seconds, with the current
	 * wall time under savedTime; loadTime subtracts the time passed since then.
	 */
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putInt("Mode", this.mode);
		outState.putInt("Question", this.questionIndex);
		outState.putBoolean("ReviewFromSearch", this.reviewFromSearch);
		outState.putParcelableArrayList("List_Questions", this.questions);
		outState.putInt("m_iMinutes", this.minutes);
		outState.putInt("m_iSeconds", this.seconds);
		outState.putLong("savedTime", System.currentTimeMillis());
		super.onSaveInstanceState(outState);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	/**
	 * Rechecks the count because the selection may have changed during the delay, and only then
	 * acts as a next press.
	 */
	void onCountdownFinished() {
		if(this.countSelected() == this.currentQuestion.requiredCorrect) {
			this.handleAction(2);
		}

	}

	/**
	 * Supplies the list rows for one question: an optional statement header followed by one row
	 * per answer, as two view types.
	 */
	private class AnswerListAdapter extends BaseAdapter
	{
		private QuestionPainter painter;
		private Question question;
		private int count;
		private int mode;

		public AnswerListAdapter()
		{
			this.painter = new QuestionPainter(TestActivity.instance);
		}

		public int getCount()
		{
			return this.count;
		}

		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * The statement row is never clickable; without a statement, row 0 is the first answer.
		 */
		public boolean isEnabled(int position) {
			// Keeps the header row out of onItemClick when a statement exists.
			return position != 0 || this.question.statement == null;
		}

		public String getItem(int position)
		{
			return null;
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Shifts the position as getView does, so type 0 is the header only when a statement
		 * exists; recycled views are then reused only for their own type.
		 */
		public int getItemViewType(int position)
		{
			if(this.question.statement == null) {
				++position;
			}

			return position == 0?0:1;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Without a statement, position 0 maps to the first answer: it becomes 1 and
			// answers.get(0) is bound.
			if(this.question.statement == null) {
				++position;
			}

			if(position == 0) {
				if(convertView == null) {
					convertView = new HeaderView(TestActivity.this);
				}

				((HeaderView)convertView).setQuestion(this.question, 5);
			} else {
				if(convertView == null) {
					convertView = new AnswerView(TestActivity.this.getApplicationContext());
				}

				((AnswerView)convertView).bind(this.question.answers.get(position - 1), TestActivity.this.reviewMode);
			}

			return convertView;
		}

		/**
		 * Must be called before the list draws, since getCount and getView rely on the question
		 * and count set here.
		 */
		public void bind(Question question, int rowCount, int mode) {
			this.question = question;
			this.count = rowCount;
			this.mode = mode;
			// Matching questions are prepared with state 2 when reviewing from a search, 1 in
			// review mode, otherwise 0.
			if(TestActivity.this.currentQuestion.isMatching) {
				int state = 0;
				if(TestActivity.this.reviewFromSearch) {
					state = 2;
				} else if(this.mode == 0) {
					state = 1;
				}

				this.painter.prepare(TestActivity.this.currentQuestion, state);
			}

			if(question.statement == null) {
				--this.count;
			}

			this.notifyDataSetChanged();
		}
	}

	/**
	 * Holds the horizontal question selector; it is hidden on creation, and onClick jumps to the
	 * question index stored in each button's tag.
	 */
	private class QuestionSelector implements View.OnClickListener {
		HorizontalScrollView scroller;
		LinearLayout selectorLayout;
		ArrayList<AppCompatButton> questionButtons;
		boolean ready = true;

		public QuestionSelector() {
			this.scroller = TestActivity.this.findViewById(R.id.questionSelectorScroll);
			this.selectorLayout = TestActivity.this.findViewById(R.id.questionSelectorLayout);
			this.scroller.setVisibility(View.GONE);
		}

		public void selectQuestion(int selection, boolean smooth) {
			if(!this.ready) {
				AppCompatButton selected = this.questionButtons.get(selection);

				for(int i = 0; i < this.questionButtons.size(); ++i) {
					AppCompatButton button = this.questionButtons.get(i);
					// Tint: current question, or failed / passed questions in review mode
					int filterColor = 0;
					if(i == selection) {
						filterColor = -16747521;
					} else if(TestActivity.this.mode == 0) {
						Question question = TestActivity.this.questions.get(i);
						if(!TestActivity.this.reviewFromSearch) {
							if(question.correct) {
								filterColor = -9712607;
							} else {
								filterColor = -3395807;
							}
						}
					}

					Drawable background = button.getBackground();
					if(filterColor != 0) {
						background.setColorFilter(filterColor, PorterDuff.Mode.MULTIPLY);
					} else {
						background.clearColorFilter();
					}
				}

				Rect selectedBounds = new Rect();
				selected.getHitRect(selectedBounds);
				int scrollX = -1;
				if(selectedBounds.left < this.scroller.getScrollX()) {
					scrollX = selectedBounds.left;
				}

				if(selectedBounds.right >= this.scroller.getScrollX() + this.scroller.getWidth()) {
					scrollX = selectedBounds.right - this.scroller.getWidth();
				}

				if(scrollX != -1) {
					if(smooth) {
						this.scroller.smoothScrollTo(scrollX, 0);
					} else {
						this.scroller.scrollTo(scrollX, 0);
					}
				}

			}
		}

		public void onClick(View button) {
			SoundPlayer.play(R.raw.click, TestActivity.this);
			// The button tag must be an Integer question index.
			int questionIndex = (Integer)button.getTag();
			TestActivity.this.goToQuestion(questionIndex);
		}
	}
}
