package com.mivobex.api.converter;

/**
 * Retrofit 数据解析 通用结构
 */

public class CommonResponseConverter {
}
