package com.zenrerix.ticketholder.bean;

/**
 * 发票请求的返回实体（内容未被使用）
 */
public class DemoEntity {
}
