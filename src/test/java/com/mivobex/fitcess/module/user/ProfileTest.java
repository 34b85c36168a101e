package com.mivobex.fitcess.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivobex.api.FitcessServer;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.imageselector.MultiImageSelectorActivity;
import com.mivobex.server.StandInServer;
import com.mivobex.utils.ACache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ProfileTest extends UserTestBase {

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    private static String myName(MainActivity main) {
        return text(mine(main, R.id.tv_username)) + " " + text(mine(main, R.id.tv_age));
    }

    /** Taps the view, opens the screen it started and returns it. */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        idle(50);
        return next(from);
    }

    /** Sets the year of the birthday picker shown last and confirms it. */
    private static void pickYear(int year) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.year_np);
        int old = picker.getValue();
        picker.setValue(year);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, year);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    private static void pickFirst(Activity screen) {
        idle(100);
        ListView list = (ListView) screen.findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(100);
    }

    @Test
    public void editProfileRefusesAnEmptyNicknameClampsTheBirthdayAndSaves() throws Exception {
        MainActivity main = loggedInMyTab();
        UserSetActivity set = (UserSetActivity) open(main, R.id.ivProfile);
        View save = set.findViewById(R.id.base_right_layout);
        assertEquals(View.INVISIBLE, save.getVisibility());

        // A new user's blank profile: picking the stored gender changes nothing, another one does.
        Activity gender = open(set, R.id.ll_gender);
        gender.findViewById(R.id.ll_gender_male).performClick();
        idle(50);
        gender.findViewById(R.id.base_tv_right).performClick();
        deliver(set, gender);
        assertEquals(View.INVISIBLE, save.getVisibility());
        gender = open(set, R.id.ll_gender);
        gender.findViewById(R.id.ll_gender_female).performClick();
        idle(50);
        gender.findViewById(R.id.base_tv_right).performClick();
        deliver(set, gender);
        assertEquals("女", text(set, R.id.tv_gender));
        assertEquals(View.VISIBLE, save.getVisibility());

        Activity name = open(set, R.id.rl_nickname);
        name.findViewById(R.id.base_tv_right).performClick();
        idle(100);
        assertTrue(inDialog("请输入昵称") != null && !name.isFinishing());
        ((EditText) name.findViewById(R.id.et_username)).setText("健身达人");
        name.findViewById(R.id.base_tv_right).performClick();
        deliver(set, name);
        assertEquals("健身达人", text(set, R.id.tv_nickname));

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        set.findViewById(R.id.ll_birthday).performClick();
        pickYear(2099);
        assertEquals(today, text(set, R.id.tv_birthday));
        idle(50);
        set.findViewById(R.id.ll_birthday).performClick();
        pickYear(1990);
        assertEquals("1990" + today.substring(4), text(set, R.id.tv_birthday));

        Activity area = open(set, R.id.ll_address);
        pickFirst(area);
        pickFirst(area);
        deliver(set, area);
        assertEquals("上海 陆家嘴 世纪大道", text(set, R.id.tv_address));

        Activity signature = open(set, R.id.ll_signature);
        ((EditText) signature.findViewById(R.id.et_signature)).setText("每天进步一点");
        signature.findViewById(R.id.base_right_layout).performClick();
        deliver(set, signature);
        assertEquals("每天进步一点", text(set, R.id.tv_signature));

        save.performClick();
        waitFor("saved", set::isFinishing);
        assertEquals("设置个人资料成功!", ShadowToast.getTextOfLatestToast());
        int age = Integer.parseInt(today.substring(0, 4)) - 1990;
        waitFor("我的 reloaded", () -> myName(main).equals("健身达人 " + age + "岁"));
        assertEquals("上海 陆家嘴 世纪大道", UserManager.getInstance().getUser().getCity());
        assertEquals(0, UserManager.getInstance().getUser().getGender());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoFromTheCameraIsCroppedUploadedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity main = loggedInMyTab();
        UserSetActivity set = (UserSetActivity) open(main, R.id.ivProfile);
        set.findViewById(R.id.civ_header).performClick();
        idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup_two).performClick();
        MultiImageSelectorActivity selector = (MultiImageSelectorActivity) next(set);

        Intent capture = shadowOf(selector).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 90, 40));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(selector).receiveResult(capture, Activity.RESULT_OK, null);
        deliver(set, selector);
        deliver(set, next(set));

        waitFor("photo saved", () -> ShadowToast.showedToast("头像更新成功!")
                && !UserManager.getInstance().getUser().getPhoto().isEmpty());
        assertTrue(ShadowToast.showedToast("头像上传成功!"));
        assertEquals(1, UserManager.getInstance().getUser().getGender());

        // 我的 reloads the user and shows the photo the stand-in server serves for the uploaded key.
        String url = UserManager.getInstance().getUser().getPhoto();
        Bitmap uploaded = BitmapFactory.decodeFile(StandInServer.uploaded(url.substring(url.lastIndexOf('/') + 1)).getPath());
        final int want = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
        final View profile = mine(main, R.id.ivProfile);
        waitFor("我的 shows the uploaded photo", () -> {
            Bitmap shown = Bitmap.createBitmap(profile.getWidth(), profile.getHeight(), Bitmap.Config.ARGB_8888);
            profile.draw(new Canvas(shown));
            int got = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
            return Math.abs(Color.red(got) - Color.red(want)) + Math.abs(Color.green(got) - Color.green(want))
                    + Math.abs(Color.blue(got) - Color.blue(want)) < 24;
        });
    }

    @Test
    public void settingsShowTheVersionClearTheCacheOpenTheRulesAndLogOut() throws Exception {
        MainActivity main = loggedInMyTab();
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        mine(main, R.id.base_rl_right).performClick();
        Activity set = next(main);
        assertEquals("当前版本 1.0.0", text(set, R.id.tv_current_version));
        final String size = text(set, R.id.tv_clear_cache_num);
        set.findViewById(R.id.ll_clear_cache).performClick();
        idle(50);
        inDialog("确定").performClick();
        waitFor("cache cleared", () -> !junk.exists() && !size.equals(text(set, R.id.tv_clear_cache_num)));

        assertEquals(UseRuleActivity.class.getName(), open(set, R.id.tv_user_agreement).getComponentName().getClassName());

        UserManager user = UserManager.getInstance();
        String sid = user.getSid(), key = user.getKey();
        set.findViewById(R.id.tv_logout).performClick();
        idle(50);
        inDialog("确定").performClick();
        waitFor("logged out", set::isFinishing);
        assertFalse(user.isLogin());
        assertNull(user.getUser().uid);
        assertNull(ACache.get(MyApp.getAppContext()).getAsObject("userInfo"));
        waitFor("我的 logged out", () -> myName(main).equals("您未登录 "));
        assertEquals("0", text(mine(main, R.id.tvRightDays)));
        assertEquals("", text(mine(main, R.id.tv_address)));
        // The server has ended the session too.
        user.login(sid, key, PHONE);
        assertEquals(403, FitcessServer.getTokenApi().getUserDetail().execute().code());
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndInstalled() throws Exception {
        Activity set = start(UserCenteraSetActivity.class);
        set.findViewById(R.id.ll_check_version).performClick();
        waitFor("update offer", () -> inDialog("更新提示(v1.1.0)") != null);
        inDialog("更新").performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        final Intent[] install = new Intent[1];
        waitFor("install", () -> {
            List<Intent> intents = started(set);
            install[0] = intents.isEmpty() ? install[0] : intents.get(0);
            return install[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() > 6000);
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_dialog_progress)).getText().toString());
    }

    @Test
    public void aForcedUpdateRefusedAtStartExitsAndACurrentVersionHasNone() throws Exception {
        server.setVersion("1.10.0", "1.9.5");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        MainActivity main = start(MainActivity.class);
        waitFor("forced update", () -> inDialog("更新提示(v1.10.0)") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_dialog_cancel).performClick();
        assertTrue(main.isFinishing());

        server.setVersion("1.9.0", "");
        Activity set = start(UserCenteraSetActivity.class);
        set.findViewById(R.id.ll_check_version).performClick();
        waitFor("no update", () -> inDialog("已经是最新的版本了～") != null);
    }
}
