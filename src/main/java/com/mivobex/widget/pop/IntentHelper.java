/*
 * Builds Intents that open MultiImageSelectorActivity, either straight into the camera for one
 * image or into the gallery for several. The caller must start the returned Intent itself. Both
 * methods turn off the in-grid camera entry.
 */
package com.mivobex.widget.pop;

import android.content.Context;
import android.content.Intent;

import com.mivobex.imageselector.MultiImageSelectorActivity;

import java.util.ArrayList;

public class IntentHelper {
	
	
	public static Intent openCamera(Context context) {
		 Intent intent = new Intent(context, MultiImageSelectorActivity.class);
         // 是否显示调用相机拍照
		 intent.putExtra("show_camera", false);
         // 直接调用相机
         intent.putExtra(MultiImageSelectorActivity.EXTRA_OPEN_CAMERA, true);
         // 最大图片选择数量
         intent.putExtra("max_select_count", 1);
         // 设置选择模式
         intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
         return intent;
	}
	
	public static Intent openGallery(Context context, int selNumber, ArrayList<String> selected ) {
		 Intent intent = new Intent(context, MultiImageSelectorActivity.class);
         // 是否显示调用相机拍照
		 intent.putExtra("show_camera", false);
        // 直接调用相机
		 intent.putExtra(MultiImageSelectorActivity.EXTRA_OPEN_CAMERA, false);
        // 最大图片选择数量
		 intent.putExtra("max_select_count", selNumber);
        // 默认选择图片,回填选项(支持String ArrayList)
		if (selected != null) {
			intent.putExtra("default_list", selected);
		}
        // 设置选择模式
        intent.putExtra("select_count_mode", 1);
        return intent;
	}
}
