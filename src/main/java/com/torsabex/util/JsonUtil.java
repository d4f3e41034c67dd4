/*
 * Turns JSON response text from the server into maps that callers read by fixed keys. Each method
 * parses the whole text with org.json and then reads a top-level msg field; parseUpload reads key
 * instead. When msg is empty the payload goes under keys such as result, content and totalCount;
 * otherwise the message goes under errorMsg. Paged responses carry a pager object, and its content
 * array becomes a list of beans such as NewInfo, Comment, Product, Activity or Friend. Any
 * exception, including one for a missing required field, is caught and printed, and the map is
 * returned as filled so far, so it can be empty, or hold totalCount with neither content nor
 * errorMsg. The methods keep no shared state and can be called in any order.
 */
package com.torsabex.util;

import com.torsabex.bean.Account;
import com.torsabex.bean.Activity;
import com.torsabex.bean.Comment;
import com.torsabex.bean.Friend;
import com.torsabex.bean.NewInfo;
import com.torsabex.bean.NewsInfoPager;
import com.torsabex.bean.Product;
import com.torsabex.model.AuthorInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * On success, stores the top-level obj field as text under result. If msg or obj is absent,
	 * getString throws inside the try, so the caller gets an empty map rather than an errorMsg
	 * entry.
	 */
	public static Map<String, String> parseVerifyCode(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			// A present msg counts as success only when StringUtils.isEmpty reports it empty; a
			// missing msg throws and goes to the catch.
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				map.put("result", jsonObject.getString("obj"));
			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			// The exception is printed and not rethrown; the map returned below holds whatever was
			// put before the throw.
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Copies six fields of the obj user record into string keys, with latestSign stored under the
	 * capitalised key Sign. Every field is required. If headIcoUrl is absent, uid, username,
	 * mobileNo and nickname are already in the map, and it is returned without an errorMsg.
	 */
	public static Map<String, String> parseRegister(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject obj = jsonObject.getJSONObject("obj");
				map.put("uid", obj.getString("id"));
				map.put("username", obj.getString("username"));
				map.put("mobileNo", obj.getString("mobileNo"));
				map.put("nickname", obj.getString("nickname"));
				map.put("headIcoUrl", obj.getString("headIcoUrl"));
				map.put("Sign", obj.getString("latestSign"));

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Unlike parseVerifyCode, the success value comes from the top-level result field, not from
	 * obj.
	 */
	public static Map<String, String> parseUpdatePwd(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				map.put("result", jsonObject.getString("result"));
			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds one NewsInfoPager per element of pager.content, taking id, title and coverUrl.
	 * totalCount is stored before the array is walked, so an element without a title leaves
	 * totalCount in the map with no content key.
	 */
	public static Map<String, Object> parseFindPager(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<NewsInfoPager> list = new ArrayList<NewsInfoPager>();
				JSONObject obj;
				NewsInfoPager pager;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					pager = new NewsInfoPager();
					pager.setId(obj.getInt("id"));
					pager.setTitle(obj.getString("title"));
					pager.setCoverUrl(obj.getString("coverUrl"));
					list.add(pager);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds a single NewInfo from obj. id, title, coverPicUrl and coverVideoUrl are required;
	 * every later field is set only when present.
	 */
	public static Map<String, Object> parseNewInfo(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject obj = jsonObject.getJSONObject("obj");
				NewInfo info = new NewInfo();
				info.setId(obj.getInt("id"));
				info.setTitle(obj.getString("title"));
				info.setCoverPicUrl(obj.getString("coverPicUrl"));
				info.setCoverVideoUrl(obj.getString("coverVideoUrl"));
				if (obj.has("hotCount"))
					info.setHotCount(obj.getString("hotCount"));
				if (obj.has("replyCount"))
					info.setReplyCount(obj.getString("replyCount"));
				if (obj.has("updateTime"))
					info.setUpdateTime(obj.getString("updateTime"));
				// The value is first read as text so that an empty duration is skipped before
				// getDouble, which would throw on it.
				if (obj.has("duration")
						&& !StringUtils.isEmpty(obj.getString("duration"))) {
					// DateFormat.format treats a Number as milliseconds since the epoch, so
					// duration is read as milliseconds: 125000 prints 02:05. UTC keeps zone
					// offsets from shifting the minutes. Only minutes and seconds are shown, so
					// 3725000 (one hour, two minutes, five seconds) also prints 02:05.
					SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
					formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
					info.setTimeVideo(formatter.format(obj.getDouble("duration")));
				}
				if (obj.has("productInfoId"))
					info.setProductInfoId(obj.getString("productInfoId"));
				// Here productInfos is an array. Each element becomes a Product with id,
				// productName, brandName and coverUrl, and one element missing a field aborts the
				// whole parse.
				if (obj.has("productInfos")
						&& !StringUtils.isEmpty(obj.getString("productInfos"))) {
					JSONObject productInfo;
					JSONArray array = obj.getJSONArray("productInfos");
					List<Product> products = new ArrayList<Product>();
					Product product;
					for (int i = 0; i < array.length(); i++) {
						productInfo = array.getJSONObject(i);
						product = new Product();
						product.setId(productInfo.getString("id"));
						product.setName(productInfo
								.getString("productName"));
						product.setBrand(productInfo
								.getString("brandName"));
						product.setIconUrl(productInfo.getString("coverUrl"));
						products.add(product);

					}
					info.setProducts(products);
				}
				// isFavorite and isHot are set only when present and non-empty as text; otherwise
				// setFavorite and setHot are not called.
				if (obj.has("isFavorite")
						&& !StringUtils.isEmpty(obj.getString("isFavorite")))
					info.setFavorite(obj.getBoolean("isFavorite"));
				if (obj.has("isHot")
						&& !StringUtils.isEmpty(obj.getString("isHot")))
					info.setHot(obj.getBoolean("isHot"));

				map.put("content", info);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds one Activity from obj. Its name comes from productName, not from title as in
	 * parseActivityList. startTime and endTime are required, while updateTime is optional.
	 */
	public static Map<String, Object> parseActivity(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject obj = jsonObject.getJSONObject("obj");
				Activity info = new Activity();
				info.setId(obj.getInt("id"));
				info.setName(obj.getString("productName"));
				info.setImgUrl(obj.getString("coverPicUrl"));
				info.setCoverVideoUrl(obj.getString("coverVideoUrl"));
				info.setType(obj.getInt("type"));
				if (obj.has("updateTime"))
					info.setUpdateTime(obj.getString("updateTime"));
				info.setStartTime(obj.getString("startTime"));
				info.setEndTime(obj.getString("endTime"));
				if (obj.has("duration")
						&& !StringUtils.isEmpty(obj.getString("duration"))) {
					// Same mm:ss rendering of a millisecond count as in parseNewInfo, stored as
					// the duration.
					SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
					formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
					info.setDuration(formatter.format(obj.getDouble("duration")));
				}
				// productInfo is a single object here, so it gives one Product rather than a list.
				if (obj.has("productInfo") && !StringUtils.isEmpty(obj.getString("productInfo"))) {
					JSONObject productInfo = obj
							.getJSONObject("productInfo");
					Product product = new Product();
					product.setId(productInfo.getString("id"));
					product.setName(productInfo.getString("productName"));
					product.setBrand(productInfo.getString("brandName"));
					product.setIconUrl(productInfo.getString("coverUrl"));
					info.setProduct(product);
				}

				map.put("content", info);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds a NewInfo list for a headline page. It reads more fields than parseFindPager: counts,
	 * favourite and hot flags, tags, authors and products.
	 */
	public static Map<String, Object> parseHeadLines(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<NewInfo> list = new ArrayList<NewInfo>();
				JSONObject obj;
				JSONObject productInfo;
				JSONArray arrays;
				Product product;
				NewInfo info;
				SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					info = new NewInfo();
					info.setId(obj.getInt("id"));
					info.setTitle(obj.getString("title"));
					info.setCoverPicUrl(obj.getString("coverPicUrl"));
					info.setCoverVideoUrl(obj.getString("coverVideoUrl"));
					if (obj.has("hotCount"))
						info.setHotCount(obj.getString("hotCount"));
					if (obj.has("replyCount"))
						info.setReplyCount(obj.getString("replyCount"));
					if (obj.has("updateTime"))
						info.setUpdateTime(obj.getString("updateTime").split(" ")[0]);
					// Durations of 0.1 or less are treated as absent and no time label is set.
					// Larger values are cast to long, dropping any fraction, before
					// DateUtil.formatTime renders them.
					if (obj.has("duration")
							&& !StringUtils.isEmpty(obj.getString("duration"))
							&& obj.getDouble("duration") > 0.1) {
						info.setTimeVideo(DateUtil.formatTime((long) obj.getDouble("duration")));
					}
					if (obj.has("isFavorite")
							&& !StringUtils.isEmpty(obj.getString("isFavorite")))
						info.setFavorite(obj.getBoolean("isFavorite"));
					if (obj.has("isHot")
							&& !StringUtils.isEmpty(obj.getString("isHot")))
						info.setHot(obj.getBoolean("isHot"));
					// A single productInfo object is wrapped in a one-element list. If
					// productInfos is also present, the block below replaces that list, so
					// productInfos wins.
					if (obj.has("productInfo")
							&& !StringUtils.isEmpty(obj.getString("productInfo"))) {
						productInfo = obj.getJSONObject("productInfo");
						product = new Product();
						product.setId(productInfo.getString("id"));
						product.setName(productInfo.getString("productName"));
						product.setBrand(productInfo.getString("brandName"));
						product.setIconUrl(productInfo.getString("coverUrl"));
						List<Product> products = new ArrayList<Product>();
						products.add(product);
						info.setProducts(products);
					}
					// tags is kept as one raw string, not split.
					if (obj.has("tags"))
						info.setTags(obj.getString("tags"));
					// The authors: a name and an avatar each; the news page shows the first.
					if (obj.has("authors")) {
						arrays = obj.getJSONArray("authors");
						List<AuthorInfo> authors = new ArrayList<AuthorInfo>();
						for (int j = 0; j < arrays.length(); j++) {
							AuthorInfo author = new AuthorInfo();
							author.setName(arrays.getJSONObject(j).getString("name"));
							author.setAvatarUrl(arrays.getJSONObject(j).getString("avatarUrl"));
							authors.add(author);
						}
						info.setAuthors(authors);
					}
					// This variant also reads companyName, which parseNewInfo does not; an element
					// missing companyName aborts the whole page.
					if (obj.has("productInfos")
							&& !StringUtils.isEmpty(obj.getString("productInfos"))) {
						arrays = obj.getJSONArray("productInfos");
						List<Product> products = new ArrayList<Product>();
						for (int j = 0; j < arrays.length(); j++) {
							productInfo = arrays.getJSONObject(j);
							product = new Product();
							product.setId(productInfo.getString("id"));
							product.setName(productInfo
									.getString("productName"));
							product.setCompanyName(productInfo
									.getString("companyName"));
							product.setBrand(productInfo
									.getString("brandName"));
							product.setIconUrl(productInfo.getString("coverUrl"));
							products.add(product);
						}
						info.setProducts(products);
					}
					list.add(info);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Each page element wraps the news record under newsInfo, and only the basic NewInfo fields
	 * plus optional counts and updateTime are copied.
	 */
	public static Map<String, Object> getFavorite(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<NewInfo> list = new ArrayList<NewInfo>();
				JSONObject obj;
				NewInfo info;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i).getJSONObject("newsInfo");
					info = new NewInfo();
					info.setId(obj.getInt("id"));
					info.setTitle(obj.getString("title"));
					info.setCoverPicUrl(obj.getString("coverPicUrl"));
					info.setCoverVideoUrl(obj.getString("coverVideoUrl"));
					if (obj.has("hotCount"))
						info.setHotCount(obj.getString("hotCount"));
					if (obj.has("replyCount"))
						info.setReplyCount(obj.getString("replyCount"));
					if (obj.has("updateTime"))
						info.setUpdateTime(obj.getString("updateTime"));
					list.add(info);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Turns a page of replies into Comment beans, each with author, text, optional pictures and an
	 * optional parent reply it answers.
	 */
	public static Map<String, Object> parseNewsFindPager(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<Comment> list = new ArrayList<Comment>();
				JSONObject obj;
				Comment comment;
				JSONObject user;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					comment = new Comment();
					comment.setId(obj.getInt("id"));
					comment.setUserId(obj.getString("replyUserId"));
					comment.setTxt_comment(obj.getString("content"));
					if (obj.has("isHot"))
						comment.setHot(obj.getBoolean("isHot"));
					if (obj.has("hotCount"))
						comment.setHotNum(obj.getInt("hotCount"));
					// picUrls is required here, unlike in the apply and report parsers. An empty
					// value sets no list. "a.jpg,b.jpg" gives two entries, and since String.split
					// drops trailing empty strings, "a.jpg," gives one.
					String picUrls = obj.getString("picUrls");
					if (!StringUtils.isEmpty(picUrls)) {
						String[] urls = picUrls.split(",");
						ArrayList<String> iconUrls = new ArrayList<String>();
						for (String url : urls) {
							iconUrls.add(url);
						}
						comment.setIconUrls(iconUrls);
					}
					comment.setTime(obj.getString("createTime"));
					user = obj.getJSONObject("replyUser");
					comment.setHeaderUrl(user.getString("headIcoUrl"));
					// Falls back to username when nickname is empty.
					String name = user.getString("nickname");
					if (StringUtils.isEmpty(name))
						name = user.getString("username");
					comment.setName(name);
					// parent is tested as text for emptiness before being opened as an object. The
					// parent's name uses nickname only, without the username fallback above.
					if (!StringUtils.isEmpty(obj.getString("parent"))) {
						JSONObject parent = obj.getJSONObject("parent");
						comment.setParentId(parent.getString("parentId"));
						comment.setParentContent(parent.getString("content"));
						String parentPicUrls = parent.getString("picUrls");
						if (!StringUtils.isEmpty(parentPicUrls)) {
							String[] urls = parentPicUrls.split(",");
							ArrayList<String> iconUrls = new ArrayList<String>();
							for (String url : urls) {
								iconUrls.add(url);
							}
							comment.setParentIconUrls(iconUrls);
						}
						JSONObject parentUser = parent.getJSONObject("replyUser");
						comment.setParentName(parentUser.getString("nickname"));
					}

					list.add(comment);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Reuses Comment for activity applications, taking the user id from applyUserId, the text from
	 * applyReason and the user from applyUser. picUrls is optional here, checked with has before
	 * it is read.
	 */
	public static Map<String, Object> parseActivityApply(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<Comment> list = new ArrayList<Comment>();
				JSONObject obj;
				Comment comment;
				JSONObject user;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					comment = new Comment();
					comment.setId(obj.getInt("id"));
					comment.setUserId(obj.getString("applyUserId"));
					comment.setTxt_comment(obj.getString("applyReason"));
					if (obj.has("picUrls")) {
						String picUrls = obj.getString("picUrls");
						if (!StringUtils.isEmpty(picUrls)) {
							String[] urls = picUrls.split(",");
							ArrayList<String> iconUrls = new ArrayList<String>();
							for (String url : urls) {
								iconUrls.add(url);
							}
							comment.setIconUrls(iconUrls);
						}
					}
					comment.setTime(obj.getString("createTime"));
					user = obj.getJSONObject("applyUser");
					comment.setHeaderUrl(user.getString("headIcoUrl"));
					comment.setName(user.getString("nickname"));
					list.add(comment);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Same shape as parseActivityApply, but for reports, using reportUserId, content and
	 * reportUser.
	 */
	public static Map<String, Object> parseActivityReport(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<Comment> list = new ArrayList<Comment>();
				JSONObject obj;
				Comment comment;
				JSONObject user;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					comment = new Comment();
					comment.setId(obj.getInt("id"));
					comment.setUserId(obj.getString("reportUserId"));
					comment.setTxt_comment(obj.getString("content"));
					if (obj.has("picUrls")) {
						String picUrls = obj.getString("picUrls");
						if (!StringUtils.isEmpty(picUrls)) {
							String[] urls = picUrls.split(",");
							ArrayList<String> iconUrls = new ArrayList<String>();
							for (String url : urls) {
								iconUrls.add(url);
							}
							comment.setIconUrls(iconUrls);
						}
					}
					comment.setTime(obj.getString("createTime"));
					user = obj.getJSONObject("reportUser");
					comment.setHeaderUrl(user.getString("headIcoUrl"));
					comment.setName(user.getString("nickname"));
					list.add(comment);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Same handling as parseVerifyCode: obj as text under result on success.
	 */
	public static Map<String, String> parseToken(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				map.put("result", jsonObject.getString("obj"));
			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * This response has no msg field. A non-empty key becomes result, an empty key gives errorMsg
	 * with the literal "error", and a missing key throws and leaves the map empty.
	 */
	public static Map<String, String> parseUpload(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String key = jsonObject.getString("key");
			if (!StringUtils.isEmpty(key)) {
				map.put("result", key);
			} else {
				map.put("errorMsg", "error");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Only obj.id is kept, under productId.
	 */
	public static Map<String, String> parseProduct(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject obj = jsonObject.getJSONObject("obj");
				map.put("productId", obj.getString("id"));
			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Same shape as parseUpdatePwd: the top-level result field on success.
	 */
	public static Map<String, String> parseUpdate(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				map.put("result", jsonObject.getString("result"));
			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Same shape as parseUpdatePwd: the top-level result field on success.
	 */
	public static Map<String, String> parseReply(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				map.put("result", jsonObject.getString("result"));
			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds an Activity list for a page. Unlike parseActivity, the name comes from title, and
	 * updateTime, useIntegral, status and isApply are all required.
	 */
	public static Map<String, Object> parseActivityList(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<Activity> list = new ArrayList<Activity>();
				JSONObject obj;
				Activity ac;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					ac = new Activity();
					ac.setId(obj.getInt("id"));
					ac.setName(obj.getString("title"));
					ac.setType(obj.getInt("type"));
					ac.setStartTime(obj.getString("startTime"));
					ac.setEndTime(obj.getString("endTime"));
					ac.setCoverVideoUrl(obj.getString("coverVideoUrl"));
					ac.setUpdateTime(obj.getString("updateTime"));
					ac.setUseIntegral(obj.getInt("useIntegral"));
					// status 2 is the only value that marks the activity ended; 0, 1 or any other
					// number leaves it open.
					ac.setEnd(obj.getInt("status") == 2);
					ac.setAppley(obj.getBoolean("isApply"));
					ac.setImgUrl(obj.getString("coverPicUrl"));
					// isManager is optional, while isApply above is required and aborts the page
					// when missing.
					if (obj.has("isManager"))
						ac.setManager(obj.getBoolean("isManager"));
					// isApplySuccess is set only when present and non-empty as text.
					if (obj.has("isApplySuccess") && !StringUtils.isEmpty(obj.getString("isApplySuccess"))) {
						ac.setApplySuccess(obj
								.getBoolean("isApplySuccess"));
					}
					if (obj.has("productInfo") && !StringUtils.isEmpty(obj.getString("productInfo"))) {
						JSONObject productInfo = obj
								.getJSONObject("productInfo");
						Product product = new Product();
						product.setId(productInfo.getString("id"));
						product.setName(productInfo.getString("productName"));
						product.setBrand(productInfo.getString("brandName"));
						product.setIconUrl(productInfo.getString("coverUrl"));
						ac.setProduct(product);
					}
					list.add(ac);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Returns two parallel lists: content holds picUrl values and contentId holds id values, and
	 * index i in both belongs to the same album element.
	 */
	public static Map<String, Object> parseAlbumList(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<String> list = new ArrayList<String>();
				List<String> listId = new ArrayList<String>();
				JSONObject obj;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					list.add(obj.getString("picUrl"));
					listId.add(obj.getString("id"));
				}
				map.put("content", list);
				map.put("contentId", listId);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Maps each element to a Friend with id, nickname, headIcoUrl and latestSign, all required.
	 */
	public static Map<String, Object> parseGetElites(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<Friend> list = new ArrayList<Friend>();
				JSONObject obj;
				Friend friend;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					friend = new Friend();
					friend.setUid(obj.getString("id"));
					friend.setNickname(obj.getString("nickname"));
					friend.setIconUrl(obj.getString("headIcoUrl"));
					friend.setLatestSign(obj.getString("latestSign"));

					list.add(friend);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Same mapping to Friend as parseGetElites.
	 */
	public static Map<String, Object> parseFavorite(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				JSONArray array = json.getJSONArray("content");
				List<Friend> list = new ArrayList<Friend>();
				JSONObject obj;
				Friend friend;
				for (int i = 0; i < array.length(); i++) {
					obj = array.getJSONObject(i);
					friend = new Friend();
					friend.setUid(obj.getString("id"));
					friend.setNickname(obj.getString("nickname"));
					friend.setIconUrl(obj.getString("headIcoUrl"));
					friend.setLatestSign(obj.getString("latestSign"));
					list.add(friend);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * Returns a flat string map for a product found by bar code. productName is required and the
	 * other keys appear only when present in the JSON. brandNames is stored under the singular key
	 * brandName, while brandIds keeps its name.
	 */
	public static Map<String, String> parseBarCode(String responseStr) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject obj = jsonObject.getJSONObject("obj");
				map.put("productName",
						obj.getString("productName"));
				if (obj.has("brandNames"))
					map.put("brandName", obj.getString("brandNames"));

				if (obj.has("brandIds")) {
					map.put("brandIds", obj.getString("brandIds"));
				}

				if (obj.has("coverUrl")) {
					map.put("coverUrl", obj.getString("coverUrl"));
				}

				if (obj.has("defalutGuaranteePeriod")) {
					map.put("defalutGuaranteePeriod",
							obj.getString("defalutGuaranteePeriod"));
				}

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Only id is required per product. defalutGuaranteePeriod is stored as openShelf, the same
	 * field parseProductList fills from openedGuaranteePeriod.
	 */
	public static Map<String, Object> parseSearchProduct(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				List<Product> list = new ArrayList<Product>();
				JSONArray array = json.getJSONArray("content");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					Product p = new Product();
					p.setId(obj.getString("id"));
					if (obj.has("productName"))
						p.setName(obj.getString("productName"));
					if (obj.has("brandName"))
						p.setBrand(obj.getString("brandName"));
					if (obj.has("coverUrl"))
						p.setIconUrl(obj.getString("coverUrl"));
					if (obj.has("defalutGuaranteePeriod"))
						p.setOpenShelf(obj.getString("defalutGuaranteePeriod"));

					list.add(p);
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Flattens categories into one list, where each category adds a header Product followed by its
	 * userProducts. Two categories with 3 and 1 products give 6 entries: header, 3 products,
	 * header, 1 product. totalCount is copied from the pager unchanged, so it need not match the
	 * list size once headers are added.
	 */
	public static Map<String, Object> parseProductList(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject json = jsonObject.getJSONObject("pager");
				map.put("totalCount", json.getInt("totalCount"));
				ArrayList<Product> list = new ArrayList<Product>();
				JSONArray array = json.getJSONArray("content");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					// category header row, marked with item -1
					Product header = new Product();
					// The header's id is the category id, and its title fills both name and
					// categoryName.
					header.setId(obj.getString("id"));
					header.setName(obj.getString("title"));
					header.setCategoryName(obj.getString("title"));
					header.setItem(-1);
					list.add(header);

					JSONArray products = obj.getJSONArray("userProducts");
					for (int j = 0; j < products.length(); j++) {
						JSONObject userProduct = products.getJSONObject(j);
						Product p = new Product();
						p.setId(userProduct.getString("id"));
						// updateTime is required and keeps only the text before the first space,
						// as in parseHeadLines.
						p.setUpdateTime(userProduct.getString("updateTime").split(" ")[0]);
						if (userProduct.has("productName"))
							p.setName(userProduct.getString("productName"));
						if (userProduct.has("brandName"))
							p.setBrand(userProduct.getString("brandName"));
						p.setCategoryName(userProduct.getString("categoryName"));
						p.setIconUrl(userProduct.getString("coverUrl"));
						// buyDate is set only when non-empty and not equal to that fixed literal.
						if (!StringUtils.isEmpty(userProduct.getString("buyDate")) && !userProduct.getString("buyDate").equals("请选择购买时间")) {
							p.setTime(userProduct.getString("buyDate"));
						}
						// status is stored as isOpened; only the value 2 selects the opened-shelf
						// calculation below.
						p.setIsOpened(userProduct.getInt("status"));
						p.setOpenShelf(userProduct.getString("openedGuaranteePeriod"));
						// price and openedDate are read as text first so that empty values are
						// skipped; getDouble would throw on an empty price.
						if (!StringUtils.isEmpty(userProduct.getString("price")))
							p.setPrice(userProduct.getDouble("price"));
						if (!StringUtils.isEmpty(userProduct.getString("openedDate")))
							p.setOpenTime(userProduct.getString("openedDate"));
						p.setgTime(userProduct.getString("guaranteePeriod"));
						int openedDaysLeft;
						int guaranteeDaysLeft;
						// opened with a finite shelf life: remaining days is the earlier of both expiry dates
						if (p.getIsOpened() == 2 && !p.getOpenShelf().equals("∞")) {
							// openShelf holds a month count with an M suffix: "6M" gives 6 months
							// added to openedDate by DateUtil.nextMonth. A value of any other
							// shape makes parseInt throw and aborts the whole list.
							Date gqDate = DateUtil.nextMonth(DateUtil.stringtoDate(p.getOpenTime(), "yyyy-MM-dd"), Integer.parseInt(p.getOpenShelf().replace("M", "")));
							openedDaysLeft = (int) DateUtil.dayDiffCurrAfter(gqDate);
							guaranteeDaysLeft = (int) DateUtil.dayDiffCurrAfter(p.getgTime());
							// Keeps the smaller of the two DateUtil.dayDiffCurrAfter results: 40
							// and 25 give a shelf of 25, while 10 and 25 keep 10.
							if (openedDaysLeft > guaranteeDaysLeft) {
								openedDaysLeft = guaranteeDaysLeft;
							}
							p.setShelf(openedDaysLeft);
						} else {
							// When the product is not opened (status not 2) or openShelf is "∞",
							// the shelf comes from guaranteePeriod alone.
							p.setShelf((int) DateUtil.dayDiffCurrAfter(p
									.getgTime()));
						}
						// markDelete is required, so a product without it aborts the list with no
						// content key.
						p.setMarkDelete(userProduct.getBoolean("markDelete"));
						list.add(p);
					}
				}
				map.put("content", list);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Builds one Account from obj. Every field is required, with mobileNo stored as the phone and
	 * currIntegral read as an int.
	 */
	public static Map<String, Object> parseUserInfo(String responseStr) {
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			JSONObject jsonObject = new JSONObject(responseStr);
			String errorMsg = jsonObject.getString("msg");
			if (StringUtils.isEmpty(errorMsg)) {
				JSONObject obj = jsonObject.getJSONObject("obj");
				Account account = new Account();
				account.setUid(obj.getString("id"));
				account.setUserName(obj.getString("username"));
				account.setPhone(obj.getString("mobileNo"));
				account.setHeadIcoUrl(obj.getString("headIcoUrl"));
				account.setNikeName(obj.getString("nickname"));
				account.setSign(obj.getString("latestSign"));
				account.setCurrIntegral(obj.getInt("currIntegral"));
				account.setInviteNo(obj.getString("inviteNo"));

				map.put("content", account);

			} else {
				map.put("errorMsg", errorMsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
