/*
 * Covers coach and gym comments. A coach comment is written from the prompt MainActivity shows
 * after login when a class was attended, and is edited from 我的评价. A gym comment is written from
 * CommentActivity and read back in CheckEvaluationActivity. Each test first calls
 * server.finishClass to set up the attended class. Photos are real PNG temp files fed through the
 * image picker's result. Screens opened from a list are started with a parcelled copy of their
 * intent, so only what survives parcelling reaches them. The last test checks that a failed photo
 * upload closes the dialog and sends nothing.
 */
package com.mivobex.fitcess.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivobex.api.FitcessServer;
import com.mivobex.bean.comment.GymComment;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.AppTest;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.CommentActivity;
import com.mivobex.fitcess.module.home.fragment.GridImageActivity;
import com.mivobex.fitcess.module.user.fragment.NewMyCommentFragment;
import com.mivobex.server.StandInServer;
import com.mivobex.widget.rating.ProperRatingBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** 我的评价, the coach comment (new from the login prompt, edited from the list), the gym comment and its check. */
public class EvaluationTest extends AppTest {

    private static final String PHONE = "13800000014";

    /** A real small PNG file, as the picker hands back its path. */
    private static String image(int size) throws Exception {
        // The file is removed when the JVM exits. Its absolute path is returned in the same form
        // the picker hands back.
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        // Writes a size × size RGB image, all black, as PNG, so upload code reads a real image
        // file.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    /** Taps the grid's add cell, picks the gallery and answers the picker with these paths. */
    private static void pick(Activity screen, String... paths) {
        GridView grid = (GridView) screen.findViewById(R.id.gv_image_group);
        // The add cell is the grid's last item, so it sits at position getCount() - 1.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_three).performClick();
        Intent request = shadowOf(screen).getNextStartedActivity();
        // Checks that the gallery choice opened the multi-image selector before answering it.
        assertEquals("com.mivobex.imageselector.MultiImageSelectorActivity", request.getComponent().getClassName());
        // Answers with RESULT_OK and the paths in select_result. The paths may be remote URLs
        // already in the comment as well as new files.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Starts what the screen started last with a parcelled copy of its intent, as the system does. */
    private static Activity open(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent, so a later peek will not see it again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds the parcel so the copy is read from its start. Without this, createFromParcel
        // would read from the end.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The activity class is taken from the copied intent's component, so the copy is what the
        // screen receives.
        return start(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy);
    }

    private static Dialog dialogTitled(String title) {
        // Returns the first showing dialog with the title text anywhere in its views, or null when
        // none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && findText(dialog.getWindow().getDecorView(), title) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View comments(Activity mine, int type) {
        for (Fragment f : ((NewEvluationActivity) mine).getSupportFragmentManager().getFragments()) {
            // As the tests use it, type 1 lists coach comments and type 0 lists gym comments. Any
            // other type throws AssertionError.
            if (f instanceof NewMyCommentFragment && f.getArguments().getInt("commentsType") == type) {
                return f.getView().findViewById(R.id.iRecyclerView);
            }
        }
        throw new AssertionError("no comments page " + type);
    }

    private static View row(View list, int i) {
        // Unlike CouponJobsTest.row, this returns null for a row not yet laid out, so the waits
        // can keep polling instead of throwing.
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(i + 2);
        return holder == null ? null : holder.itemView;
    }

    private static String text(Activity screen, int id) {
        // Searches the whole window, so the id is found even inside nested layouts.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ProperRatingBar stars(Activity screen, int id) {
        return (ProperRatingBar) screen.findViewById(id);
    }

    /** Logs in after an attended class and taps the comment prompt that MainActivity shows. */
    private MainActivity promptTapped() throws Exception {
        Activity login = login(PHONE);
        // Marks the class as finished with the attended flag set. That is what makes MainActivity
        // show the 课程评价 prompt.
        server.finishClass(PHONE, "r01-d0", true);
        MainActivity main = (MainActivity) next(login);
        waitFor("comment prompt", () -> dialogTitled("课程评价") != null);
        // The prompt's single button opens the coach comment screen that the caller takes with
        // next(main).
        dialogTitled("课程评价").findViewById(R.id.btn_dialog_single).performClick();
        return main;
    }

    @Test
    public void coachCommentFromTheLoginPromptShowsInMyEvaluations() throws Exception {
        MainActivity main = promptTapped();
        final CoachEvluationActivity coach = (CoachEvluationActivity) next(main);
        assertEquals("李娜", text(coach, R.id.tv_cocah_name));
        assertEquals("流瑜伽", text(coach, R.id.tv_class_name));

        EditText content = (EditText) coach.findViewById(R.id.edtContent);
        ViewGroup bar = stars(coach, R.id.rating_bar_enviroment);
        String[] remarks = {"差评!", "中评!", "好评!"};
        int[] picked = {2, 3, 4};
        for (int i = 0; i < picked.length; i++) {
            // Star n is child n - 1. Picking 2, 3 or 4 stars fills the text with 差评!, 中评! or 好评!.
            bar.getChildAt(picked[i] - 1).performClick();
            assertEquals(remarks[i], content.getText().toString());
        }
        content.setText("讲解细致，节奏刚好");
        // Once the user has typed, picking 5 stars leaves the text alone.
        bar.getChildAt(4).performClick();
        assertEquals("讲解细致，节奏刚好", content.getText().toString());

        pick(coach, image(40));
        coach.findViewById(R.id.button_comment).performClick();
        // The screen finishes only after the photo upload and the comment are saved.
        waitFor("coach comment saved", coach::isFinishing);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());

        findText(main.findViewById(R.id.main_tablayout), "我的").performClick();
        idle(200);
        main.findViewById(R.id.ll_my_evaluation).performClick();
        final Activity mine = next(main);
        final View list = comments(mine, 1);
        // Also waits for the row to be laid out, since row() returns null until then.
        waitFor("coach comments", () -> rows(list) == 1 && row(list, 0) != null);
        View row = row(list, 0);
        assertEquals("李娜", text(row, R.id.tv_userName));
        assertEquals("讲解细致，节奏刚好", text(row, R.id.comment_content));
        GridView photos = (GridView) row.findViewById(R.id.gridView);
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        GridImageActivity viewer = (GridImageActivity) next(mine);
        // The viewer receives a one-item list holding the photo that was tapped.
        assertEquals(Arrays.asList(photos.getAdapter().getItem(0)), viewer.getIntent().getStringArrayListExtra("image"));
        // Opened from the list, the viewer hides the right-hand control that the edit flow below
        // uses.
        assertEquals(View.GONE, viewer.ivRightImage.getVisibility());
    }

    @Test
    public void editedCoachCommentKeepsRemotePhotosAndUploadsNewOnes() throws Exception {
        login(PHONE);
        server.finishClass(PHONE, "r01-d0", true);
        String order = FitcessServer.getTokenApi().getHomeComments().execute().body().result.comments.classOrderId;
        // Creates the comment through the API, with two remote photo names and 4 stars, so the
        // edit screen starts from known data.
        FitcessServer.getTokenApi().addCoachComments(order, "不错", "old1,old2", 4, "c01", "r01-d0", "g01", "r01").execute();

        Activity mine = start(NewEvluationActivity.class);
        final View list = comments(mine, 1);
        waitFor("coach comments", () -> rows(list) == 1 && row(list, 0) != null);
        row(list, 0).performClick();
        final CoachEvluationActivity edit = (CoachEvluationActivity) open(mine);
        assertEquals("不错", text(edit, R.id.edtContent));
        assertEquals(4, stars(edit, R.id.rating_bar_enviroment).getRating());
        GridView grid = (GridView) edit.findViewById(R.id.gv_image_group);
        // 3 is the two remote photos plus the add cell.
        assertEquals(3, grid.getCount());
        // old2 sits at position 1; it should survive the removal of position 0.
        String kept = (String) grid.getAdapter().getItem(1);

        grid.performItemClick(null, 0, 0);
        // The request is peeked before open() consumes it, so the viewer's result can later be
        // tied back to it.
        Intent request = shadowOf(edit).peekNextStartedActivity();
        GridImageActivity viewer = (GridImageActivity) open(edit);
        // The right control removes the shown photo and the left one closes the viewer. The result
        // then leaves one photo plus the add cell.
        viewer.findViewById(R.id.base_right_layout).performClick();
        viewer.findViewById(R.id.base_left_layout).performClick();
        shadowOf(edit).receiveResult(request, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(2, grid.getCount());
        assertEquals(kept, grid.getAdapter().getItem(0));

        // The picker returns the whole selection: the kept URL again plus a new file. The saved
        // comment holds exactly these two.
        pick(edit, kept, image(30));
        // Child 2 sets 3 stars, the rating checked on the refreshed row below.
        stars(edit, R.id.rating_bar_enviroment).getChildAt(2).performClick();
        ((EditText) edit.findViewById(R.id.edtContent)).setText("改了");
        edit.findViewById(R.id.button_comment).performClick();
        waitFor("coach comment updated", edit::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());

        // The list screen reloads after the edit, and the wait holds until the new text shows.
        waitFor("list refreshed", () -> row(list, 0) != null && "改了".equals(text(row(list, 0), R.id.comment_content)));
        assertEquals(1, rows(list));
        assertEquals(3f, ((RatingBar) row(list, 0).findViewById(R.id.rating_bar)).getRating(), 0);
        GridView photos = (GridView) row(list, 0).findViewById(R.id.gridView);
        assertEquals(2, photos.getAdapter().getCount());
        assertEquals(kept, photos.getAdapter().getItem(0));
        String uploaded = (String) photos.getAdapter().getItem(1);
        // The new photo's URL has 40 lowercase hex characters under /img/, ending in .png.
        assertTrue(uploaded, uploaded.matches(".*/img/[0-9a-f]{40}\\.png"));
        // The key is the file name without its 4-character ".png", used to check the server stored
        // the upload.
        String key = uploaded.substring(uploaded.lastIndexOf('/') + 1, uploaded.length() - 4);
        assertTrue(StandInServer.uploaded(key).exists());
    }

    @Test
    public void gymCommentWrittenFromTheGymIsCheckedFromTheFinishedClassAndEdited() throws Exception {
        Activity login = login(PHONE);
        server.finishClass(PHONE, "r01-d0", true);
        final Activity gym = start(CommentActivity.class, new Intent().putExtra("gymId", "g01"));
        waitFor("去评价", () -> findText(gym.getWindow().getDecorView(), "去评价") != null);
        findText(gym.getWindow().getDecorView(), "去评价").performClick();
        final GoEvaluateActivity go = (GoEvaluateActivity) next(gym);
        // Opened from a gym, the screen shows a third rating row, with the service stars preset to
        // 5.
        assertEquals(View.VISIBLE, go.findViewById(R.id.ll_ratbar3).getVisibility());
        assertEquals(5, stars(go, R.id.rating_bar_server).getRating());
        stars(go, R.id.rating_bar_enviroment).getChildAt(3).performClick();
        ((EditText) go.findViewById(R.id.edtContent)).setText("很干净");
        go.findViewById(R.id.button_comment).performClick();
        waitFor("gym comment saved", go::isFinishing);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());

        // next(login) brings up MainActivity, which the login screen started earlier.
        MainActivity main = (MainActivity) next(login);
        final View root = main.getWindow().getDecorView();
        findText(main.findViewById(R.id.main_tablayout), "预约").performClick();
        waitFor("已完成 tab", () -> findText(root, "已完成") != null);
        findText(root, "已完成").performClick();
        waitFor("finished class", () -> findText(root, "流瑜伽") != null);
        View order = findText(root, "流瑜伽");
        // Climbs from the text to the item that is a direct child of the RecyclerView, where the
        // row's click is handled.
        while (!(order.getParent() instanceof RecyclerView)) {
            order = (View) order.getParent();
        }
        order.performClick();
        final CheckEvaluationActivity check = (CheckEvaluationActivity) next(main);
        waitFor("comment shown", () -> "很干净".equals(text(check, R.id.check_comment_content)));
        assertEquals("动能健身(人民广场店)", text(check, R.id.check_el_name));
        // 4.7 and the later 4.0 agree with the mean of the environment, facilities and service
        // stars: (4+5+5)/3 rounds to 4.7 and (4+3+5)/3 is 4.0.
        assertEquals("4.7", text(check, R.id.gym_score));
        // The first gym comment had no photo, so the image row is hidden.
        assertEquals(View.GONE, check.findViewById(R.id.ll_comment_img).getVisibility());

        Activity mine = start(NewEvluationActivity.class);
        findText(mine.findViewById(R.id.tablayout_comments), "场馆评价").performClick();
        final View list = comments(mine, 0);
        waitFor("gym comments", () -> rows(list) == 1 && row(list, 0) != null);
        assertEquals("动能健身(人民广场店)", text(row(list, 0), R.id.tv_userName));
        row(list, 0).performClick();
        final GoEvaluateActivity edit = (GoEvaluateActivity) open(mine);
        assertEquals(4, stars(edit, R.id.rating_bar_enviroment).getRating());
        assertEquals(5, stars(edit, R.id.rating_bar_fac).getRating());
        assertEquals("很干净", text(edit, R.id.edtContent));
        // Child 2 lowers the facilities rating to 3.
        stars(edit, R.id.rating_bar_fac).getChildAt(2).performClick();
        pick(edit, image(30));
        edit.findViewById(R.id.button_comment).performClick();
        waitFor("gym comment updated", edit::isFinishing);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // The photo grid turns visible on the row only after the edited comment with its photo is
        // reloaded.
        waitFor("list refreshed", () -> row(list, 0) != null
                && ((GridView) row(list, 0).findViewById(R.id.gridView)).getVisibility() == View.VISIBLE);

        // A fresh check screen with the same intent loads the edited comment, while the old screen
        // still shows the data it loaded earlier.
        final CheckEvaluationActivity again = start(CheckEvaluationActivity.class, check.getIntent());
        waitFor("comment shown", () -> "4.0".equals(text(again, R.id.gym_score)));
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_comment_img).getVisibility());
        assertEquals(1, ((GridView) again.findViewById(R.id.check_ev_gridView)).getAdapter().getCount());
    }

    @Test
    public void aGymWithNoCommentsGetsItsFirstFromAUserWhoAttended() throws Exception {
        login(PHONE);
        // Attending a class at a gym with no comments is what lets this user write its first.
        server.finishClass(PHONE, "r16-d0", true);
        final Activity gym = start(CommentActivity.class, new Intent().putExtra("gymId", "g07"));
        waitFor("去评价", () -> findText(gym.getWindow().getDecorView(), "去评价") != null);
        // Before the comment, the gym's list has no rows.
        assertEquals(0, rows(gym.findViewById(R.id.list_comment)));
        findText(gym.getWindow().getDecorView(), "去评价").performClick();
        final GoEvaluateActivity go = (GoEvaluateActivity) next(gym);
        ((EditText) go.findViewById(R.id.edtContent)).setText("第一条评价");
        go.findViewById(R.id.button_comment).performClick();
        waitFor("gym comment saved", go::isFinishing);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // Reads the stored comments back through the API to confirm exactly one was saved, with
        // this text.
        List<GymComment> held = FitcessServer.getTokenApi().getGymComments(1, 20, "g07").execute().body().result.list;
        assertEquals(1, held.size());
        assertEquals("第一条评价", held.get(0).comments);
    }

    /** Taps 提交 and waits until the upload has failed: the dialog is closed and nothing was sent. */
    private static void submitFails(final BaseActivity screen) throws Exception {
        screen.findViewById(R.id.button_comment).performClick();
        // The wait requires both the failure toast and the removal of the loadingDialog fragment,
        // so a dialog left open fails it.
        waitFor("upload failed", () -> "图片上传失败!".equals(ShadowToast.getTextOfLatestToast())
                && screen.getSupportFragmentManager().findFragmentByTag("loadingDialog") == null);
        // The screen stays open so the user can try again.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFailedPhotoUploadClosesTheDialogAndSendsNoComment() throws Exception {
        MainActivity main = promptTapped();
        final CoachEvluationActivity coach = (CoachEvluationActivity) next(main);
        stars(coach, R.id.rating_bar_enviroment).getChildAt(4).performClick();
        ((EditText) coach.findViewById(R.id.edtContent)).setText("讲解细致");
        pick(coach, image(40));
        // The storage refuses the photo: a file stands where its folder should be.
        String dir = System.getProperty("qiniu.dir");
        // A plain temp file takes the folder's path, so storing the photo under it fails.
        System.setProperty("qiniu.dir", File.createTempFile("blocked", "").getPath());
        try {
            submitFails(coach);
        } finally {
            // Runs even if the wait fails, so later uploads are not blocked.
            if (dir == null) System.clearProperty("qiniu.dir"); else System.setProperty("qiniu.dir", dir);
        }
        // The failed attempt stored no coach comment.
        assertEquals(0, FitcessServer.getTokenApi().getMyComments(1, 20, 1).execute().body().result.list.size());
        // The picked photo is still selected, so the second tap uploads it and saves the comment.
        coach.findViewById(R.id.button_comment).performClick();
        waitFor("sent on the second try", coach::isFinishing);
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());

        // A refused session gets no upload token.
        final Activity gym = start(CommentActivity.class, new Intent().putExtra("gymId", "g01"));
        waitFor("去评价", () -> findText(gym.getWindow().getDecorView(), "去评价") != null);
        findText(gym.getWindow().getDecorView(), "去评价").performClick();
        GoEvaluateActivity go = (GoEvaluateActivity) next(gym);
        ((EditText) go.findViewById(R.id.edtContent)).setText("很干净");
        pick(go, image(30));
        UserManager user = UserManager.getInstance();
        // Logs in again with the current sid but a different key. The token request then fails and
        // submitFails sees the same toast and the closed dialog.
        user.login(user.getSid(), "0123456789abcdef", PHONE);
        submitFails(go);
    }
}
