package com.mivobex.bean.comment;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 提交评价传入参数
 */

public class SubmitCoachInfo implements Serializable{

    //修改评价信息
    /** 原评论id */
    public String commentsId;
    /** 原评论内容 */
    public String oldComments;
    /** 原评论分数 */
    public float oldScore;

    /** 教练名字 */
    public String coachName;
    /** 教练头像 */
    public String coachPhoto;
    /** 课程名称 */
    public String courseName;

    /** 课程id */
    public String classId;
    /** 教练id */
    public String coacheId;
    /** 场馆id */
    public String gymId;

    /** 上课订单id */
    public String classOrderId;
    /** 场馆名称 */
    public String gymName;
    /** 教练评价规则id */
    public String ruleId;
    /** 评价图片 */
    public List<String> images;

    /** 课程开始时间 */
    public long beginTime;
    /** 课程结束时间 */
    public long endTime;
}
