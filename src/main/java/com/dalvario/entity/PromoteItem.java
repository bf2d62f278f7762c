package com.dalvario.entity;

/**
 * 推广排行榜的一行: 用户ID, 名次ID, 名称, 邀请数量
 */
public final class PromoteItem {
	public String userId;
	public String id;
	public String name;
	public String qty;
}
