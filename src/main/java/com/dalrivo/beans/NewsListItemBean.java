/*
 * Carries one news list entry as mutable fields that start with defaults, so a fresh instance
 * holds no null text. All fields are text except fromNet and viewPagerList. Yes/no flags are kept
 * as the strings "1" and "0", and the type is kept as the text "1" for plain text. It is
 * serializable and its clone is shallow, and viewPagerList lets one entry carry the carousel
 * entries of a list.
 */
package com.dalrivo.beans;

import java.io.Serializable;
import java.util.List;

/******************************************************
 * 新闻列表项Bean（与DBHandle的newslist表一一对应）
 */
public class NewsListItemBean implements Serializable, Cloneable {
	/**
	 * Kept fixed so serialized entries stay readable while the class stays compatible, instead of
	 * depending on a computed id.
	 */
	private static final long serialVersionUID = 1L;

	/** 纯文字新闻的类型（无大配图） */
	public static final int NEWS_TYPE_TEXT = 1;
	// 标记值按文本存入数据库
	public static final String NEWS_PRAISE_YES = "1";
	/**
	 * Each YES/NO pair uses "1" and "0", and the is* fields below start at the NO value, so a new
	 * entry is unpraised, uncollected and shown in none of the extra places.
	 */
	public static final String NEWS_PRAISE_NO = "0";
	public static final String NEWS_COLLECT_YES = "1";
	public static final String NEWS_COLLECT_NO = "0";
	public static final String NEWS_VIEWPAGER_YES = "1";
	public static final String NEWS_VIEWPAGER_NO = "0";
	public static final String NEWS_RECOMMEND_YES = "1";
	public static final String NEWS_RECOMMEND_NO = "0";
	public static final String NEWS_SORTITEM_YES = "1";
	public static final String NEWS_SORTITEM_NO = "0";
	private String id = "";	// 新闻id
	private String sortId = "";	// 分类id
	private String title = "";	// 新闻标题
	private String titleSub = "";	// 新闻小标题
	/**
	 * Built as NEWS_TYPE_TEXT + "", so the default is the text "1"; any other type is whatever
	 * string the setter receives.
	 */
	private String type = NEWS_TYPE_TEXT + "";	// 新闻类型，1为纯文字
	private String source = "";	// 信息来源
	private String date = "";	// 发布时间
	private String dateFolder = "";	// 数据采集时间
	private String url = "";	// 新闻地址
	private String pic = "";	// 图片路径
	private String picLarge = "";	// 大图片路径
	private String picViewPager = "";	// viewpager图片路径
	private String summary = "";	// 标签，评论数等
	/**
	 * Kept as text and starting at "0", so a new entry reads as having no praises.
	 */
	private String praiseCount = "0";	// 赞数包括评论数
	private String isPraise = NEWS_PRAISE_NO;	// 是否赞过
	private String isCollect = NEWS_COLLECT_NO;	// 是否收藏
	private String collectedTime = "";	// 收藏时间
	private String isViewpager = NEWS_VIEWPAGER_NO;	// 是否在viewpager显示
	private String isRecommend = NEWS_RECOMMEND_NO;	// 是否在推荐显示
	private String isSortItem = NEWS_SORTITEM_NO;	// 是否在分类item显示
	/**
	 * Defaults to false, the local-database case, so an entry read from the network must have it
	 * set to true explicitly.
	 */
	private boolean fromNet = false;	// 是否网络取回（否则来自本地数据库）
	/**
	 * Null until set; the setter stores the passed list itself, so later edits to that list show
	 * through here and in clones.
	 */
	private List<NewsListItemBean> viewPagerList = null;	// 列表首项携带的轮播图

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleSub() {
		return titleSub;
	}

	public void setTitleSub(String titleSub) {
		this.titleSub = titleSub;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDateFolder() {
		return dateFolder;
	}

	public void setDateFolder(String dateFolder) {
		this.dateFolder = dateFolder;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPicLarge() {
		return picLarge;
	}

	public void setPicLarge(String picLarge) {
		this.picLarge = picLarge;
	}

	public String getPicViewPager() {
		return picViewPager;
	}

	public void setPicViewPager(String picViewPager) {
		this.picViewPager = picViewPager;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	public String getCollectedTime() {
		return collectedTime;
	}

	public void setCollectedTime(String collectedTime) {
		this.collectedTime = collectedTime;
	}

	public String getIsViewpager() {
		return isViewpager;
	}

	public void setIsViewpager(String isViewpager) {
		this.isViewpager = isViewpager;
	}

	public String getIsRecommend() {
		return isRecommend;
	}

	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}

	public String getIsSortItem() {
		return isSortItem;
	}

	public void setIsSortItem(String isSortItem) {
		this.isSortItem = isSortItem;
	}

	public boolean isFromNet() {
		return fromNet;
	}

	public void setFromNet(boolean fromNet) {
		this.fromNet = fromNet;
	}

	public List<NewsListItemBean> getViewPagerList() {
		return viewPagerList;
	}

	public void setViewPagerList(List<NewsListItemBean> viewPagerList) {
		this.viewPagerList = viewPagerList;
	}

	/**
	 * Shallow copy: the carousel list is shared with the original.
	 */
	@Override
	public Object clone() {
		// Object.clone copies the fields one by one and cannot throw here because the class
		// implements Cloneable, so the null return is not reached.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
