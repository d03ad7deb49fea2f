/*
 * Static data layer for the driving-test quiz, built on one lazily opened DatabaseHelper and one
 * reused QueryRequest. Each operation prepares the shared request, runs it, reads rows by column
 * index from the helper's current cursor, and closes that cursor before the next query, because
 * both the request and the cursor are single shared objects. Categories are loaded and counted per
 * permit, tests are built by spreading a question budget over the included categories, and answers
 * are scored and written back to the question rows. Finished test results go to the
 * StatsTestRandom table, and loadTestStats summarizes them later.
 */
package com.bridemex.drivingtest.quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import com.bridemex.drivingtest.AppPreferences;
import com.bridemex.drivingtest.AppUtils;
import com.bridemex.drivingtest.BaseActivity;
import com.bridemex.drivingtest.TestConstants;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class QuizRepository {
    /**
     * The single QueryRequest that prepareQuery hands out; a caller must finish with it before any
     * other method prepares a new query.
     */
    static QueryRequest queryCache = null;

    /**
     * Created on first use by getDatabase and cleared by closeDatabase.
     */
    public static DatabaseHelper database;
    private static final Random Rand = new Random(System.currentTimeMillis());

    public static final int[] levelSizes = new int[] { 10, 20, 30};

    public static TestStats getStats(ArrayList<Question> testQuestions) {
        return computeStats(testQuestions);
    }

    /**
     * Each question is scored through recordAnswer, which also raises its attempt count and writes
     * it to the database, so every call to this method counts one more attempt per question.
     * Example: 7 correct out of 10 gives percent 70 and wrong 3; an empty list gives a percent of
     * NaN from 0/0.
     */
    public static TestStats computeStats(ArrayList<Question> testQuestions) {
        TestStats stats = new TestStats();
        int total = 0;

        for (Question q: testQuestions) {
            int correctCount = recordAnswer(q);
            if (q.correct) stats.correct++;
            total++;
        }
        stats.percent = stats.correct / (float) total * 100.0f;
        stats.wrong = total - stats.correct;
        // A pass compares the raw number of correct answers, not the percentage, with
        // TestConstants.passingScore.
        stats.passed = (stats.correct >= TestConstants.passingScore);
        return stats;
    }

    /**
     * Stores the number of wrong answers under Puntos and the pass flag as the text "1" or "0".
     */
    public static void saveStats(String currentPermit, TestStats results) {
        DatabaseHelper db = getDatabase();
        QueryRequest q = prepareQuery(QueryRequest.QUERY_INSERT, "StatsTestRandom", 3);
        q.columns[0].setInt("Puntos", results.wrong);
        q.columns[1].setString("Permiso", currentPermit);
        q.columns[2].setString("Aprobado", results.passed ? "1" : "0");
        db.execute(q);
        db.closeCursor(q);
    }

    /**
     * Runs one grouped select that counts questions per category for the permit, then copies each
     * count into the StatEntry with the same id; rows with no matching entry are skipped.
     */
    static void loadCategoryCounts(String currentPermit, ArrayList<StatEntry> cats) {
        DatabaseHelper db = getDatabase();

        QueryRequest q = prepareQuery(QueryRequest.QUERY_SELECT, "Questions", 2);

        q.columns[0].setNull("Categoria");
        q.columns[1].setNull("COUNT(*)");

        // Each %% pair becomes a literal % wildcard, so permit B yields Permisos LIKE '%#B#%'.
        q.whereClause = String.format("Permisos LIKE '%%#%s#%%'", currentPermit);
        q.orderBy = "Categoria";
        q.groupBy = "Categoria";

        StatEntry cat = null;

        boolean result = db.execute(q);
        if (result) {  // existe
            do {
                int id = db.getInt(0);
                int count = db.getInt(1);

                // Scans from the end of the list; if no id matches, cat is left on the first entry
                // and the check below rejects it.
                for (int i = cats.size() - 1; i >= 0; i--) {
                    cat = cats.get(i);
                    if (cat.id == id) break;
                }

                if (cat != null && cat.id == id) {
                    cat.total = count;
                    cat.totalText = String.valueOf(count);
                }

            } while (db.moveToNext());
        }
        db.closeCursor(q);
    }

    /**
     * Sums Score per category and turns the sum into a percentage of that category's question
     * count, so the totals from loadCategoryCounts must already be filled.
     */
    public static void loadCategoryScores(String currentPermit, ArrayList<StatEntry> cats) {
        DatabaseHelper db = getDatabase();

        QueryRequest q = prepareQuery(QueryRequest.QUERY_SELECT, "Questions", 2);

        q.columns[0].setNull("Categoria");
        q.columns[1].setNull("SUM( Score )");

        q.whereClause = String.format("Permisos LIKE '%%#%s#%%'", currentPermit);
        q.orderBy = "Categoria";
        q.groupBy = "Categoria";

        StatEntry cat = null;

        boolean result = db.execute(q);
        if (result) {  // existe
            do {
                int id = db.getInt(0);
                float score = (float) db.getDouble(1);

                for (int i = cats.size() - 1; i >= 0; i--) {
                    cat = cats.get(i);
                    if (cat.id == id) break;
                }

                if (cat != null && cat.id == id) {
                    // Example: a Score sum of 7.5 over a total of 10 gives percent 75 and
                    // percentText "75%".
                    cat.percentText = Math.round(cat.percent = score / cat.total * 100) + "%";
                }

            } while (db.moveToNext());
        }
        db.closeCursor(q);
    }

    /**
     * Returns null when the table has no rows; otherwise returns one Permission per row, with id
     * and name taken from the first two columns.
     */
    public static ArrayList<Permission> loadPermits() {
        ArrayList<Permission> permits;
        DatabaseHelper db = getDatabase();
        QueryRequest q = prepareQuery(QueryRequest.QUERY_SELECT, "Permisos", 1);

        q.columns[0].setNull("*"); // SELECT *

        boolean result = db.execute(q);
        if (result) {// existe
            permits = new ArrayList<Permission>();
            do {
                Permission p = new Permission();
                p.id = db.getString(0);
                p.name = db.getString(1);
                String total = db.getString(2);
                permits.add(p);

            } while (db.moveToNext());

            db.closeCursor(q);

        } else {
            permits = null;
        }

        return permits;
    }

    /**
     * Resets action, table, count and clauses but keeps the ColumnValue objects, whose fields the
     * caller overwrites. Only slots 0 to 5 receive objects, so columnCount must stay at six or
     * less.
     */
    static QueryRequest prepareQuery(int action, String table, int columnCount) {
        if (queryCache == null) {
            queryCache = new QueryRequest();
            for (int i = 0; i < 6; i++)
                queryCache.columns[i] = new ColumnValue();
        }
        QueryRequest q = queryCache;

        // alter values
        q.action = action;
        q.table = table;
        q.columnCount = columnCount;
        q.groupBy = null;
        q.orderBy = null;
        q.whereClause = null;

        return q;
    }

    /**
     * Expects the cursor on its first row, as a successful query leaves it, and appends one
     * Question per row until moveToNext fails. Columns are read by position: 0 id, 1 statement, 2
     * category, 3 explanation, 4 topic, 5 and 6 answer texts, 7 correctness mask, 8 image, 9
     * video, 10 attempts, 11 hits, 12 score.
     */
    public static void readQuestions(DatabaseHelper db, ArrayList<Question> list) {

        if (db.getCount() == 0)
            return;

        do {
            Question q = new Question();

            q.id = db.getInt(0);
            q.statement = db.getString(1);
            q.categoryId = db.getInt(2);
            q.explanation = db.getString(3);
            q.topic = db.getString(4).replace('|', ' ');

            // read attachments
            q.imagePath = db.getString(8);
            q.videoPath = db.getString(9);

            // current user performance para esta pregunta
            q.attempts = db.getInt(10);
            q.hits = db.getInt(11);
            q.score = (float) db.getDouble(12);
            q.flagged = false;

            // read correct answers
            String correct = db.getString(7);

            // añade las respuestas con su correcta
            q.answers = new ArrayList<>();
            // up to 2 answers
            q.requiredCorrect = 0;

            // Reads answer columns 5 and 6 against mask positions 0 and 1. A null answer is
            // skipped, but iRead still advances, so the mask stays aligned. Example: mask "10"
            // marks the first answer correct and sets requiredCorrect to 1.
            for (int iRead = 5, iList = 0; iList < 2; iList++, iRead++) {
                String answerText = db.getString(iRead);
                if (answerText == null) continue;

                Answer answer = new Answer();
                answerText = answerText.trim();
                answer.text = answerText;
                if (correct.charAt(iList) == '1') {
                    answer.isCorrect = true;
                    q.requiredCorrect++;
                } else {
                    answer.isCorrect = false;
                }
                answer.isSelected = false;

                q.answers.add(answer);
            }

            // A caret in the first answer's text marks a matching question, which gets an empty
            // choice list to fill.
            q.isMatching = (q.answers.get(0).text.indexOf('^') != -1);
            if (q.isMatching) {
                q.choices = new ArrayList<>();
            }

            list.add(q);

        } while (db.moveToNext());
    }

    /**
     * Builds the WHERE clause in order: the permit pattern, then either one category or the
     * all-mode bound, then an optional search over Enunciado and Explicacion, then an attempts
     * filter. For that filter, onlyErrors 1 keeps answered questions whose Score is below 1, and 2
     * keeps questions never answered. Results are appended to qlist, not replaced.
     */
    public static void queryQuestions(String currentPermit, StatEntry cat, String search, int count, int orderBy, ArrayList<Question> qlist, int onlyErrors)
    {
        DatabaseHelper db = getDatabase();

        QueryRequest q = prepareQuery(QueryRequest.QUERY_SELECT, "Questions", 1);

        q.columns[0].setNull("*"); // SELECT *

        StringBuilder where = new StringBuilder();

        where.append(String.format("Permisos LIKE '%%#%s#%%'", currentPermit));
        // With MAX_CATEGORY_FOR_ALL_MODE at Integer.MAX_VALUE, the bound in the else branch lets
        // every category id through.
        if (cat != null) {
            where.append(String.format(Locale.ENGLISH, " AND Categoria = %d", cat.id));
        }
        else if (AppUtils.getMode() != 1) {
            // append categories to all questions
            where.append(String.format(Locale.ENGLISH, " AND Categoria <= %d", MAX_CATEGORY_FOR_ALL_MODE));
        }

        if (search != null) {
            // quotes are doubled so the search text stays inside the SQL string literal
            String escapedSearch = search.replace("'", "''");
            where.append(String.format(" AND (Enunciado LIKE '%%%s%%' OR Explicacion LIKE '%%%s%%')", escapedSearch, escapedSearch));
        }

        if (onlyErrors == 1) {
            where.append(" AND N_Intentos > 0 AND Score < 1");
        }
        else if (onlyErrors == 2) {
            where.append(" AND N_Intentos = 0");
        }

        q.whereClause = where.toString();

        // SQLite appends the ORDER BY text last, so a " LIMIT n" suffix can follow it.
        q.orderBy = (orderBy == 1) ? "RANDOM()" : "Score, N_Intentos";

        // A count of 0 means no limit. Example: orderBy 1 with count 10 gives "RANDOM() LIMIT 10".
        if (count != 0)
            q.orderBy += " LIMIT " + count;

        boolean result = db.execute(q);
        if (result) {// existe
            readQuestions(db, qlist);
        }
        db.closeCursor(q);
    }

    // called to generate a test
    public static void generateTest(ArrayList<StatEntry> cats, String currentPermit, int totalQuestions, boolean addToTest) {

        // Resets earlier allocations so repeated calls start from zero.
        for (int i = 0; i < cats.size(); i++) {
            cats.get(i).allocated = 0;
        }

        // assign questions to each category
        int i = 0;
        int allocated = 0;
        int available = 0;
        // available is the most that can be drawn, so the loop below always reaches its target.
        for (StatEntry cat : cats) {
            if (cat.included) available += cat.total;
        }

        // Gives one question per pass to each included category that still has unused questions,
        // cycling through the list with i modulo its size. Example: included totals of 3 and 10
        // with totalQuestions 8 end at 3 and 5. With nothing included, available is 0 and the loop
        // never runs.
        while (allocated < Math.min(totalQuestions, available)) {
            StatEntry cat = cats.get(i % cats.size());
            i++;

            if (!cat.included)
                continue;

            // if avail
            if (cat.allocated < cat.total) {
                cat.allocated++;
                allocated++;
            }
        }

        // Unless adding, the shared AppUtils.testQuestions list is emptied or created before the
        // per-category queries append to it.
        if (!addToTest) {
            if (AppUtils.testQuestions != null) {
                AppUtils.testQuestions.clear();
            }
            else {
                AppUtils.testQuestions = new ArrayList<>();
            }
        }

        for (i = 0; i < cats.size(); i++) {
            StatEntry cat = cats.get(i);
            if (cat.allocated > 0) {
                // Each category's share becomes the LIMIT of its own query, which uses the stored
                // ordering preference.
                int orderBy = AppPreferences.getInstance(appContext()).getOrderBy();
                queryQuestions(currentPermit, cat, null, cat.allocated, orderBy, AppUtils.testQuestions, 0);
            }
        }
    }

    /**
     * Deletes the copied database file when the stored database_version_key is not 1, then stores
     * 1, so the next openDatabase copies a fresh file from the assets. It must run before
     * openDatabase, which is the order getDatabase uses.
     */
    private static void deleteOldDatabase() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext());
        int version = prefs.getInt("database_version_key", 0);

        if (version != 1) {
            File f = new File(DatabaseHelper.databaseDir + DatabaseHelper.databaseName);
            if (f.delete()) {
                Log.d("BBDD", "Old database deleted.");
            }
            prefs.edit().putInt("database_version_key", 1).apply();
        }
    }

    /**
     * Replaces the shared test list with up to totalQuestions random questions of the current
     * permit, drawn from all categories.
     */
    public static void loadRandomQuestions(int totalQuestions) {
        if (AppUtils.testQuestions == null) {
            AppUtils.testQuestions = new ArrayList<>();
        }
        else {
            AppUtils.testQuestions.clear();
        }
        queryQuestions(AppUtils.currentPermit, null, null, totalQuestions, 1, AppUtils.testQuestions, 0);
    }

    // checks the answer and saves the result
    public static int recordAnswer(Question question) {
        return countCorrect(question, true);
    }

    // returns how many answers match their expected state (1 for a fully matched matching question)
    public static int countCorrect(Question question, boolean save) {
        // A matching question scores 1 only when every choice's key equals its text; for other
        // questions, each answer whose selected state equals its correct state adds 1. The
        // question counts as correct when correctCount equals the number of answers. Example: with
        // two answers, where the correct one is selected and the other is not, the count is 2 and
        // the question is correct.
        DatabaseHelper db = getDatabase();

        int correctCount = 0;

        if (question.isMatching) {
            if (!question.choices.isEmpty()) {
                boolean ok = true;
                for (Choice c: question.choices) {
                    if (c.key == null || !c.key.equals(c.text)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) correctCount = 1;
            }
            else
                correctCount = 0;
        }
        else for (Answer a: question.answers) {
            if (a.isCorrect == a.isSelected) correctCount++;
        }

        if (save) {
            question.attempts++;
        }

        if (correctCount == question.answers.size()) {
            question.correct = true;
            if (save) question.hits++;
        }
        else {
            question.correct = false;
        }

        if (save) {
            // attempts was already raised above, so the divisor is at least 1. Example: 3 hits
            // over 4 attempts gives a score of 0.75.
            question.score = (float) question.hits / (float) question.attempts;
        }

        if (save) {
            // Writes the updated counters back to the row with this question's id.
            QueryRequest q = prepareQuery(QueryRequest.QUERY_UPDATE, "Questions", 3);
            q.columns[0].setInt("N_Intentos", question.attempts);
            q.columns[1].setInt("N_Aciertos", question.hits);
            q.columns[2].setFloat("Score", question.score);
            q.whereClause = "ID_Pregunta = " + question.id;

            db.execute(q);
            db.closeCursor(q);
        }

        return correctCount;
    }


    // called to compute final results
    public static TestStats summarize(ArrayList<Question> testQuestions) {
        return computeStats(testQuestions);
    }

    /**
     * Opens the database on first use. The static name and directory must be set before the
     * DatabaseHelper constructor, which passes databaseName to SQLiteOpenHelper, and the version
     * cleanup must come before openDatabase so a deleted file is copied again.
     */
    public static DatabaseHelper getDatabase() {
        if (database == null) {
            DatabaseHelper.databaseName = "database.db";
            Context ctx = appContext();
            DatabaseHelper.databaseDir = ctx.getFilesDir().getPath() + "/databases/";

            // try to delete old db
            deleteOldDatabase();

            database = new DatabaseHelper(appContext(), 1);
            boolean result = database.openDatabase(appContext());
            Log.d("BBDD", result ? "OPEN OK" : "OPEN ERROR");
        }
        return database;
    }

    /**
     * Opens the database if needed, closes every handle, deletes the copied file and clears the
     * stored helper, so the next getDatabase copies the file again from the assets.
     */
    public static void closeDatabase() {
        DatabaseHelper db = getDatabase();
        db.closeAll();
        db.deleteDatabase();
        database = null;
    }

    public static Context appContext() {
        return BaseActivity.getCurrent();
    }

    public static ArrayList<StatEntry> loadCategories(String currentPermit) {
        return queryCategories(currentPermit, false);
    }

    static final int MAX_CATEGORY_FOR_ALL_MODE = Integer.MAX_VALUE;

    /**
     * Reads each category row's id, image, name and description, fills in the question counts,
     * then drops categories that have no questions. The cursor is closed before loadCategoryCounts
     * because that method reuses both the shared request and the cursor. Returns null when no
     * category matches.
     */
    public static ArrayList<StatEntry> queryCategories(String currentPermit, boolean includeAll){
        DatabaseHelper db = getDatabase();
        ArrayList<StatEntry> cats;
        QueryRequest q = prepareQuery(QueryRequest.QUERY_SELECT, "Categorias", 1);

        q.columns[0].setNull("*"); // SELECT *
        q.orderBy = "ID_Categoria";

        StringBuilder where = new StringBuilder();
        where.append(String.format("Permisos LIKE '%%#%s#%%'", currentPermit));
        if (!includeAll && AppUtils.getMode() != 1) {
            where.append(String.format(Locale.ENGLISH, " AND ID_Categoria <= %d", MAX_CATEGORY_FOR_ALL_MODE));
        }
        q.whereClause = where.toString();

        boolean result = db.execute(q);
        if (result) {// existe
            cats = new ArrayList<>();
            do {
                StatEntry cat = new StatEntry();
                cat.id = db.getInt(0);
                cat.image = db.getString(1);
                cat.name = db.getString(2);
                cat.description = db.getString(3);

                cats.add(cat);
            } while (db.moveToNext());

            db.closeCursor(q);

            loadCategoryCounts(currentPermit, cats);

            // remove empty categories
            for (int i = cats.size() - 1; i >= 0; i--) {
                if (cats.get(i).total == 0) cats.remove(i);
            }

        } else {
            cats = null;
        }

        return cats;
    }

    /**
     * Counts the stored results for the permit and the share that passed, reading the third column
     * as the score and the fifth as the pass flag. Example: 3 passed out of 4 gives percent 75;
     * with no rows, every total stays 0.
     */
    public static TestSummary loadTestStats(String currentPermit) {
        TestSummary summary = new TestSummary();
        summary.stats = new ArrayList<>();

        DatabaseHelper db = getDatabase();

        QueryRequest q = prepareQuery(QueryRequest.QUERY_SELECT, "StatsTestRandom", 1);
        q.columns[0].setNull("*"); // SELECT *
        q.whereClause = String.format("Permiso=='%s'", currentPermit);
        int total = 0, passed = 0;

        if (db.execute(q) && db.getCount() > 0) {
            do {
                TestStat st = new TestStat();
                db.getInt(0);
                st.score = (float) db.getDouble(2);
                st.passed = (db.getInt(4) != 0);
                summary.stats.add(st);

                total++;
                if (st.passed) passed++;
            } while (db.moveToNext());

            db.closeCursor(q);

            summary.total = total;
            summary.passed = passed;
            summary.percent = 0;
            if (total > 0) {
                summary.percent = passed / (float) total * 100;
            }

        } else {
            summary.total = 0;
            summary.passed = 0;
            summary.percent = 0;
        }

        return summary;
    }

    /**
     * Builds the asset-relative path that openImage and loadImage use.
     */
    public static String imagePath(String fileName) {
        return "db/images/" + fileName;
    }

    public static InputStream openImage(String selectedImage) {
        return AppUtils.openAsset(imagePath(selectedImage));
    }

    public static Bitmap loadImage(String fileName) {
        return AppUtils.loadBitmap(imagePath(fileName));
    }

    public static String videoPath(String fileName) {
        return "db/videos/" + fileName;
    }

    public static ArrayList<TopicNode> loadIndexTopics() {
        return null;
    }

    /**
     * Appends every question of one category, ordered by Score and then N_Intentos, with no limit.
     */
    public static void loadQuestionsByCategory(StatEntry category, int onlyErrors, ArrayList<Question> questions) {
        queryQuestions(AppUtils.currentPermit, category, null, 0, 0, questions, onlyErrors);
    }

    public static String docPath(String fileName) {
        return "doc/" + fileName;
    }

    /**
     * copyFromAssets uses this to find the bundled database under db/.
     */
    public static String assetDbPath(String fileName) {
        return "db/" + fileName;
    }
}
