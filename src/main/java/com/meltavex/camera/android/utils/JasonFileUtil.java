/*
 * Keeps a per-user disk cache of JSON and plain text, with one file per registered type key and
 * optional parameter, under the app's external or internal cache directory. Public entry points,
 * called directly or through the alias methods at the end, take the class lock and work through a
 * single lazily built instance. Creating that instance scans the user's cache folder once. The
 * scan deletes files that break the naming scheme or belong to unregistered keys, trims each key
 * to its capacity, and fills the path lists kept in itemInfoMap. Writes go through addCacheFile,
 * which replaces a same-named file and evicts the earliest-listed files of that key to stay within
 * capacity, then writes UTF-8 bytes. Reads search only those in-memory path lists, so a file on
 * disk is found only after the scan or a write has recorded it.
 */
package com.meltavex.camera.android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JasonFileUtil {
	/**
	 * Shared by every caller and keyed by the JASONCACHETYPE values. A key missing from this map
	 * has its files deleted by the scan, is never found by findFilePath, and cannot be written
	 * because addCacheFile reads its path list.
	 */
	private static Map<String, JasonItemInfo> itemInfoMap ; 
	
	/**
	 * Joins user id, key, param and the ".txt" suffix in file names. initialize also splits names
	 * on it, so no key value may contain "_", or items[1] would be only part of the key.
	 */
	private String separator = "_";
	static {
		itemInfoMap = new HashMap<String, JasonFileUtil.JasonItemInfo>();
		// Capacity 1 keeps a single file for the key in the user folder. The two keys registered
		// with 50 below get a subdirectory of their own and keep up to 50 files, one per param.
		itemInfoMap.put(JASONCACHETYPE.albumInfo, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.mayKnowsFriendInfo, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.nameCardInfo, new JasonItemInfo(50));
		itemInfoMap.put(JASONCACHETYPE.profileUser, new JasonItemInfo(1));

		itemInfoMap.put(JASONCACHETYPE.profileBriefUser, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profilePage, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profileVisitor, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profileCover, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profileFeed, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profileGroup, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profileRp, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.profileEmotion, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.groupProfileFeed, new JasonItemInfo(50));
		itemInfoMap.put(JASONCACHETYPE.hotGroups, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.groupInfoLatestFeed, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.friendCommunityList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.dailyHotSpot, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.worldAccountList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.seeWorldAccountMessageList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.recommendSubscribeAccountListType, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.worldFeedList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.focusPersonalList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.focusOnMeList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.photoTagList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.massOrgNearActivity, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.discoverContent, new JasonItemInfo(1));
		
		
		itemInfoMap.put(JASONCACHETYPE.activityIniteFriend, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.stampLibraryContent, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.stampLibraryHorizontalContent, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.newsfeedContentForWithoutLogin, new JasonItemInfo(1));
		
		itemInfoMap.put(JASONCACHETYPE.discoverMoreTagContent, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.discoverMoreHotTopicContent, new JasonItemInfo(1));
		
		itemInfoMap.put(JASONCACHETYPE.photoAddHotTagList, new JasonItemInfo(1));
		itemInfoMap.put(JASONCACHETYPE.newsfeedPopularityList, new JasonItemInfo(1));
		
	}

	/**
	 * Created and scanned once, under the class lock taken by getInstance or by the static
	 * synchronized caller.
	 */
	private static JasonFileUtil instance = null;
	private static synchronized JasonFileUtil getInstance() {
		if (instance == null) {
			instance = new JasonFileUtil();
			if (instance != null) {
				instance.initialize();
			}
		}
		return instance;
	}
	
	/**
	 * With user 42 and external storage mounted, this yields "<external cache>/JasonFileCache/42".
	 * It falls back to the internal cache dir when storage is not mounted or getExternalCacheDir
	 * returns null, and returns null only if both are unavailable.
	 */
	private static String getCacheRoot() {
		String cachePath = null;
		Context context = RenrenApplication.getContext();
		boolean exist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		File externalDir = exist ? context.getExternalCacheDir() : null;
		File innerDir = context.getCacheDir();
		File cacheDir = externalDir != null ? externalDir : innerDir;
		if (cacheDir == null) {
			return cachePath;
		}
		// Variables.user_id is read on every call, so each user gets a separate folder.
		cachePath = cacheDir + File.separator + "JasonFileCache" + File.separator + Variables.user_id;

		return cachePath;
	}

	/**
	 * Runs once, from getInstance. It rebuilds each registered key's path list from what is on
	 * disk, because nothing else records files left by an earlier process.
	 */
	private void initialize() {
		String cacheDir = getCacheRoot();
		if (cacheDir == null)
			return;
		File dir = new File(cacheDir);
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		File[] files = null;
		// Errors from listing, including OutOfMemoryError, are only printed; files then stays null
		// and the scan is skipped.
		try {
			files = dir.listFiles();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (files == null || files.length == 0)
			return;
		for (File fs : files) {
			// 非法情况属异类情况，直接从这些异常处删除文件
			if (fs == null || !fs.exists())
				continue;
			String name = fs.getName();
			if (name == null)
				continue;
			JasonItemInfo info = null;
			// A subdirectory is named after its key, as getCacheDir builds for keys with capacity
			// above 1.
			if (fs.isDirectory()) {
				info = itemInfoMap.get(name);
				// With a null param the prefix is "42_NameCardInfo", which every file of that key
				// for the current user starts with.
				String prefix = buildFileKey(name, null);
				File[] files2 = null;
				try {
					files2 = fs.listFiles();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (files2 == null)
					continue;
				if (info != null) {
					if (info.paths == null) { 
						info.paths = new ArrayList<String>();
					}
					for (File f2 : files2) {
						if (f2 == null || !f2.exists()) {
							continue;
						}
						if (f2.getName() == null) {
							continue;
						}
						if (f2.getName().startsWith(prefix)) {
							info.paths.add(f2.getAbsolutePath());
						} else {
							f2.delete();
						}
					}
					// Trims an over-capacity key from the front of the list, which follows
					// listFiles order. With capacity 50 and 53 files, the first three listed are
					// deleted.
					int size = info.paths.size();
					if(files2!=null && size > info.capacity) {
						// i is never incremented, so index 0 is removed on each pass. The break on
						// a failed or missing delete keeps the loop from spinning forever on the
						// same entry.
						for(int i=0; i<info.paths.size() && info.paths.size() > info.capacity; ) {
							String fileName = info.paths.get(i);
							File f = new File(fileName);
							if(f!=null && f.exists()) {
								boolean success = f.delete();
								if(success) {
									info.paths.remove(i);
								} else {
									break;
								}
							} else {
								break;
							}
						}
					}
					
					itemInfoMap.put(name, info);
				} else {
					for (File f2 : files2) {
						if (f2 != null && f2.exists()) {
							f2.delete();
						}
					}
					if (fs != null && fs.exists()) {
						fs.delete();
					}
				}

			} else {
				try {
					// "42_ProfileUser_.txt" splits into ["42", "ProfileUser", ".txt"], so items[1]
					// is the key.
					String[] items = name.split(separator);
					if (items == null) {
						if (fs != null && fs.exists()) {
							fs.delete();
						}
						continue;
					}
					// A name with no "_" gives a single element and cannot belong to the scheme,
					// so the file is removed.
					if(items.length < 2) {
						if (fs != null && fs.exists()) {
							fs.delete();
						}
						continue;
					}
					String key = items[1];
					info = itemInfoMap.get(key);
					if (info != null) {
						String prefix = buildFileKey(key, null);
						boolean needsDelete = true;
						if (prefix != null) {
							// The name must begin with the current user's id and this key.
							// Otherwise the file is deleted, as are files of unregistered keys
							// below.
							if (name.startsWith(prefix)) {
								if (info.paths == null) {
									info.paths = new ArrayList<String>();
								}
								info.paths.add(fs.getAbsolutePath());
								needsDelete = false;
								itemInfoMap.put(key, info);
							}
						}
						if (needsDelete) {
							if (fs != null && fs.exists()) {
								fs.delete();
							}
						}
					} else {
						if (fs != null && fs.exists()) {
							fs.delete();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keys with capacity 1 live directly in the user folder. Larger keys get "<root>/<key>", for
	 * example ".../42/NameCardInfo".
	 */
	private String getCacheDir(String key) {
		String cacheDir = getCacheRoot();
		if (cacheDir == null)
			return null;
		JasonItemInfo info = itemInfoMap.get(key);
		if (info != null) {
			if (info.capacity > 1) {
				cacheDir += File.separator + key;
			}
		}
		return cacheDir;
	}

	/**
	 * User 42, key "NameCardInfo", param "7" gives "42_NameCardInfo_7"; a null or empty param
	 * gives "42_NameCardInfo".
	 */
	private String buildFileKey(String key, String param) {
		String fileName = null;
		if (param == null || TextUtils.isEmpty(param)) {
			fileName = Variables.user_id + separator + key;
		} else {
			fileName = Variables.user_id + separator + key + separator + param;
		}
		return fileName;
	}

	/**
	 * Appends "_" and ".txt", so the example becomes ".../42/NameCardInfo/42_NameCardInfo_7_.txt".
	 * The "_" before ".txt" is what the bounded matches in findFilePath and removeItemFiles rely
	 * on.
	 */
	private String buildFilePath(String key, String param) {
		String cacheDir = getCacheDir(key);
		if (cacheDir == null) {
			return null;
		}
		String fileName = buildFileKey(key, param);
		String type = ".txt";
		fileName += separator + type;
		String filePath = cacheDir + File.separator + fileName;
		return filePath;
	}

	/**
	 * Consults only the in-memory list, never the disk, and returns the first entry whose path
	 * holds the bounded file key.
	 */
	private String findFilePath(String key, String param) {
		JasonItemInfo info = itemInfoMap.get(key);
		// Bounded by the path separator and the "_" before ".txt", so param "5&1" does not find "5&12".
		String match = File.separator + buildFileKey(key, param) + separator;
		if (info != null) {
			if (info.paths != null) {
				for (int i = 0; i < info.paths.size(); i++) {
					// Substring match, not equality. An empty param yields "/42_Key_", which is
					// contained in every file of that key, so the first listed path is returned.
					if (info.paths.get(i).contains(match)) {
						return info.paths.get(i);
					}
				}
			}
		}

		return null;
	}

	/**
	 * The key must be registered, since its path list is read without a null check. It returns
	 * whether a new empty file was created and appended to the list.
	 */
	private boolean addCacheFile(String key, String param, String filePath) {

		boolean ret = false;
		if (TextUtils.isEmpty(filePath))
			return ret;
		String root = getCacheDir(key);
		if (root == null)
			return ret;
		File dir = new File(root);
		// mkdirs is needed the first time a key with capacity above 1 is written, because its
		// subdirectory may not exist yet.
		if ((!dir.exists())) {
			dir.mkdirs();
		}
		JasonItemInfo info = itemInfoMap.get(key);
		//首先删除重复的文件
		String prefix = buildFileKey(key, param);
		String fileName = new File(filePath).getName();
		// Drops any earlier file with the same name so that a rewrite replaces the old entry
		// instead of counting twice. i-- keeps the loop on the element that slid into the removed
		// slot.
		for (int i = 0; i < info.paths.size(); i++) {
			String p = info.paths.get(i);
			File f = new File(p);
			if (f.getName().equals(fileName)) {
				if (f.exists()) {
					boolean tmpRet = f.delete();
					if (tmpRet) {
						info.paths.remove(i--);
					}
				}
			}
		}
		int size = info.paths.size();
		if (info != null && info.paths != null) {
			// Eviction walks the list from the front, skipping this param's own file, and stops
			// once size drops below capacity.
			if (size >= info.capacity) {
				for (int i = 0; i < info.paths.size(); i++) {
					if (size < info.capacity) {
						break;
					}
					String p = info.paths.get(i);
					File f = new File(p);
					if (!f.getName().equals(fileName)) {
						if (f.exists()) {
							boolean tmpRet = f.delete();
							if (tmpRet) {
								size--;
								info.paths.remove(i--);
							}
						}
					}
				}
			}
		}
		// createNewFile returns false if the file is still there, for example after a failed
		// delete. The path is then not appended again, so the list holds each path at most once.
		File recentFile = new File(filePath);
		try {
			ret = recentFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (ret) {
			info.paths.add(filePath);
		}
		itemInfoMap.put(key, info);

		return ret;
	}

	/**
	 * Locks on the class, gets or builds the instance, and turns any exception into a false
	 * result.
	 */
	private static synchronized boolean writeTextSafely(String key, String param, String text) {

		boolean ret = false;
		try {
			JasonFileUtil instance = JasonFileUtil.getInstance();
			if (instance != null) {
				ret = instance.writeText(key, param, text);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * The return value of addCacheFile is ignored; the text is written whenever the file exists,
	 * whether it was just created or left over.
	 */
	private synchronized boolean writeText(String key, String param, String text) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		if (text == null) {
			return false;
		}
		boolean ret = false;
		String filePath = buildFilePath(key, param);
		if (filePath == null)
			return ret;
		addCacheFile(key, param, filePath);
		File file = new File(filePath);
		if (file != null && file.exists()) {
			try {
				// Opening the stream truncates the file, so old content is replaced, not appended.
				FileOutputStream fos = new FileOutputStream(file);
				if (text != null) {
					try {
						fos.write(text.getBytes("UTF-8"));
						fos.flush();
						// true only after both write and flush succeed; any failure in them leaves
						// false.
						ret = true;
					} catch (IOException e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * An empty param stores the key's single unparameterised file, "42_Key_.txt".
	 */
	private static synchronized boolean saveText(String key, String text) {
		return writeTextSafely(key, "", text);
	}

	/**
	 * Returns null for an empty key, an unrecorded path, or a missing file.
	 */
	private synchronized String readText(String key, String param) {
		if (TextUtils.isEmpty(key))
			return null;
		String text = null;
		String filePath = findFilePath(key, param);
		if (filePath == null)
			return null;
		File file = new File(filePath);
		if (file != null && file.exists()) {
			long length = file.length();
			try {
				FileInputStream fis = new FileInputStream(file);
				// Sized from the file length and filled by a single read call. The cast to int
				// assumes the file is under 2 GB.
				byte[] data = new byte[(int) (length + 1)];
				try {
					fis.read(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					text = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return text;
	}

	/**
	 * Unlike writeTextSafely, this also catches OutOfMemoryError, returning null in every failure
	 * case.
	 */
	private static synchronized String loadText(String key, String param) {
		String text = null;
		try {
			JasonFileUtil instance = JasonFileUtil.getInstance();
			if (instance != null) {
				text = instance.readText(key, param);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return text;
	}

	/**
	 * With an empty param the bounded match is "/42_Key_", so the first recorded file of the key
	 * is returned.
	 */
	private static synchronized String loadTextByType(String key) {
		return loadText(key, "");
	}

	/**
	 * Serialises with toJsonString and writes the UTF-8 bytes. Failures are only printed, as the
	 * method returns nothing.
	 */
	private synchronized void writeJson(String key, String param, JsonValue object) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (object == null) {
			return;
		}
		String filePath = buildFilePath(key, param);
		if (filePath == null)
			return;
		addCacheFile(key, param, filePath);
		File file = new File(filePath);
		if (file != null && file.exists()) {
			try {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					String text = object.toJsonString();
					if (text != null) {
						fos.write(text.getBytes("UTF-8"));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes every recorded file of the key whose path holds "/" + file key + "_". An entry
	 * leaves the list only when its delete succeeds. An empty param gives "/42_Key_", which
	 * matches and clears all files of that key.
	 */
	public static synchronized void removeItemFiles(String key, String param) {
		try {
			JasonFileUtil instance = JasonFileUtil.getInstance();
			if (instance != null) {
				String cacheDir = instance.getCacheDir(key);
				if (cacheDir == null) {
					return;
				}
				File dir = new File(cacheDir);
				// If the key's directory is absent, nothing is deleted and the path list is left
				// untouched.
				if (!dir.exists() || !dir.isDirectory()) {
					return;
				}
				JasonItemInfo info = itemInfoMap.get(key);
				String match = File.separator + instance.buildFileKey(key, param) + instance.separator;
				if (info != null) {
					if (info.paths != null) {
						Iterator<String> it = info.paths.iterator();
						while (it.hasNext()) {
							String path = it.next();

							if (path.contains(match)) {
								File f = new File(path);
								if (f != null && f.exists()) {
									boolean ret = f.delete();
									if (ret) {
										it.remove();
									}
								}
							}
						}
					}
				}
				itemInfoMap.put(key, info);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null keys, empty keys and null values are ignored by writeJson; exceptions are printed,
	 * never thrown.
	 */
	public static synchronized void saveJsonWithKey(String key, String param, JsonValue json) {
		try {
			JasonFileUtil instance = JasonFileUtil.getInstance();
			if (instance != null) {
				instance.writeJson(key, param, json);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike removeItemFiles, the match is not bounded by separators, so param "5" also removes
	 * "42_Key_51_.txt".
	 */
	private void removeKeyFiles(String key, String param) {
		String cacheDir = getCacheDir(key);
		if (cacheDir == null) {
			return;
		}
		File dir = new File(cacheDir);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		JasonItemInfo info = itemInfoMap.get(key);
		String match = buildFileKey(key, param);
		if (info != null) {
			if (info.paths != null) {
				Iterator<String> it = info.paths.iterator();
				while (it.hasNext()) {
					String path = it.next();

					if (path.contains(match)) {
						File f = new File(path);
						if (f != null && f.exists()) {
							boolean ret = f.delete();
							if (ret) {
								it.remove();
							}
						}
					}
				}
			}
		}
		itemInfoMap.put(key, info);
	}

	/**
	 * Parses with JsonParser; a parse or read failure leaves json null.
	 */
	private synchronized JsonValue readJson(String key, String param) {
		if (TextUtils.isEmpty(key))
			return null;
		JsonValue json = null;
		String filePath = findFilePath(key, param);
		if (filePath == null)
			return null;
		File file = new File(filePath);
		if (file != null && file.exists()) {
			long length = file.length();
			try {
				FileInputStream fis = new FileInputStream(file);
				byte[] data = new byte[(int) (length + 1)];
				try {
					fis.read(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					String text = new String(data, "UTF-8");
					json = JsonParser.parse(text);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		return json;
	}

	/**
	 * Returns null when the key is empty or unregistered, when no file is recorded, or when any
	 * error occurs.
	 */
	public static synchronized JsonValue loadJson(String key, String param) {
		JsonValue json = null;
		try {
			JasonFileUtil instance = JasonFileUtil.getInstance();
			if (instance != null) {
				json = instance.readJson(key, param);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Loads the unparameterised file, or with the empty-param match the first recorded file of the
	 * key.
	 */
	public static synchronized JsonValue loadJsonByType(String key) {
		return JasonFileUtil.loadJson(key, "");
	}

	/**
	 * Writes "42_Key_.txt"; with capacity 1 this evicts any parameterised file of the same key.
	 */
	public static synchronized void saveJson(String key, JsonValue json) {
		JasonFileUtil.saveJsonWithKey(key, "", json);
	}

	/**
	 * The values are used both as itemInfoMap keys and inside file and directory names, so they
	 * must stay free of "_" and of path separators.
	 */
	public static class JASONCACHETYPE {
		public static String albumInfo = "AlbumInfo";
		public static String mayKnowsFriendInfo = "MayKnowsFriendInfo";
		public static String nameCardInfo = "NameCardInfo";
		public static String profileUser = "ProfileUser";

		public static String profileBriefUser = "ProfileBriefUser";
		public static String profilePage = "ProfilePage";
		public static String profileVisitor = "ProfileVisitor";
		public static String profileCover = "ProfileCover";
		public static String profileFeed = "ProfileFeed";
		public static String profileGroup = "ProfileGroup";
		public static String profileRp = "ProfileRp";
		public static String profileEmotion= "ProfileEmotion";
		public static String groupProfileFeed = "GroupProlileFeed";
		public static String groupInfoLatestFeed = "GroupInfoLatestFeed";
		public static String dailyHotSpot = "DailyHotSpot";
		public static String massOrgNearActivity = "MassOrgNearActivity";
		public static String discoverContent = "DiscoverContent";
		
		
		public static String stampLibraryContent = "StampLibraryContent";
		public static String stampLibraryHorizontalContent = "StampLibraryHorizontalContent";
		public static String newsfeedContentForWithoutLogin = "NewsfeedContentForWithoutLogin";
		public static String discoverMoreTagContent = "DiscoverMoreTagContent";
		public static String discoverMoreHotTopicContent = "DiscoverMoreHotTopicContent";
		
		public static String worldAccountList = "WorldAccountList";
		
		
		public static String seeWorldAccountMessageList = "SeeWorldAccountMessageList";
		
		public static String hotGroups = "HotGroups";
		
		public static String recommendSubscribeAccountListType = "RecommendSubscribeAccountListType";
		
		public static String focusPersonalList = "FocusPersoanlList";
		
		public static String focusOnMeList = "FocusOnMeList";
		
		public static String worldFeedList = "worldFeedList";
		
		public static String friendCommunityList = "friendCommunityList";
		
		public static String photoTagList = "photoTagList";
		
		public static String activityIniteFriend = "activityIniteFriend";
		
		public static String photoAddHotTagList = "photoAddHotTagList";
		
		public static String newsfeedPopularityList = "newsfeedPopularityList";
		
		
		
		
	};

	/**
	 *
	 * 一个ITEM包含的会被缓存的文件的数量
	 *
	 */
	static class BaseJasonItemInfo {
		/**
		 * Maximum number of files kept for one key. Values above 1 also place the key's files in a
		 * subdirectory.
		 */
		int capacity;

		public BaseJasonItemInfo(int cap) {
			capacity = cap;
		}
	};

	static class JasonItemInfo extends BaseJasonItemInfo {
		/**
		 * Absolute paths in insertion order; eviction in addCacheFile and initialize deletes from
		 * the front.
		 */
		ArrayList<String> paths;

		public JasonItemInfo(int cap) {
			super(cap);
			paths = new ArrayList<String>();

		}
	};

	// The names the callers use for the methods above.
	public static void saveJsonCache(String key, String param, JsonValue json) {
		saveJsonWithKey(key, param, json);
	}

	/**
	 * Same as the three-argument saveJsonCache.
	 */
	public static void saveCache(String key, String param, JsonValue json) {
		saveJsonWithKey(key, param, json);
	}

	public static void saveJsonCache(String key, JsonValue json) {
		saveJson(key, json);
	}

	public static void saveJsonByType(String key, JsonValue json) {
		saveJson(key, json);
	}

	/**
	 * An empty param clears every recorded file of the key.
	 */
	public static void clearJsonByType(String key, String param) {
		removeItemFiles(key, param);
	}

	/**
	 * Reads the key's unparameterised cache entry.
	 */
	public static JsonValue loadJsonCache(String key) {
		return loadJsonByType(key);
	}
}
