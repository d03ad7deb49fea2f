/*
 * Checks TestActivity and QuizRepository rules through direct setup. startTest places a question
 * list in AppUtils.testQuestions and starts TestActivity with a Mode extra at question 0, and
 * category loads one permit B category in full. The cases cover the mock test clock reaching zero,
 * a new answer replacing the old one, and a back press that must be confirmed. They also cover
 * restoring a mock test after recreation, opening image and video attachments and releasing the
 * player, spreading a generated test over the included categories, and a grouped, ordered select
 * through DatabaseHelper. Time is advanced with the main looper's idleFor.
 */
package com.bridemex.drivingtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridemex.drivingtest.quiz.ColumnValue;
import com.bridemex.drivingtest.quiz.DatabaseHelper;
import com.bridemex.drivingtest.quiz.QueryRequest;
import com.bridemex.drivingtest.quiz.Question;
import com.bridemex.drivingtest.quiz.QuizRepository;
import com.bridemex.drivingtest.quiz.StatEntry;
import com.bridemex.patentebfreemium.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The rules TestActivity and the quiz data rest on: the clock, the selection limit, the
 * confirmations, a restore, the attachments and the generated test.
 */
public class TestActivityRulesTest extends AppTestBase
{
	@Before
	public void openHome()
	{
		// Main is built before each test, and the mock tests below start from
		// BaseActivity.getCurrent.
		Robolectric.buildActivity(main.class).setup();
	}

	static ActivityController<TestActivity> startTest(int mode, ArrayList<Question> questions)
	{
		// The list is handed over through a static field, which TestActivity reads when it is
		// created. In these tests Mode 1 is used for mock tests and Mode 2 for practice.
		AppUtils.testQuestions = questions;
		Intent intent = new Intent().putExtra("Mode", mode).putExtra("Question", 0);
		return Robolectric.buildActivity(TestActivity.class, intent).setup();
	}

	static ArrayList<Question> category(int id)
	{
		ArrayList<Question> questions = new ArrayList<>();
		// Each permit B category whose id matches appends all its questions (onlyErrors 0), so an
		// unknown id gives an empty list.
		for(StatEntry cat : QuizRepository.loadCategories("B"))
		{
			if(cat.id == id) QuizRepository.loadQuestionsByCategory(cat, 0, questions);
		}
		return questions;
	}

	@Test
	public void timeUpAlertsAtZeroAndTheTestGoesOn()
	{
		AppUtils.startMockTest(BaseActivity.getCurrent());
		TestActivity test = startTest(1, AppUtils.testQuestions).get();
		// 29:59 into a clock that starts at 30:00 leaves one second, so the display reads 00:01
		// and no alert has appeared yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(29).plusSeconds(59));
		assertEquals("00:01", ((TextView) test.findViewById(R.id.TestTime)).getText().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:00", ((TextView) test.findViewById(R.id.TestTime)).getText().toString());
		assertEquals("Time is up", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The alert does not end the test, and the activity is still not finishing.
		assertFalse(test.isFinishing());
	}

	@Test
	public void selectionKeepsTheRequiredCountAndLeavingIsConfirmed()
	{
		TestActivity test = startTest(2, category(1)).get();
		Question first = test.questions.get(0);
		// After picking answer 0 and then answer 1, only answer 1 stays selected, so the newer
		// pick replaces the older one.
		QuizFlowTest.answer(test, 0);
		QuizFlowTest.answer(test, 1);
		assertFalse(first.answers.get(0).isSelected);
		assertTrue(first.answers.get(1).isSelected);

		// without a statement, the first row is the first answer and can be picked
		assertFalse(((ListView) test.findViewById(R.id.listQuestions)).getAdapter().isEnabled(0));
		ArrayList<Question> bare = category(1);
		bare.get(0).statement = null;
		assertTrue(((ListView) startTest(2, bare).get().findViewById(R.id.listQuestions)).getAdapter().isEnabled(0));

		// The back key does not leave at once. It opens an Exit dialog, and the activity keeps
		// running until the positive button is pressed.
		test.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", shadowOf(confirm).getTitle().toString());
		assertFalse(test.isFinishing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the button's click before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(test.isFinishing());
	}

	@Test
	public void aRestoredMockTestKeepsItsAnswersAndTime()
	{
		AppUtils.startMockTest(BaseActivity.getCurrent());
		ActivityController<TestActivity> controller = startTest(1, AppUtils.testQuestions);
		// One answer and five seconds are spent, so the restore has both a selection to keep and a
		// clock to resume.
		QuizFlowTest.answer(controller.get(), 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Clearing the static list forces the recreated activity to rebuild its questions from
		// saved state, and the last check shows it puts them back into AppUtils.testQuestions.
		AppUtils.testQuestions = null;
		controller.recreate();
		TestActivity restored = controller.get();
		assertEquals(1, restored.mode);
		assertEquals(TestConstants.mockTestSize, restored.questions.size());
		assertTrue(restored.questions.get(0).answers.get(1).isSelected);
		assertEquals(restored.questions, AppUtils.testQuestions);
		// the time left is what was saved, less the (sub-second) time spent away, truncated
		String time = ((TextView) restored.findViewById(R.id.TestTime)).getText().toString();
		assertTrue(time, time.equals("29:55") || time.equals("29:54"));
	}

	@Test
	public void imageAndVideoOpenTheirScreens()
	{
		ArrayList<Question> withImage = new ArrayList<>();
		// Only questions with an image are kept, so the first question shown has an image to tap.
		for(Question q : category(1)) if(q.imagePath != null) withImage.add(q);

		TestActivity test = startTest(2, withImage).get();
		test.findViewById(R.id.imageQuestion).performClick();
		Intent zoom = shadowOf(test).getNextStartedActivity();
		// The zoom screen receives the image path under Image_Zoom and must show a drawable in its
		// first content child.
		assertEquals(withImage.get(0).imagePath, zoom.getStringExtra("Image_Zoom"));
		ImageZoomActivity zoomed = Robolectric.buildActivity(ImageZoomActivity.class, zoom).setup().get();
		assertNotNull(((ImageView) ((android.view.ViewGroup) zoomed.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());

		// practice "Speed and distance": the video question shows its image with the play button
		ArrayList<Question> speed = category(3);
		test = startTest(2, speed).get();
		while(test.questions.get(test.questionIndex).videoPath == null) test.nextButton.performClick();
		assertTrue(test.findViewById(R.id.imageQuestion).isShown());
		assertTrue(test.findViewById(R.id.bt_play_video).isShown());
		test.findViewById(R.id.bt_play_video).performClick();
		Intent video = shadowOf(test).getNextStartedActivity();
		assertEquals("q_overtake.mp4", video.getStringExtra("VideoName"));
		// Starting the player also sets the push_left_in enter animation.
		assertEquals(R.anim.push_left_in, shadowOf(test).getPendingTransitionEnterAnimationResourceId());

		// a video that can't be opened doesn't start the player, which is released on leaving
		ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, video.putExtra("VideoName", "missing.mp4")).setup();
		// With ASSERT, the shadow throws if the player is used in a state that does not allow that
		// call, so surfaceCreated with missing.mp4 must make no such call.
		shadowOf(player.get().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		player.get().surfaceCreated(player.get().videoView.getHolder());
		player.pause().stop().destroy();
		// END is the state after release, reached here through pause, stop and destroy.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.get().mediaPlayer).getState());
	}

	@Test
	public void generatedTestSpreadsOverTheIncludedCategories()
	{
		ArrayList<StatEntry> cats = QuizRepository.loadCategories("B");
		// Excluding the first category leaves all 20 questions to the other three.
		cats.get(0).included = false;
		QuizRepository.generateTest(cats, "B", 20, false);
		assertEquals(20, AppUtils.testQuestions.size());
		int[] perCategory = new int[5];
		for(Question q : AppUtils.testQuestions) perCategory[q.categoryId]++;
		assertEquals(0, perCategory[cats.get(0).id]);
		// Each included category gives exactly its allocated count. 20 split over three categories
		// is about 6.67 each, so the second category gets 6 or 7.
		for(int i = 1; i < cats.size(); i++) assertEquals(cats.get(i).allocated, perCategory[cats.get(i).id]);
		assertTrue(perCategory[cats.get(1).id] >= 6 && perCategory[cats.get(1).id] <= 7);

		// asked for more than the included categories hold, each gives what it has
		for(StatEntry cat : cats) cat.included = cat == cats.get(1);
		QuizRepository.generateTest(cats, "B", 40, false);
		assertEquals(cats.get(1).total, AppUtils.testQuestions.size());
	}

	@Test
	public void aSelectGroupsAndOrdersByItsOwnClauses()
	{
		QueryRequest q = new QueryRequest();
		// A select of Categoria and COUNT(*), grouped by category with the highest category first,
		// with each column given by name.
		q.action = QueryRequest.QUERY_SELECT;
		q.table = "Questions";
		q.columnCount = 2;
		q.columns[0] = new ColumnValue();
		q.columns[0].setNull("Categoria");
		q.columns[1] = new ColumnValue();
		q.columns[1].setNull("COUNT(*)");
		q.groupBy = "Categoria";
		q.orderBy = "Categoria DESC";
		DatabaseHelper db = QuizRepository.getDatabase();
		assertTrue(db.execute(q));
		// The first row must be category 5 with 4 questions, which shows both the grouping and the
		// DESC order took effect.
		assertEquals(5, db.getInt(0));
		assertEquals(4, db.getInt(1));
		// The cursor that execute opened is closed once the row is read.
		db.closeCursor(q);
	}
}
