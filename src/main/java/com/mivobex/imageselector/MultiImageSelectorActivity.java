/*
 * Lets the user pick photos either from a grid of the device's images or straight from the camera.
 * initView reads the request extras and, unless the camera is requested, loads image paths into
 * mImages and builds the grid. A tap either returns that image at once (single mode) or toggles it
 * in mSelected, and the grid's check boxes mirror mSelected. The camera path runs through
 * openCamera and onActivityResult, and the output file's path is kept in the saved state across
 * recreation. Every path ends in returnResult or a plain finish.
 */
package com.mivobex.imageselector;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.imageselector.utils.FileUtils;
import com.mivobex.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Image picker started through IntentHelper. Extras: "open_camera" (take one photo at once),
 * "max_select_count", "select_count_mode" (0 single, 1 multi), "default_list" (already chosen
 * paths). Returns RESULT_OK with "select_result" (ArrayList of paths) and "open_camera" true when
 * the path comes from the camera.
 */
public class MultiImageSelectorActivity extends BaseActivity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_OPEN_CAMERA = "open_camera";
    public static final int MODE_SINGLE = 0;
    private static final int REQUEST_CAMERA = 100;
    private static final String KEY_TMP_FILE = "tmpFile";

    GridView gridView;
    ImageAdapter adapter;
    int mMaxCount;
    int mMode;
    boolean isOpenCamera;
    ArrayList<String> mImages = new ArrayList<>();
    ArrayList<String> mSelected = new ArrayList<>();
    File mTmpFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the camera may already be running, so only the pending output path is
        // restored and the camera isn't launched a second time.
        if (savedInstanceState != null) {
            String tmpPath = savedInstanceState.getString(KEY_TMP_FILE);
            if (tmpPath != null)
                mTmpFile = new File(tmpPath);
        } else if (isOpenCamera) {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so onActivityResult can still find the photo file if this activity is destroyed
        // while the camera app is in front.
        if (mTmpFile != null)
            outState.putString(KEY_TMP_FILE, mTmpFile.getAbsolutePath());
    }

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_multi_image_selector);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        isOpenCamera = intent.getBooleanExtra(EXTRA_OPEN_CAMERA, false);
        // With no extras the defaults are nine images and multi mode.
        mMaxCount = intent.getIntExtra("max_select_count", 9);
        mMode = intent.getIntExtra("select_count_mode", 1);
        ArrayList<String> defaultList = intent.getStringArrayListExtra("default_list");
        // Preselected paths show as checked and count toward mMaxCount. For example, with 9
        // allowed and 7 given, two more can be added.
        if (defaultList != null)
            mSelected.addAll(defaultList);
        setActionBarStyleTwo("选择图片", "完成");
        gridView = (GridView) findViewById(R.id.gv_images);
        // In camera mode no images are loaded and no adapter is created, so the grid stays empty.
        if (isOpenCamera)
            return;
        loadImages();
        // Each cell is a square one third of the screen width, for example 360 px on a 1080 px
        // wide screen.
        adapter = new ImageAdapter(getResources().getDisplayMetrics().widthPixels / 3);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mImages and the adapter share one order, so the position maps straight to a
                // path.
                onImageClick(mImages.get(position));
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns whatever is in mSelected, even an empty list, as an OK result.
                returnResult(mSelected, false);
            }
        });
    }

    /**
     * The device's images, newest first.
     */
    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null)
            return;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with a null path or a missing file are skipped, so the grid only lists files
            // that existed at load time.
            if (path != null && new File(path).exists())
                mImages.add(path);
        }
        cursor.close();
    }

    private void onImageClick(String path) {
        // Single mode ignores mSelected, including any default list, and returns just the tapped
        // path.
        if (mMode == MODE_SINGLE) {
            ArrayList<String> list = new ArrayList<>();
            list.add(path);
            returnResult(list, false);
            return;
        }
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxCount) {
            ToastUtils.showMessage("最多只能选择" + mMaxCount + "张图片");
            return;
        } else {
            mSelected.add(path);
        }
        // Redraws so each cell's check box matches mSelected again.
        adapter.notifyDataSetChanged();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, the activity closes without setting a result.
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastUtils.showMessage("没有可用的相机");
            finish();
            return;
        }
        try {
            // The path must be known before launch because the camera writes the photo to it
            // through EXTRA_OUTPUT instead of returning it.
            mTmpFile = FileUtils.createTmpFile(this);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showMessage("无法创建图片文件");
            finish();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // Success needs both RESULT_OK and a known output file. The returned Intent is not
            // read because the photo is already at mTmpFile.
            if (resultCode == RESULT_OK && mTmpFile != null) {
                ArrayList<String> list = new ArrayList<>();
                list.add(mTmpFile.getAbsolutePath());
                returnResult(list, true);
            } else {
                // A cancelled or failed capture deletes the temp file and finishes with no result
                // set.
                if (mTmpFile != null)
                    mTmpFile.delete();
                finish();
            }
        }
    }

    private void returnResult(ArrayList<String> list, boolean fromCamera) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, list);
        // Tells the caller whether the single path is a new camera photo rather than an existing
        // image.
        data.putExtra(EXTRA_OPEN_CAMERA, fromCamera);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Grid adapter over mImages. It reads mSelected and mMode straight from the activity, so
     * notifyDataSetChanged after any change is enough to refresh the marks.
     */
    class ImageAdapter extends BaseAdapter {
        int size;

        ImageAdapter(int size) {
            this.size = size;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are built in code: a square FrameLayout with the image filling it as child 0
            // and a check box at the top right as child 1. The lookups below rely on that child
            // order.
            if (convertView == null) {
                FrameLayout frameLayout = new FrameLayout(MultiImageSelectorActivity.this);
                frameLayout.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImageView imgView = new ImageView(MultiImageSelectorActivity.this);
                frameLayout.addView(imgView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                CheckBox checkBox = new CheckBox(MultiImageSelectorActivity.this);
                // The check box is neither clickable nor focusable, so taps reach the GridView's
                // item click listener and selection stays driven by mSelected.
                checkBox.setClickable(false);
                checkBox.setFocusable(false);
                frameLayout.addView(checkBox, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.RIGHT));
                convertView = frameLayout;
            }
            String path = mImages.get(position);
            ImageView imgView = (ImageView) ((FrameLayout) convertView).getChildAt(0);
            CheckBox checkBox = (CheckBox) ((FrameLayout) convertView).getChildAt(1);
            // Glide loads into the recycled ImageView, and center crop fills the square cell.
            Glide.with(MultiImageSelectorActivity.this).load(path).centerCrop().into(imgView);
            checkBox.setVisibility(mMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
            // The check state is set on every bind because recycled cells keep the previous
            // image's state.
            checkBox.setChecked(mSelected.contains(path));
            return convertView;
        }
    }
}
