/*
 * Gson wrapper whose single field takes the JSON object under "coachInfo" as a CoachInfo.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 教练评价
 */

public class CoachComment {
    @SerializedName("coachInfo")		public CoachInfo coachInfo;
}
