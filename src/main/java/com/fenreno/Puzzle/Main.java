/*
 * Runs an image puzzle. A sideways pager picks one of the numbered asset pictures, and a start
 * button cuts that picture into a 4x4, 6x6 or 8x8 grid of pieces. The player drags the pieces from
 * the right half of the screen onto matching empty slots on the left half. Each piece carries its
 * slot as its view tag, and a touch listener snaps it home when it lands close enough, then calls
 * check_blocks. When no piece is left enabled, check_blocks stops the TIMER chain, stores a best
 * time for that picture and schedules STOP, which shows the result section.
 */
package com.fenreno.Puzzle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Main extends Activity {

    /**
     * Main-thread handler that runs the one-second TIMER chain and the delayed STOP. Removing its
     * callbacks is how the game clock and the pending result screen are cancelled.
     */
    final Handler h = new Handler();
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    /**
     * Cleared in onPause and set again in onResume. Sounds play only while it is true, so a puzzle
     * that finishes in the background stays silent.
     */
    boolean isForeground = true;

    /**
     * Id of the section last passed to show_section. onBackPressed and the interstitial listener
     * branch on it.
     */
    int current_section = R.id.main;

    MediaPlayer mp;
    SoundPool sndpool;
    /**
     * Sound ids returned by SoundPool.load in onCreate and later passed to play.
     */
    int snd_result, snd_info;

    /**
     * delta is the offset from the finger's raw screen position to the piece's top-left corner, so
     * the piece does not jump under the finger. drag is the corner where the drag began, and a
     * missed drop animates back to it.
     */
    float delta_x, delta_y, drag_x, drag_y;
    AnimatorSet anim;

    /**
     * t counts the seconds of the current game. screen_width and screen_height hold the longer and
     * shorter sides of the root layout, so the board math does not depend on which side the system
     * reports as width.
     */
    int t, spacing, screen_width, screen_height, block_size;
    /**
     * Parallel lists rebuilt by each START method. blocks_back holds the empty slots in row-major
     * order, and blocks holds the pieces, where piece i shows the tile of cell i and carries slot
     * i as its tag.
     */
    List<ImageView> blocks, blocks_back;
    /**
     * Home spots of the right-hand grid cells, shuffled to scatter the pieces.
     */
    List<PointF> positions_array;
    /**
     * Gate for every piece touch. It is cleared while a drop animation runs, so only one piece
     * moves at a time, and check_blocks sets it again only if some piece is still loose.
     */
    boolean blocks_enabled;

    private TextView numberOfPic;
    ViewPager pager;

    /**
     * margin is in the 520-unit scale of DpToPx. The pager asks for image0.jpg up to
     * image(num_photos - 1).jpg.
     */
    final int num_blocks = 4, num_blocks_medium = 6, num_blocks_hard = 8, num_photos = 25, margin = 5;
    final String blocks_color = "#EEEEEE";

    /**
     * Half the side of the snap square around a slot's corner, in DpToPx units; on a 1040 px long
     * side it is 20 px.
     */
    final int hit_zone = 10;

    final boolean show_admob_smart = true, show_admob_interstitial = true;
    AdView adMob_smart;
    InterstitialAd adMob_interstitial;

    /**
     * Adds one second to t and posts itself again, so the chain runs until
     * h.removeCallbacks(TIMER). A second posting would run a second chain and count double, which
     * is why every start of the clock is guarded.
     */
    Runnable TIMER = new Runnable() {
        @Override
        public void run() {
            t++;
            h.postDelayed(TIMER, 1000);
        }
    };

    /**
     * Posted by check_blocks 3 seconds after the last piece lands. The best time it reads has
     * already been updated by check_blocks, so it is never above this run's time.
     */
    Runnable STOP = new Runnable() {
        @Override
        public void run() {
            show_section(R.id.result);
            ((TextView) findViewById(R.id.txt_result)).setText(getString(R.string.time) + " " + timeConvert(t) + "sec");
            ((TextView) findViewById(R.id.txt_high_result)).setText(getString(R.string.best_time) + " " + timeConvert(sp.getInt("time" + pager.getCurrentItem(), 0)) + "sec");
            // isForeground covers the case where the delay ran out while the activity was paused.
            if (!sp.getBoolean("mute", false) && isForeground)
                sndpool.play(snd_result, 1, 1, 0, 0, 1);

            // An ad is requested after each finished puzzle. Its listener shows it only if the
            // player has not entered a new game by the time it loads.
            add_admob_interstitial();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        OneSignal.startInit(this).init();

        AppRater.app_launched(this);

        // Keeps the screen from dimming while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // One editor is kept for the activity's life and reused by check_blocks and onClick. Each
        // change is written with commit.
        ed = sp.edit();

        add_admob_smart();

        // Background music loops from an asset. It starts at volume 0 and is raised below only
        // when the saved mute flag is off, so a muted player never hears it. Any failure to open
        // or prepare the file is swallowed, so the activity still starts.
        mp = new MediaPlayer();
        try {
            AssetFileDescriptor afd = getAssets().openFd("snd_bg.mp3");
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.setLooping(true);
            mp.setVolume(0, 0);
            mp.prepare();
            mp.start();
        } catch (Exception e) { }
        // The button text follows the same rule as the toggle in onClick: btn_sound while muted,
        // btn_mute while music plays.
        if (sp.getBoolean("mute", false))
            ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
        else
            mp.setVolume(0.5f, 0.5f);


        // One unit in the DpToPx scale, 2 px on a 1040 px long side. It is the gap between grid
        // cells.
        spacing = (int) DpToPx(1);

        // Up to three effects can play at once on the music stream.
        sndpool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        try {
            AssetFileDescriptor afd = getAssets().openFd("snd_result.mp3");
            snd_result = sndpool.load(afd, 1);
            afd.close();
            afd = getAssets().openFd("snd_info.mp3");
            snd_info = sndpool.load(afd, 1);
            afd.close();
        } catch (IOException ignored) { }

        // Re-applies immersive mode whenever the system bars' visibility changes, for example
        // after a swipe reveals them.
        findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        hide_navigation_bar();
                    }
                });

        // Fonts:
        Typeface font = Typeface.createFromAsset(getAssets(), "CooperBlack.otf");
        ((TextView) findViewById(R.id.txt_result)).setTypeface(font);
        ((TextView) findViewById(R.id.txt_about)).setTypeface(font);
        ((TextView) findViewById(R.id.txt_high_result)).setTypeface(font);
        ((TextView) findViewById(R.id.mess)).setTypeface(font);
        ((TextView) findViewById(R.id.number_of_selected_picture)).setTypeface(font);
        // The description uses a second font asset.
        font = Typeface.createFromAsset(getAssets(), "BankGothic.ttf");
        ((TextView) findViewById(R.id.txt_description)).setTypeface(font);


        // Label showing the number of the selected picture, written by SwipeAdapter as pages are
        // built and destroyed.
        numberOfPic = findViewById(R.id.number_of_selected_picture);
        pager = new ViewPager(this);
        // The pager is built in code and turned 90 degrees, and each page is turned back by -90 in
        // SwipeAdapter. Pages therefore slide along the other axis while the pictures stay
        // upright.
        pager.setRotation(90);
        // One page on each side of the current page is kept built, so at most three pictures are
        // decoded at a time.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new SwipeAdapter());
        ((ViewGroup) findViewById(R.id.photos)).addView(pager);

        // Text sizes are set here, after every view exists.
        SCALE();
    }

    /**
     * Sets text sizes in pixels from DpToPx, so text grows with the longer screen side rather than
     * with screen density. On a 1040 px long side, 24 units become 48 px.
     */
    void SCALE() {
        ((TextView) findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(24));
        ((TextView) findViewById(R.id.txt_description)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(14));
        ((TextView) findViewById(R.id.btn_sound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_about)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.txt_about)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_home2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(25));
        ((TextView) findViewById(R.id.btn_start_easy)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_start_medium)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_start_hard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_start_easy2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_start_medium2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_start_hard2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.btn_exit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(35));
        ((TextView) findViewById(R.id.btn_home)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(18));
        ((TextView) findViewById(R.id.number_of_selected_picture)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(20));
        ((TextView) findViewById(R.id.txt_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(40));
        ((TextView) findViewById(R.id.txt_high_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DpToPx(22));
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // add blocks:

    void START() {
        // show_section shows the instructions message. The clock stays at zero until that message
        // is tapped in onClick.
        show_section(R.id.game);

        blocks_enabled = true;

        t = 0;

        // Fresh lists for this game. The old views are removed from the game layout below, so
        // their listeners no longer get touches.
        blocks = new ArrayList<>();
        blocks_back = new ArrayList<>();

        ((ViewGroup) findViewById(R.id.game)).removeAllViews();

        // Reads the root view's measured size, so this is meaningful only after layout, which
        // holds once a button tap reaches onClick.
        screen_width = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        screen_height = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        // The board takes half of the longer side, because the targets sit on the left half and
        // the loose pieces on the right half. Here 3 is the number of gaps between the num_blocks
        // columns, so it must follow num_blocks. Example: a 1040 x 585 px layout gives
        // a margin of 10 px and spacing of 2 px. Then (520 - 20 - 6) / 4 = 123.5 and (585 - 20 -
        // 6) / 4 = 139.75, so block_size = 123.
        block_size = (int) Math.floor(Math.min(((screen_width / 2f) - (DpToPx(margin) * 2) - (spacing * 3)) / num_blocks, (screen_height - (DpToPx(margin) * 2) - (spacing * 3)) / num_blocks));

        // Picture of the page currently selected in the pager. Its index also keys the saved best
        // time.
        Bitmap bitmap = null;
        try {
            InputStream is = getAssets().open("image" + pager.getCurrentItem() + ".jpg");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ignored) { }

        // Centres the slot grid in the left half: margin plus half of the unused space. With the
        // 1040 x 585 numbers, start_x = 10 + (520 - 20 - 492 - 6) / 2 = 11 and start_y = 10 + 67 /
        // 2 = 43.5.
        float start_x = DpToPx(margin) + ((screen_width / 2f) - (DpToPx(margin) * 2) - (block_size * num_blocks) - (spacing * 3)) / 2f;
        float start_y = DpToPx(margin) + (screen_height - (DpToPx(margin) * 2) - (block_size * num_blocks) - (spacing * 3)) / 2f;
        float ix = 0;
        float iy = 0;

        // Row-major layout. ix counts columns and wraps to 0 on reaching num_blocks, which moves
        // iy to the next row, so cell i sits at column i % num_blocks of row i / num_blocks.
        for (int i = 0; i < num_blocks * num_blocks; i++) {
            ImageView block = new ImageView(this);
            block.setLayoutParams(new ViewGroup.LayoutParams(block_size, block_size));
            block.setBackgroundColor(Color.parseColor(blocks_color));
            // Cell x = start + column * (block_size + spacing). Column 2 with block_size 123,
            // spacing 2 and start 11 gives 246 + 11 + 4 = 261.
            block.setX((ix * block_size) + start_x + (ix * spacing));
            block.setY((iy * block_size) + start_y + (iy * spacing));
            ((ViewGroup) findViewById(R.id.game)).addView(block);
            blocks_back.add(block);

            ix++;
            if (ix == num_blocks) {
                ix = 0;
                iy++;
            }
        }


        // Pieces first get the same grid shape mirrored into the right half. These points are the
        // spots that will be dealt out after shuffling.
        positions_array = new ArrayList<>();

        // Same centring as the slot grid, shifted by half the long side: 520 + 10 + 1 = 531 in the
        // example.
        start_x = (screen_width / 2f) + DpToPx(margin) + (((screen_width / 2f) - (DpToPx(margin) * 2) - (block_size * num_blocks) - (spacing * 3)) / 2f);
        ix = 0;
        iy = 0;

        for (int i = 0; i < num_blocks * num_blocks; i++) {
            final ImageView block = new ImageView(this);
            block.setLayoutParams(new ViewGroup.LayoutParams(block_size, block_size));

            // Links the piece to the slot with the same index. The drop test and the snap target
            // read it back.
            block.setTag(blocks_back.get(i));
            // The listener always returns false. Without clickable, the view's own onTouchEvent
            // would not claim ACTION_DOWN, and the MOVE and UP events of the drag would not reach
            // the listener.
            block.setClickable(true);
            // Cuts tile (ix, iy) from the picture with integer division. In an 800 x 600 image on
            // a 4x4 grid, tile (2, 1) starts at (400, 150) and is 200 x 150.
            block.setImageBitmap(Bitmap.createBitmap(bitmap, (int) ix * bitmap.getWidth() / num_blocks, (int) iy * bitmap.getHeight() / num_blocks, bitmap.getWidth() / num_blocks, bitmap.getHeight() / num_blocks));

            positions_array.add(new PointF((ix * block_size) + start_x + (ix * spacing), (iy * block_size) + start_y + (iy * spacing)));
            ((ViewGroup) findViewById(R.id.game)).addView(block);
            blocks.add(block);

            ix++;
            if (ix == num_blocks) {
                ix = 0;
                iy++;
            }

            // Drag, drop test and snap are repeated the same way in START_MEDIUM and START_HARD.
            block.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility") @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Touches are ignored while a snap animation runs and after the puzzle is
                    // complete.
                    if (!blocks_enabled)
                        return false;

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            if (!v.isEnabled())
                                break;

                            // Raw coordinates are relative to the screen, while getX is relative
                            // to the parent. Their difference stays constant during a drag, so
                            // subtracting it in ACTION_MOVE keeps the grab point under the finger.
                            delta_x = event.getRawX() - v.getX();
                            delta_y = event.getRawY() - v.getY();
                            drag_x = v.getX();
                            drag_y = v.getY();

                            // Draws the dragged piece above the other pieces and the slots.
                            v.bringToFront();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            v.setX(event.getRawX() - delta_x);
                            v.setY(event.getRawY() - delta_y);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Locks every piece until the 100 ms animation ends and check_blocks
                            // decides whether to unlock them.
                            blocks_enabled = false;

                            // Snap square centred on the slot's top-left corner, reaching the
                            // scaled hit_zone to each side.
                            RectF rect_0 = new RectF(((View) v.getTag()).getX() - DpToPx(hit_zone), ((View) v.getTag()).getY() - DpToPx(hit_zone), ((View) v.getTag()).getX() + DpToPx(hit_zone), ((View) v.getTag()).getY() + DpToPx(hit_zone));

                            anim = new AnimatorSet();
                            anim.setDuration(100);
                            // A zero-size rectangle at the piece's corner. intersect is then true
                            // only when that corner lies strictly inside the snap square. With a
                            // slot at (11, 43.5) and a 20 px zone, a drop at (25, 60) snaps, and a
                            // drop at (35, 60) returns to its drag start. intersect also narrows
                            // rect_0, which is not read again.
                            RectF rect_1 = new RectF(v.getX(), v.getY(), v.getX(), v.getY());

                            if (rect_0.intersect(rect_1)) {
                                // A disabled piece counts as placed in check_blocks, and
                                // ACTION_DOWN no longer starts a drag on it.
                                v.setEnabled(false);
                                anim.playTogether(ObjectAnimator.ofFloat(v, "x", ((View) v.getTag()).getX()), ObjectAnimator.ofFloat(v, "y", ((View) v.getTag()).getY()));
                            } else
                                anim.playTogether(ObjectAnimator.ofFloat(v, "x", drag_x), ObjectAnimator.ofFloat(v, "y", drag_y));

                            // check_blocks runs only when the animation ends, so the piece is
                            // already at its final spot and touches stay locked until then.
                            anim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) { }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    check_blocks();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) { }

                                @Override
                                public void onAnimationRepeat(Animator animator) { }
                            });

                            anim.start();
                            break;
                    }
                    return false;
                }
            });
        }

        // The spots are shuffled, not the pieces, so blocks keeps the same order as blocks_back
        // and index i still matches tag i.
        Collections.shuffle(positions_array);
        for (int i = 0; i < num_blocks * num_blocks; i++) {
            blocks.get(i).setX(positions_array.get(i).x);
            blocks.get(i).setY(positions_array.get(i).y);
        }
    }

    void ABOUT() { show_section(R.id.about); }

    /**
     * Same as START with a 6x6 grid; the 5 gaps in the size formulas must follow
     * num_blocks_medium. With the 1040 x 585 layout, min(490 / 6, 555 / 6) gives block_size 81.
     */
    void START_MEDIUM() {
        show_section(R.id.game);

        blocks_enabled = true;

        t = 0;

        blocks = new ArrayList<>();
        blocks_back = new ArrayList<>();

        ((ViewGroup) findViewById(R.id.game)).removeAllViews();


        screen_width = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        screen_height = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        // Five gaps between six columns. The constant must change together with num_blocks_medium.
        block_size = (int) Math.floor(Math.min(((screen_width / 2f) - (DpToPx(margin) * 2) - (spacing * 5)) / num_blocks_medium, (screen_height - (DpToPx(margin) * 2) - (spacing * 5)) / num_blocks_medium));

        Bitmap bitmap = null;
        try {
            InputStream is = getAssets().open("image" + pager.getCurrentItem() + ".jpg");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ignored) { }

        // With block_size 81 and spacing 2 on the 1040 x 585 layout, start_x = 10 + (520 - 20 -
        // 486 - 10) / 2 = 12 and start_y = 10 + 69 / 2 = 44.5.
        float start_x = DpToPx(margin) + ((screen_width / 2f) - (DpToPx(margin) * 2) - (block_size * num_blocks_medium) - (spacing * 5)) / 2f;
        float start_y = DpToPx(margin) + (screen_height - (DpToPx(margin) * 2) - (block_size * num_blocks_medium) - (spacing * 5)) / 2f;

        float ix = 0;
        float iy = 0;
        // 36 slots, wrapping every 6 columns.
        for (int i = 0; i < num_blocks_medium * num_blocks_medium; i++) {
            ImageView block = new ImageView(this);
            block.setLayoutParams(new ViewGroup.LayoutParams(block_size, block_size));
            block.setBackgroundColor(Color.parseColor(blocks_color));
            block.setX((ix * block_size) + start_x + (ix * spacing));
            block.setY((iy * block_size) + start_y + (iy * spacing));
            ((ViewGroup) findViewById(R.id.game)).addView(block);
            blocks_back.add(block);

            ix++;
            if (ix == num_blocks_medium) {
                ix = 0;
                iy++;
            }
        }

        positions_array = new ArrayList<>();

        start_x = (screen_width / 2f) + DpToPx(margin) + (((screen_width / 2f) - (DpToPx(margin) * 2) - (block_size * num_blocks_medium) - (spacing * 5)) / 2f);
        ix = 0;
        iy = 0;

        for (int i = 0; i < num_blocks_medium * num_blocks_medium; i++) {
            final ImageView block = new ImageView(this);
            block.setLayoutParams(new ViewGroup.LayoutParams(block_size, block_size));

            // Tag i again pairs piece i with slot i, which the shuffle below depends on.
            block.setTag(blocks_back.get(i));
            block.setClickable(true);
            // Each tile is a sixth of the picture's width and height; an 600 px wide picture gives
            // 100 px wide tiles.
            block.setImageBitmap(Bitmap.createBitmap(bitmap, (int) ix * bitmap.getWidth() / num_blocks_medium, (int) iy * bitmap.getHeight() / num_blocks_medium, bitmap.getWidth() / num_blocks_medium, bitmap.getHeight() / num_blocks_medium));

            positions_array.add(new PointF((ix * block_size) + start_x + (ix * spacing), (iy * block_size) + start_y + (iy * spacing)));
            ((ViewGroup) findViewById(R.id.game)).addView(block);
            blocks.add(block);

            ix++;
            if (ix == num_blocks_medium) {
                ix = 0;
                iy++;
            }

            block.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility") @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (!blocks_enabled)
                        return false;

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            if (!v.isEnabled())
                                break;

                            delta_x = event.getRawX() - v.getX();
                            delta_y = event.getRawY() - v.getY();
                            drag_x = v.getX();
                            drag_y = v.getY();

                            v.bringToFront();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            v.setX(event.getRawX() - delta_x);
                            v.setY(event.getRawY() - delta_y);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            blocks_enabled = false;

                            RectF rect_0 = new RectF(((View) v.getTag()).getX() - DpToPx(hit_zone), ((View) v.getTag()).getY() - DpToPx(hit_zone), ((View) v.getTag()).getX() + DpToPx(hit_zone), ((View) v.getTag()).getY() + DpToPx(hit_zone));

                            anim = new AnimatorSet();
                            anim.setDuration(100);
                            RectF rect_1 = new RectF(v.getX(), v.getY(), v.getX(), v.getY());

                            // Same strict-inside test as in START, against the 6x6 slot grid.
                            if (rect_0.intersect(rect_1)) {
                                v.setEnabled(false);
                                anim.playTogether(ObjectAnimator.ofFloat(v, "x", ((View) v.getTag()).getX()), ObjectAnimator.ofFloat(v, "y", ((View) v.getTag()).getY()));
                            } else
                                anim.playTogether(ObjectAnimator.ofFloat(v, "x", drag_x), ObjectAnimator.ofFloat(v, "y", drag_y));

                            anim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) { }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    check_blocks();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) { }

                                @Override
                                public void onAnimationRepeat(Animator animator) { }
                            });

                            anim.start();
                            break;
                    }
                    return false;
                }
            });
        }

        // Only the spots move, keeping blocks and blocks_back index-aligned.
        Collections.shuffle(positions_array);
        for (int i = 0; i < num_blocks_medium * num_blocks_medium; i++) {
            blocks.get(i).setX(positions_array.get(i).x);
            blocks.get(i).setY(positions_array.get(i).y);
        }
    }

    /**
     * Same as START with an 8x8 grid; the 7 gaps in the size formulas must follow
     * num_blocks_hard. With the 1040 x 585 layout, min(486 / 8, 551 / 8) gives block_size 60.
     */
    void START_HARD() {
        show_section(R.id.game);

        blocks_enabled = true;

        t = 0;

        blocks = new ArrayList<>();
        blocks_back = new ArrayList<>();

        ((ViewGroup) findViewById(R.id.game)).removeAllViews();

        screen_width = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        screen_height = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        // Seven gaps between eight columns. The constant must change together with
        // num_blocks_hard.
        block_size = (int) Math.floor(Math.min(((screen_width / 2f) - (DpToPx(margin) * 2) - (spacing * 7)) / num_blocks_hard, (screen_height - (DpToPx(margin) * 2) - (spacing * 7)) / num_blocks_hard));

        Bitmap bitmap = null;
        try {
            InputStream is = getAssets().open("image" + pager.getCurrentItem() + ".jpg");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException ignored) { }

        // With block_size 60 and spacing 2, start_x = 10 + (520 - 20 - 480 - 14) / 2 = 13 and
        // start_y = 10 + 71 / 2 = 45.5.
        float start_x = DpToPx(margin) + ((screen_width / 2f) - (DpToPx(margin) * 2) - (block_size * num_blocks_hard) - (spacing * 7)) / 2f;
        float start_y = DpToPx(margin) + (screen_height - (DpToPx(margin) * 2) - (block_size * num_blocks_hard) - (spacing * 7)) / 2f;
        float ix = 0;
        float iy = 0;

        // 64 slots, wrapping every 8 columns.
        for (int i = 0; i < num_blocks_hard * num_blocks_hard; i++) {
            ImageView block = new ImageView(this);
            block.setLayoutParams(new ViewGroup.LayoutParams(block_size, block_size));
            block.setBackgroundColor(Color.parseColor(blocks_color));
            block.setX((ix * block_size) + start_x + (ix * spacing));
            block.setY((iy * block_size) + start_y + (iy * spacing));
            ((ViewGroup) findViewById(R.id.game)).addView(block);
            blocks_back.add(block);

            ix++;
            if (ix == num_blocks_hard) {
                ix = 0;
                iy++;
            }
        }

        positions_array = new ArrayList<>();

        start_x = (screen_width / 2f) + DpToPx(margin) + (((screen_width / 2f) - (DpToPx(margin) * 2) - (block_size * num_blocks_hard) - (spacing * 7)) / 2f);
        ix = 0;
        iy = 0;

        for (int i = 0; i < num_blocks_hard * num_blocks_hard; i++) {
            final ImageView block = new ImageView(this);
            block.setLayoutParams(new ViewGroup.LayoutParams(block_size, block_size));

            block.setTag(blocks_back.get(i));
            block.setClickable(true);
            // Tiles are an eighth of the picture on each side; tile (3, 0) of an 800 px wide
            // picture starts at x = 300.
            block.setImageBitmap(Bitmap.createBitmap(bitmap, (int) ix * bitmap.getWidth() / num_blocks_hard, (int) iy * bitmap.getHeight() / num_blocks_hard, bitmap.getWidth() / num_blocks_hard, bitmap.getHeight() / num_blocks_hard));

            positions_array.add(new PointF((ix * block_size) + start_x + (ix * spacing), (iy * block_size) + start_y + (iy * spacing)));
            ((ViewGroup) findViewById(R.id.game)).addView(block);
            blocks.add(block);

            ix++;
            if (ix == num_blocks_hard) {
                ix = 0;
                iy++;
            }

            block.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility") @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (!blocks_enabled)
                        return false;

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            if (!v.isEnabled())
                                break;

                            delta_x = event.getRawX() - v.getX();
                            delta_y = event.getRawY() - v.getY();
                            drag_x = v.getX();
                            drag_y = v.getY();

                            v.bringToFront();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            v.setX(event.getRawX() - delta_x);
                            v.setY(event.getRawY() - delta_y);
                            break;

                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            blocks_enabled = false;

                            RectF rect_0 = new RectF(((View) v.getTag()).getX() - DpToPx(hit_zone), ((View) v.getTag()).getY() - DpToPx(hit_zone), ((View) v.getTag()).getX() + DpToPx(hit_zone), ((View) v.getTag()).getY() + DpToPx(hit_zone));

                            anim = new AnimatorSet();
                            anim.setDuration(100);
                            RectF rect_1 = new RectF(v.getX(), v.getY(), v.getX(), v.getY());

                            // Same snap test as in the smaller grids. The hit zone does not shrink
                            // with the smaller pieces.
                            if (rect_0.intersect(rect_1)) {
                                v.setEnabled(false);
                                anim.playTogether(ObjectAnimator.ofFloat(v, "x", ((View) v.getTag()).getX()), ObjectAnimator.ofFloat(v, "y", ((View) v.getTag()).getY()));
                            } else
                                anim.playTogether(ObjectAnimator.ofFloat(v, "x", drag_x), ObjectAnimator.ofFloat(v, "y", drag_y));

                            anim.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) { }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    check_blocks();
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) { }

                                @Override
                                public void onAnimationRepeat(Animator animator) { }
                            });

                            anim.start();
                            break;
                    }
                    return false;
                }
            });
        }

        // The shuffle leaves piece order untouched, so tag i still names slot i.
        Collections.shuffle(positions_array);
        for (int i = 0; i < num_blocks_hard * num_blocks_hard; i++) {
            blocks.get(i).setX(positions_array.get(i).x);
            blocks.get(i).setY(positions_array.get(i).y);
        }
    }

    /**
     * Called after every drop animation. A single piece still enabled means the puzzle is
     * unfinished: touches are unlocked and nothing else happens. Once every piece is disabled,
     * blocks_enabled stays false, which also keeps a tap on the message from restarting the clock.
     */
    void check_blocks() {

        for (int i = 0; i < blocks.size(); i++)
            if (blocks.get(i).isEnabled()) {
                blocks_enabled = true;
                return;
            }

        // Stops the clock so t holds the final time that STOP shows.
        h.removeCallbacks(TIMER);

        // Saves when no time exists for this picture or this run is strictly faster, so a tie
        // keeps the old entry. The key is "time" plus the pager index, so each picture has one
        // best time shared by all three grid sizes.
        if (!sp.contains("time" + pager.getCurrentItem()) || t < sp.getInt("time" + pager.getCurrentItem(), 0)) {
            ed.putInt("time" + pager.getCurrentItem(), t);
            ed.commit();
        }

        ((TextView) findViewById(R.id.mess)).setText(R.string.completed);
        findViewById(R.id.mess).setVisibility(View.VISIBLE);
        if (!sp.getBoolean("mute", false) && isForeground)
            sndpool.play(snd_info, 1, 1, 0, 0, 1);

        // The completed message stays for 3 seconds before STOP switches to the result section.
        h.postDelayed(STOP, 3000);
    }

    /**
     * Routes taps by view id. The two ids of each difficulty start the same game.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_sound:
                // Flips the saved mute flag, sets the music volume to match, and relabels the
                // button with the action the next tap will take.
                if (sp.getBoolean("mute", false)) {
                    ed.putBoolean("mute", false);
                    mp.setVolume(0.5f, 0.5f);
                    ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_mute));
                } else {
                    ed.putBoolean("mute", true);
                    mp.setVolume(0, 0);
                    ((Button) findViewById(R.id.btn_sound)).setText(getString(R.string.btn_sound));
                }
                ed.commit();
                break;

            case R.id.btn_about:
                ABOUT();
                break;

            case R.id.btn_start_easy: case R.id.btn_start_easy2:
                START();
                break;

            case R.id.btn_start_medium: case R.id.btn_start_medium2:
                START_MEDIUM();
                break;

            case R.id.btn_start_hard: case R.id.btn_start_hard2:
                START_HARD();
                break;

            case R.id.btn_exit:
                finish();
                break;

            case R.id.btn_home:
            case R.id.btn_home2:
                show_section(R.id.main);
                break;

            // Tapping the instructions message starts the clock. Hiding the message means it
            // cannot be tapped again, so only one TIMER chain is posted. The blocks_enabled check
            // prevents a restart after a finished puzzle.
            case R.id.mess:
                if (blocks_enabled) {
                    h.postDelayed(TIMER, 1000);
                    findViewById(R.id.mess).setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Any section except main returns to main. Only main hands the key to the default
        // behaviour, which closes the activity.
        switch (current_section) {
            case R.id.main:
                super.onBackPressed();
                break;

            case R.id.result:
                show_section(R.id.main);
                break;

            case R.id.about:
                show_section(R.id.main);
                break;

            case R.id.game:
                show_section(R.id.main);
                // Leaving a game cancels the clock and any pending result screen. Listeners are
                // removed before cancel, because cancelling also ends the animation and would
                // otherwise run check_blocks.
                h.removeCallbacks(TIMER);
                h.removeCallbacks(STOP);
                if (anim != null) {
                    anim.removeAllListeners();
                    anim.cancel();
                }
                break;
        }
    }

    /**
     * Hides all four sections before showing the requested one, so exactly one of them stays
     * visible when id is one of the four.
     */
    void show_section(int id) {

        current_section = id;

        findViewById(R.id.main).setVisibility(View.GONE);
        findViewById(R.id.game).setVisibility(View.GONE);
        findViewById(R.id.about).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.GONE);

        findViewById(current_section).setVisibility(View.VISIBLE);

        // Entering a game shows the instructions message, which holds the clock until it is
        // tapped. Any other section hides the message.
        if (current_section == R.id.game) {
            ((TextView) findViewById(R.id.mess)).setText(R.string.faq);
            findViewById(R.id.mess).setVisibility(View.VISIBLE);
        } else
            findViewById(R.id.mess).setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Removes pending runnables before the players are released, so STOP cannot play a sound
        // on a released pool.
        h.removeCallbacks(TIMER);
        h.removeCallbacks(STOP);
        mp.release();
        sndpool.release();
        if (anim != null) {
            anim.removeAllListeners();
            anim.cancel();
        }
        // adMob_smart is null when no network was found in onCreate.
        if (show_admob_smart && adMob_smart != null)
            adMob_smart.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;

        // Music volume comes back only when the saved flag is not muted.
        if (!sp.getBoolean("mute", false) && isForeground)
            mp.setVolume(0.5f, 0.5f);

        // The timer restarts only while a game is unlocked and its message was tapped. Removing it
        // first keeps a single chain running.
        if (current_section == R.id.game && blocks_enabled && findViewById(R.id.mess).getVisibility() != View.VISIBLE) {
            h.removeCallbacks(TIMER);
            h.postDelayed(TIMER, 1000);
        }
    }

    @Override
    protected void onPause() {
        // The music keeps playing at volume 0 rather than pausing. Stopping the clock keeps time
        // in the background from being counted.
        isForeground = false;
        mp.setVolume(0, 0);
        h.removeCallbacks(TIMER);
        super.onPause();
    }

    /**
     * Formats seconds as d:hh:mm:ss without leading zero units. Every unit after the first one
     * shown is kept and zero padded: 65 gives "1:05", 3600 gives "1:00:00" and 3725 gives
     * "1:02:05". The parameter t and the local h shadow the fields of the same names.
     */
    String timeConvert(int t) {

        // Units are added from largest to smallest. Each unit after the first one written is
        // padded to two digits. 90000 gives d = 1 with 3600 left, then "1:01:", then "1:01:00:",
        // then "1:01:00:00".
        String ft = "";

        int d = 0;
        if (t / 86400 >= 1) {
            d = t / 86400;
            t -= d * 86400;
            ft += d + ":";
        }

        int h = 0;
        // Hours are written when at least one hour remains or a day was already written. They are
        // padded only when a day comes first.
        if (t / 3600 >= 1 || d > 0) {
            h = t / 3600;
            t -= h * 3600;
            if (h < 10 && d > 0)
                ft += "0";
            ft += h + ":";
        }

        int m = 0;
        // Minutes are written when at least one minute remains or any larger unit was written,
        // which ft being non-empty shows.
        if (t / 60 >= 1 || !ft.isEmpty()) {
            m = t / 60;
            t -= m * 60;
            if (m < 10 && !ft.isEmpty())
                ft += "0";
            ft += m + ":";
        }

        // Seconds are always written. Alone they are not padded: 7 gives "7", and 67 gives "1:07".
        if (t < 10 && !ft.isEmpty())
            ft += "0";
        ft += t;

        return ft;
    }

    // Scales a size given for a 520-unit reference to the longer side of the screen
    float DpToPx(float i) {
        // The longer side is used, so the result does not change with rotation. On a 1920 px long
        // side, 5 units give 1920 * 5 / 520 = about 18.46 px.
        return Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * i / 520f;
    }

    @TargetApi(19)
    void hide_navigation_bar() {
        // On API 19 and later, hides the navigation and status bars and lets the layout use the
        // full screen. The bars reappear only briefly after a swipe. Older versions keep the bars.
        if (Build.VERSION.SDK_INT >= 19)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus re-applies immersive mode.
        if (hasFocus)
            hide_navigation_bar();
    }

    /**
     * A smart banner is added to the admob container only when a network is active at onCreate.
     * Otherwise adMob_smart stays null, which onDestroy checks.
     */
    void add_admob_smart() {
        if (show_admob_smart)
            if (((ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                adMob_smart = new AdView(this);
                adMob_smart.setAdUnitId(getString(R.string.adMob_smart));
                adMob_smart.setAdSize(AdSize.SMART_BANNER);
                ((ViewGroup) findViewById(R.id.admob)).addView(adMob_smart);
                AdRequest.Builder builder = new AdRequest.Builder();
                adMob_smart.loadAd(builder.build());
            }
    }

    void add_admob_interstitial() {
        if (show_admob_interstitial)
            if (((ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
                // A new interstitial is built for each request. onAdLoaded shows it only outside
                // the game section, so an ad that arrives after the player has started another
                // puzzle is not shown.
                adMob_interstitial = new InterstitialAd(this);
                adMob_interstitial.setAdUnitId(getString(R.string.adMob_interstitial));
                AdRequest.Builder builder = new AdRequest.Builder();
                adMob_interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if(current_section!=R.id.game)
                            adMob_interstitial.show();
                    }
                });
                adMob_interstitial.loadAd(builder.build());
            }
    }

    /**
     * Picture chooser pages. There is one ImageView per position, and the view itself is the page
     * key returned by instantiateItem.
     */
    public class SwipeAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return num_photos;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages match by identity with the view returned from instantiateItem.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(View collection, int position) {
            // Turned by -90 degrees to undo the pager's 90-degree rotation.
            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setRotation(-90);
            try {
                // Position n loads imageN.jpg. This is the same asset START later cuts when page n
                // is selected.
                InputStream is = getAssets().open("image" + position + ".jpg");
                imageView.setImageBitmap(BitmapFactory.decodeStream(is));
                is.close();
                // The label shows the pager's current item plus one, not this position, because
                // neighbouring pages are built ahead of the selection. With page 0 selected it
                // reads "1 ".
                numberOfPic.setText(String.valueOf(pager.getCurrentItem() + 1) + " ");
            } catch (IOException ignored) { }
            ((ViewPager) collection).addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            // Removes the page's view from the pager. The label is refreshed because destroying
            // pages happens as the selection moves.
            container.removeView((View) view);
            numberOfPic.setText(String.valueOf(pager.getCurrentItem() + 1) + " ");
        }
    }
}
