/*
 * Drives the Main activity under Robolectric on a fixed landscape screen and checks the menu,
 * board building, dragging, the game clock, best-time storage, sound, the back key and pausing.
 * Time passes only when idle() advances the main looper, so each test sets exactly how many
 * seconds the clock sees. Each piece in main.blocks carries its target cell as its view tag, and
 * the drag helpers use that tag to place it. solve() sets main.t just before the last drop, so the
 * finishing time is known in advance.
 */
package com.fenreno.Puzzle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class MainTest {

    /**
     * The controller is kept so tests can pause and resume the same activity.
     */
    ActivityController<Main> controller;
    Main main;

    Main launch() {
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
        // Runs the work posted during setup before the test looks at the views.
        idle(0);
        return main;
    }

    static void idle(long ms) {
        // Advances the clock by ms and runs every task that falls due in that span, such as clock
        // ticks and delayed section changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void click(int id) {
        assertTrue(main.findViewById(id).performClick());
    }

    String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    boolean shows(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Drags the piece by its corner to (x, y) and lets the drop animation run. */
    static void drag(View piece, float x, float y) {
        // 200 ms is assumed to cover the drop animation. Tests that must act while the animation
        // runs call drop() instead.
        drop(piece, x, y);
        idle(200);
    }

    /** Drags the piece by its corner to (x, y); its drop animation is left to run. */
    static void drop(View piece, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The touch goes down at the piece's position, then one move and the lift at (x, y), all
        // with a single timestamp.
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, piece.getX(), piece.getY(), 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void dropOnTarget(View piece) {
        View target = (View) piece.getTag();
        // The 2-pixel offset lands inside the target cell rather than on its corner, and that is
        // close enough for the piece to snap.
        drag(piece, target.getX() + 2, target.getY() + 2);
    }

    /** Places every piece, the last one after the clock has been set to seconds. */
    void solve(int seconds) {
        for (int i = 0; i < main.blocks.size() - 1; i++)
            dropOnTarget(main.blocks.get(i));
        // Setting t before the last drop fixes the finishing time, e.g. solve(65) saves 65 and the
        // result reads 1:05.
        main.t = seconds;
        dropOnTarget(main.blocks.get(main.blocks.size() - 1));
    }

    /** Launches Main, starts an easy game and taps its message. */
    void startEasyGame() {
        launch();
        click(R.id.btn_start_easy);
        // Tapping the message starts the clock, as tappingTheMessageStartsTheClock shows.
        click(R.id.mess);
    }

    int bestTime(int page) {
        // Best times are stored per picture page under "time" plus the page index. The -1 default
        // here means nothing has been saved.
        return PreferenceManager.getDefaultSharedPreferences(main).getInt("time" + page, -1);
    }

    @Test
    public void launchShowsMenu() {
        launch();
        assertTrue(shows(R.id.main));
        assertFalse(shows(R.id.game) || shows(R.id.about) || shows(R.id.result) || shows(R.id.mess));
        // The counter shows the one-based page with a trailing space, so page 0 reads "1 ".
        assertEquals("1 ", text(R.id.number_of_selected_picture));
        assertEquals(0, main.pager.getCurrentItem());
        assertEquals(25, main.pager.getAdapter().getCount());
        assertNotNull(((TextView) main.findViewById(R.id.mess)).getTypeface());
        assertTrue(((ViewGroup) main.findViewById(R.id.admob)).getChildAt(0) instanceof AdView);
        assertEquals(main.getString(R.string.btn_mute), text(R.id.btn_sound));
    }

    @Test
    public void choosingAPictureSetsCounterAndBestTimeKey() {
        launch();
        main.pager.setCurrentItem(3);
        idle(1000);
        assertEquals("4 ", text(R.id.number_of_selected_picture));
        main.pager.setCurrentItem(2);
        idle(1000);
        assertEquals("3 ", text(R.id.number_of_selected_picture));

        click(R.id.btn_start_easy);
        click(R.id.mess);
        // The time is saved under time2, the page that was showing when the game began, and page 0
        // stays unsaved.
        solve(7);
        assertEquals(7, bestTime(2));
        assertEquals(-1, bestTime(0));
    }

    @Test
    public void startButtonsBuildBoards() {
        launch();
        int[][] games = {{R.id.btn_start_easy, 4}, {R.id.btn_start_medium, 6}, {R.id.btn_start_hard, 8},
                {R.id.btn_start_easy2, 4}, {R.id.btn_start_medium2, 6}, {R.id.btn_start_hard2, 8}};
        for (int[] game : games) {
            // Bringing up the result section first checks that each start button hides it again.
            main.show_section(R.id.result);
            click(game[0]);
            // A board of game[1] by game[1] has n pieces, e.g. 16 for easy. The game view holds a
            // target and a piece for each, so it has 2n children.
            int n = game[1] * game[1];
            assertTrue(shows(R.id.game) && !shows(R.id.main) && !shows(R.id.result));
            assertTrue(shows(R.id.mess));
            assertEquals(main.getString(R.string.faq), text(R.id.mess));
            assertEquals(2 * n, ((ViewGroup) main.findViewById(R.id.game)).getChildCount());
            assertEquals(n, main.blocks.size());
            float half = main.findViewById(R.id.all).getWidth() / 2f;
            Set<String> cells = new HashSet<>();
            for (ImageView piece : main.blocks) {
                View target = (View) piece.getTag();
                assertEquals(Color.parseColor("#EEEEEE"), ((ColorDrawable) target.getBackground()).getColor());
                // Targets lie in the left half of the all view, and unplaced pieces lie in the
                // right half.
                assertTrue(target.getX() < half && piece.getX() >= half);
                assertNotNull(piece.getDrawable());
                cells.add(piece.getX() + "," + piece.getY());
            }
            // n distinct positions prove that no two pieces start on top of each other.
            assertEquals(n, cells.size());
        }
    }

    @Test
    public void tappingTheMessageStartsTheClock() {
        launch();
        click(R.id.btn_start_easy);
        // Without the tap, three seconds pass and t stays 0.
        idle(3000);
        assertEquals(0, main.t);
        click(R.id.mess);
        assertFalse(shows(R.id.mess));
        idle(4000);
        // t gains one per second of idle time, so 4000 ms gives 4.
        assertEquals(4, main.t);
    }

    @Test
    public void dragSnapsNearTargetAndReturnsElsewhere() {
        startEasyGame();
        View piece = main.blocks.get(0), target = (View) piece.getTag();
        float x = piece.getX(), y = piece.getY();

        // Dropped away from its target, the piece returns to its start and stays enabled.
        drag(piece, x - 30, y + 5);
        assertEquals(x, piece.getX(), 0.01);
        assertEquals(y, piece.getY(), 0.01);
        assertTrue(piece.isEnabled());

        dropOnTarget(piece);
        assertEquals(target.getX(), piece.getX(), 0.01);
        assertEquals(target.getY(), piece.getY(), 0.01);
        // Once a piece snaps it is disabled, so the later drag back to its start leaves it on the
        // target.
        assertFalse(piece.isEnabled());

        drag(piece, x, y);
        assertEquals(target.getX(), piece.getX(), 0.01);
    }

    @Test
    public void finishingSavesBestTimeAndShowsResult() {
        startEasyGame();
        solve(65);
        assertEquals(main.getString(R.string.completed), text(R.id.mess));
        assertTrue(shows(R.id.mess));
        assertEquals(65, bestTime(0));
        // The result section appears between 2900 and 3100 ms after the last drop. Until then the
        // game stays up with the completed message.
        idle(2900);
        assertTrue(shows(R.id.game));
        idle(200);
        assertTrue(shows(R.id.result));
        assertEquals(main.getString(R.string.time) + " 1:05sec", text(R.id.txt_result));
        assertEquals(main.getString(R.string.best_time) + " 1:05sec", text(R.id.txt_high_result));
        assertNotNull(main.adMob_interstitial);

        // The second easy button stores its best time under the same time0 key as the first.
        click(R.id.btn_start_easy2);
        click(R.id.mess);
        solve(70);
        // The slower 70 leaves the best time at 65, while the time line shows 1:10.
        assertEquals(65, bestTime(0));
        idle(3100);
        assertEquals(main.getString(R.string.time) + " 1:10sec", text(R.id.txt_result));
        assertEquals(main.getString(R.string.best_time) + " 1:05sec", text(R.id.txt_high_result));

        click(R.id.btn_start_easy2);
        click(R.id.mess);
        solve(3);
        // The faster 3 replaces the stored best time.
        assertEquals(3, bestTime(0));
    }

    @Test
    public void timeConvert() {
        launch();
        // Under a minute the seconds show unpadded. Above that, only the first part is unpadded,
        // e.g. 3725 is 1 h 2 min 5 s, written 1:02:05, and 86407 adds a day part, giving
        // 1:00:00:07.
        assertEquals("0", main.timeConvert(0));
        assertEquals("59", main.timeConvert(59));
        assertEquals("1:00", main.timeConvert(60));
        assertEquals("1:05", main.timeConvert(65));
        assertEquals("1:02:05", main.timeConvert(3725));
        assertEquals("10:00:00", main.timeConvert(36000));
        assertEquals("1:00:00:07", main.timeConvert(86407));
        assertEquals("2:03:04:05", main.timeConvert(2 * 86400 + 3 * 3600 + 4 * 60 + 5));
    }

    @Test
    public void soundToggleHoldsAtNextLaunch() {
        launch();
        // Muting stores mute=true, swaps the button label and sets the player's volume to 0.
        click(R.id.btn_sound);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("mute", false));
        assertEquals(main.getString(R.string.btn_sound), text(R.id.btn_sound));
        assertEquals(0f, shadowOf(main.mp).getLeftVolume(), 0);

        // The second launch reads the stored flag, so it starts muted. Unmuting brings the volume
        // back to 0.5.
        launch();
        assertEquals(main.getString(R.string.btn_sound), text(R.id.btn_sound));
        assertEquals(0f, shadowOf(main.mp).getLeftVolume(), 0);
        click(R.id.btn_sound);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("mute", true));
        assertEquals(main.getString(R.string.btn_mute), text(R.id.btn_sound));
        assertEquals(0.5f, shadowOf(main.mp).getLeftVolume(), 0);
    }

    @Test
    public void aboutAndHome() {
        launch();
        click(R.id.btn_about);
        assertTrue(shows(R.id.about) && !shows(R.id.main));
        click(R.id.btn_home2);
        assertTrue(shows(R.id.main) && !shows(R.id.about));
        // show_section is called directly to reach the result section without playing a game.
        main.show_section(R.id.result);
        click(R.id.btn_home);
        assertTrue(shows(R.id.main) && !shows(R.id.result));
    }

    @Test
    public void backKeyInEachSection() {
        startEasyGame();
        for (int i = 0; i < main.blocks.size() - 1; i++)
            dropOnTarget(main.blocks.get(i));
        idle(2000);
        int t = main.t;
        View last = main.blocks.get(main.blocks.size() - 1);
        // The last drop's animation is left running, so back is pressed while the finish is still
        // pending.
        drop(last, ((View) last.getTag()).getX(), ((View) last.getTag()).getY());
        main.onBackPressed();
        assertTrue(shows(R.id.main) && !shows(R.id.game));
        // Five seconds after back, nothing from the abandoned game comes back: no message, the
        // clock is frozen at t and no best time is saved.
        idle(5000);
        assertTrue(shows(R.id.main));
        assertFalse(shows(R.id.mess));
        assertEquals(t, main.t);
        assertEquals(-1, bestTime(0));

        click(R.id.btn_about);
        main.onBackPressed();
        assertTrue(shows(R.id.main));
        main.show_section(R.id.result);
        main.onBackPressed();
        assertTrue(shows(R.id.main));
        // Back from any other section returns to the menu. Only back from the menu finishes the
        // activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyDropsPendingResult() {
        startEasyGame();
        // solve() leaves the delayed result pending, and back must cancel it.
        solve(5);
        main.onBackPressed();
        idle(5000);
        assertTrue(shows(R.id.main) && !shows(R.id.result));
    }

    @Test
    public void exitFinishes() {
        launch();
        click(R.id.btn_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void pauseStopsClockAndMusic() {
        startEasyGame();
        idle(2000);
        // Pausing silences the music and freezes t at 2 through five idle seconds. After resume,
        // three more seconds bring it to 5.
        controller.pause();
        assertEquals(0f, shadowOf(main.mp).getLeftVolume(), 0);
        idle(5000);
        assertEquals(2, main.t);
        controller.resume();
        assertEquals(0.5f, shadowOf(main.mp).getLeftVolume(), 0);
        idle(3000);
        assertEquals(5, main.t);
    }

    @Test
    public void clockStartsOnlyOnTapAfterAPause() {
        launch();
        click(R.id.btn_start_easy);
        // A pause and resume before the tap must not start the clock, so only the tap starts it,
        // and ten seconds later t is 10.
        controller.pause().resume();
        idle(5000);
        assertEquals(0, main.t);
        click(R.id.mess);
        idle(10000);
        assertEquals(10, main.t);
    }
}
