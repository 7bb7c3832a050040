/*
 * Keeps the process-wide state of like packages: which package's likes are in use (or the likes of
 * all stored packages in random mode), the common likes and decoded bitmaps. It mirrors changes
 * into the database through DAO objects. In-memory lists are mostly changed on the caller's
 * thread, while every database write is handed to a cached thread pool. Lookups made through
 * LikePkgDao's static methods can therefore briefly lag behind the cache. The static initializer
 * loads the in-use package, or enters random mode, on first use of the class. Other components
 * learn of changes through local broadcasts, and the builders turn a package's ratio, VIP level
 * and limit counts into colored text.
 */
package com.meltavex.camera.android.like.type;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.CommonLikeDao;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.LikeDao;
import com.meltavex.camera.android.dao.LikePkgDao;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.model.LikeModel;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.FileUtils;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All members are static and the constructor is private, so the class acts as one shared store
 * whose state lives as long as the process.
 */
public final class LikePkgManager {
    
    /**
     * True when usingLikes holds the likes of every stored package except id 1 rather than those
     * of one chosen package. It is set by enterRandomMode and initLikePkg and cleared by
     * setInUsePkg. addLike reads it to decide whether a finished package joins the caches at once.
     */
    private static boolean inRandomMode = false;
    private static String TAG = "LikePkgManager";

    /**
     * Actions for local broadcasts. The delete, loaded and set broadcasts carry the package id
     * under pkgIdExtra; the random broadcast carries no extra.
     */
    private static String actionDeleteLikePkg = "com.meltavex.camera.android.ACTION_DELETE_LIKE_PKG";
    private static String actionLoadedLikePkg = "com.meltavex.camera.android.ACTION_LOADED_LIKE_PKG";
    private static String actionSetLikePkg = "com.meltavex.camera.android.ACTION_SET_LIKE_PKG";
    private static String actionRandomLikePkg = "com.meltavex.camera.android.ACTION_RANDOM_LIKE_PKG";
    private static String pkgIdExtra = "pkg_id";
    private static String pkgExtra = "pkg";
    /**
     * Holds the likes of the in-use package, or of all non-default packages in random mode.
     * Executor tasks can write these lists (addLike's task may call setInUsePkg) while callers
     * iterate them. Copy-on-write lists let each iteration run over a snapshot.
     */
    private static List<Like> usingLikes = new CopyOnWriteArrayList<Like>();
    private static List<LikePkg> usingLikePkgs = new CopyOnWriteArrayList<LikePkg>();
    /**
     * Kept apart from packages: initLikePkg, loadCommonLikes and addCommonLike append to it, and
     * clear() never empties it.
     */
    private static List<Like> commonLikes = new CopyOnWriteArrayList<Like>();
    private static LocalBroadcastManager broadcastManager = LocalBroadcastManager
            .getInstance(RenrenApplication.getContext());
    
    /**
     * A cached pool may run each submitted task on its own thread, so tasks submitted one after
     * another have no guaranteed order between them.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    
    static LikeDao likeDao;
    static LikePkgDao likePkgDao;
    static CommonLikeDao commonLikeDao;
    static {
        // If the factory throws NotFoundDAOException, the stack trace is printed and the affected
        // DAO fields stay null.
        try {
            likeDao = (LikeDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE);
            likePkgDao = (LikePkgDao) DAOFactory.getInstance()
                    .getDAO(DAOFactory.DAOTYPE.LIKE_PKG);
            commonLikeDao = (CommonLikeDao) DAOFactory.getInstance().getDAO(
                    DAOFactory.DAOTYPE.LIKE_TYPE);
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
        // Runs on first use of the class. It needs executor, the lists and commonLikeDao declared
        // above, since static initializers run in textual order. A stored in-use package with no
        // likes makes setInUsePkg throw here, which surfaces as an initialization error of the
        // class.
        LikePkg likePkg = LikePkgDao.getInUseLikePkg(RenrenApplication.getContext());
        Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
        initLikePkg(likePkg);
    }
    private LikePkgManager() {

    }
    /**
     * The argument order is swapped relative to LocalBroadcastManager.registerReceiver. Receivers
     * get only broadcasts sent in-process through the send methods below, and should be removed
     * with unregisterReceiver.
     */
    public static void registerReceiver(IntentFilter intent, BroadcastReceiver receiver) {
        broadcastManager.registerReceiver(receiver, intent);
    }
    
    /**
     * Builds the ratio prefix plus a string resource formatted with vipLevel, then
     * limitCountTotal. The whole text gets one color, and the inclusive span lets text inserted at
     * either end take that color too.
     */
    public static SpannableStringBuilder buildUsageCountText(LikePkg likePkg) {
        String ratio = "赞数比 1:" + likePkg.ratio + "  " + String.format(RenrenApplication.getContext()
                .getResources().getString(2131429460), likePkg.vipLevel, likePkg.limitCountTotal);
        SpannableStringBuilder builder = new SpannableStringBuilder(ratio);
        builder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources()
                .getColor(R.color.color_7a4d52)), 0, ratio.length(),
                Editable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
    
    /**
     * Formats the ratio into a string resource and colors the whole result.
     */
    public static SpannableStringBuilder buildRatioText(LikePkg likePkg) {
        String content = String.format(RenrenApplication.getContext().getResources()
                .getString(2131428713), likePkg.ratio);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan span = new ForegroundColorSpan(RenrenApplication.getContext()
                .getResources().getColor(R.color.color_7a4d52));
        builder.setSpan(span, 0, content.length(), Editable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
    /**
     * Applies a newer copy of a like to the local one, but only when the two are equal and their
     * paintedEggs differ. Content is kept without its outer brackets: when both brackets are
     * present, everything from the first '[' to the last ']' is cut to the text between them
     * before parsing. A null or empty parsed new list clears the local eggs and content. Otherwise
     * the new list is kept and written through saveLikeContent, which keys the update by
     * like.type.
     */
    private static void mergeLike(Like origin,Like newLike) {
        if(origin.equals(newLike) && !origin.paintedEggs.equals(newLike.paintedEggs)) {
            // This changes newLike.content in place, so the caller's object also loses its
            // brackets.
            if(newLike.content.contains("[") && newLike.content.contains("]"))
                newLike.content = newLike.content.substring(newLike.content.indexOf("[")+1,newLike.content.lastIndexOf("]"));
            JsonArray newEggs = JsonArray.parseArray(newLike.content);
            if(origin.content.contains("[") && origin.content.contains("]")) {
                origin.content = origin.content.substring(origin.content.indexOf("[")+1,origin.content.lastIndexOf("]"));
            }
            JsonArray originEggs = JsonArray.parseArray(origin.content);
            if (newEggs == null || newEggs.size() == 0) {
                origin.paintedEggs.clear();
                origin.content = "";
                saveLikeContent(origin);
            } else {
                // keep the local paths of eggs that are already on disk
                for (int i = 0;i<newEggs.size();i++) {
                    JsonObject jo = (JsonObject) newEggs.get(i);
                    if(originEggs!=null && originEggs.size()>0) {
                        for(int j = 0;j<originEggs.size();j++) {
                            JsonObject po = (JsonObject) originEggs.get(j);
                            // An old egg matches when num and str are equal and it already has a
                            // local_path. For example, old {num:2,str:"a",local_path:"/x"} and new
                            // {num:2,str:"a"} give the new egg local_path "/x"; the first match
                            // wins.
                            if (po.getNum("num") == jo.getNum("num")
                                    && po.getString("str").equals(jo.getString("str"))
                                    && !TextUtils.isEmpty(po.getString("local_path"))) {
                                jo.put("local_path", po.getString("local_path"));
                                break;
                            }
                        }
                    }
                }
                Methods.logInfo(TAG, origin + " paint egg before update:" + origin.content);
                // The list is serialized again and stripped of its outer brackets, so stored
                // content keeps the same bracketless form it was parsed from.
                String newContent = newEggs.toJsonString();
                if(newContent.contains("[") && newContent.contains("]"))
                    newContent = newContent.substring(newContent.indexOf("[")+1,newContent.lastIndexOf("]"));
                
                origin.paintedEggs.clear();
                origin.paintedEggs.addAll(newLike.paintedEggs);
                origin.content = newContent;
                Methods.logInfo(TAG, origin + " paint egg after update:" + origin.content);
                LikePkgManager.saveLikeContent(origin);
            }
        }
    }
    /**
     * Inserts the like in the background. Once the package reports progress 100, it is treated as
     * complete: in random mode its likes join the caches at once. A background task then makes it
     * the in-use package if no likes are in use, and inserts the package row.
     */
    public static void addLike(final Like newLike, final LikePkg likePkg) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                likeDao.insertLike(RenrenApplication.getContext(), newLike);
            }
        });
        
        if(likePkg.getProgress() == 100) {
            if(inRandomMode) {
                Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
                if(likePkg != null && !Methods.isEmptyCollection(likePkg.likes)) {
                    usingLikes.addAll(likePkg.likes);
                    usingLikePkgs.add(likePkg);
                }
            }
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    // This runs on an executor thread, so setInUsePkg's cache reset happens there
                    // too. getLikeCount is read when the task runs, not when it is submitted.
                    if(LikePkgManager.getLikeCount() == 0) {
                        setInUsePkg(likePkg);
                    }
                    likePkgDao.insertLikePkg(RenrenApplication.getContext(), likePkg);
                }
            });
            
        }
    }
    
    /**
     * 更新新的贴图包
     * @param origin 原贴图包
     * @param newLikePkg
     */
    public static void mergeLikePkg(LikePkg origin, LikePkg newLikePkg) {
        // Does nothing unless the packages are equal. Likes are paired by position, not by
        // identity, and the walk stops at the end of the shorter list. Here oldLike comes from
        // origin and newLike from newLikePkg. A pair is updated only when the two likes are equal
        // and their paintedEggs differ, using the same bracket stripping and local_path carry-over
        // as mergeLike.
        if (origin.equals(newLikePkg)) {
            Iterator<Like> newLikeIte = origin.likes.iterator();
            Iterator<Like> oldLikeIte = newLikePkg.likes.iterator();
            while (newLikeIte.hasNext() && oldLikeIte.hasNext()) {
                Like oldLike = newLikeIte.next();
                Like newLike = oldLikeIte.next();
                if (oldLike.equals(newLike) && !oldLike.paintedEggs.equals(newLike.paintedEggs)) {
                    if(newLike.content.contains("[") && newLike.content.contains("]"))
                        newLike.content = newLike.content.substring(newLike.content.indexOf("[")+1,newLike.content.lastIndexOf("]"));
                    JsonArray newEggs = JsonArray.parseArray(newLike.content);
                    if(oldLike.content.contains("[") && oldLike.content.contains("]")) {
                        oldLike.content = oldLike.content.substring(oldLike.content.indexOf("[")+1,oldLike.content.lastIndexOf("]"));
                    }
                    JsonArray originEggs = JsonArray.parseArray(oldLike.content);
                    // A null or empty new egg list wipes the old like's eggs and content, and the
                    // emptied content is persisted.
                    if (newEggs == null || newEggs.size() == 0) {
                        oldLike.paintedEggs.clear();
                        oldLike.content = "";
                        saveLikeContent(oldLike);
                    } else {
                            for (int i = 0;i<newEggs.size();i++) {
                                JsonObject jo = (JsonObject) newEggs.get(i);
                            if(originEggs!=null && originEggs.size()>0) {
                                for(int j = 0;j<originEggs.size();j++) {
                                    JsonObject po = (JsonObject) originEggs.get(j);
                                    if (po.getNum("num") == jo.getNum("num")
                                            && po.getString("str").equals(jo.getString("str"))
                                            && !TextUtils.isEmpty(po.getString("local_path"))) {
                                        jo.put("local_path", po.getString("local_path"));
                                        break;
                                    }
                                }
                            }
                        }
                        Methods.logInfo(TAG, oldLike + " paint egg before update:" + oldLike.content);
                        String newContent = newEggs.toJsonString();
                        if(newContent.contains("[") && newContent.contains("]"))
                            newContent = newContent.substring(newContent.indexOf("[")+1,newContent.lastIndexOf("]"));
                        
                        oldLike.paintedEggs.clear();
                        oldLike.paintedEggs.addAll(newLike.paintedEggs);
                        oldLike.content = newContent;
                        Methods.logInfo(TAG, oldLike + " paint egg after update:" + oldLike.content);
                        LikePkgManager.saveLikeContent(oldLike);
                    }
                }
            }
        }

    }
    /**
     * Copies the six quota and VIP fields into origin, so cached references see them at once. When
     * immediately is set, newLikePkg (not origin) is written by a background task. Nothing happens
     * if either argument is null.
     */
    public static void updateLikePkg(final LikePkg origin, final LikePkg newLikePkg,boolean immediately) {
        if (origin != null && newLikePkg != null) {
            origin.ratio = newLikePkg.ratio;
            origin.vipOnly = newLikePkg.vipOnly;
            origin.vipLevel = newLikePkg.vipLevel;
            origin.limitCountEnabled = newLikePkg.limitCountEnabled;
            origin.limitCountLeft = newLikePkg.limitCountLeft;
            origin.limitCountTotal = newLikePkg.limitCountTotal;
            if(immediately)
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        likePkgDao.updateLikePkg(RenrenApplication.getContext(), newLikePkg);
                    }
                });
        }
    }
    /**
     * Drops the package from the caches synchronously, then deletes its row in the background.
     * When immediately is set, a second task deletes each existing like file and removes the like
     * rows with this pkg_id through the content resolver. The two tasks may run in either order.
     */
    public static void deleteLikePkg(final LikePkg likePkg,boolean immediately) {
        removeLikePkgFromCache(likePkg);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                likePkgDao.deleteByIds(RenrenApplication.getContext(), String.valueOf(likePkg.id));
            }
        });
        if(immediately) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    List<Like> likes = likeDao.getLikesByPkgId(RenrenApplication.getContext(), likePkg.id);
                    for(Like l : likes) {
                        if (FileUtils.exist(l.localPath)) {
                            FileUtils.deleteFile(l.localPath);
                        }
                    }
                RenrenApplication.getContext().getContentResolver().delete(LikeModel.getInstance().getUri(),"pkg_id=?",new String[]{String.valueOf(likePkg.id)});
                }
            });
        }
        
    }
   
    /**
     * Only flips inUse flags on the given in-memory list: entries equal to likePkg get true and
     * all others false. Nothing changes when the list is empty or lacks the package, and neither
     * the caches nor the database are touched.
     */
    public static void setInUseLikePkg(List<LikePkg> pkgs,LikePkg likePkg) {
        if(!Methods.isEmptyCollection(pkgs) && pkgs.contains(likePkg)) {
            for(LikePkg p : pkgs) {
                if(p.equals(likePkg))
                    p.inUse = true ;
                else 
                    p.inUse = false ;
            }
        }
    }

    /**
     * Zero means no package likes are cached; addLike uses this to promote the first completed
     * package.
     */
    public static int getLikeCount() {
        return usingLikes.size();
    }

    /**
     * Repeats the static block's load: the in-use package from the database, or the random-mode
     * check when there is none.
     */
    private static void loadLikePkg() {
        LikePkg likePkg = LikePkgDao.getInUseLikePkg(RenrenApplication.getContext());
        Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
        initLikePkg(likePkg);
        
    }
    /**
     * With no stored packages it starts LikePkgService instead of loading anything. Otherwise the
     * last package flagged inUse, in list order, wins, and null falls through to initLikePkg's
     * random-mode check.
     */
    private static void loadInUsePkg() {
        LikePkg likePkg = null;
        List<LikePkg> list = null;
        list = LikePkgDao.getAllLikePkgs(RenrenApplication.getContext());
        if (list.isEmpty()) {
            startLikePkgService();
        } else {
            Iterator<LikePkg> ite = list.iterator();
            while (ite.hasNext()) {
                LikePkg pkg = ite.next();
                if (pkg.inUse) {
                    likePkg = pkg;
                }
            }
            Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
            initLikePkg(likePkg);
        }
    }
    private static void logState() {
        Methods.logInfo(TAG, "sLikes|" + usingLikes);
        Methods.logInfo(TAG, "sLikePkgList|" + usingLikePkgs);
    }
    private static void logCommonLikes() {
        new StringBuilder("sCommonLikes|").append(commonLikes);
    }
    
    /**
     * Package id 1 is the one enterRandomMode and removeDefaultPkgs leave out. If it is missing
     * nothing changes; if it has no likes, setInUsePkg throws.
     */
    public static void useDefaultLikePkg() {
        LikePkg defaultPkg = LikePkgDao.getLikePkgById(RenrenApplication.getContext(), 1);
        if(defaultPkg != null)
        setInUsePkg(defaultPkg);
    }
    /**
     * Sets the flag before clearing, then fills the caches with the likes of every stored package
     * except id 1. It announces the change with the random broadcast and clears all inUse flags in
     * the database in the background. The list from getAllLikePkgs is pruned in place through its
     * iterator.
     */
    public static void enterRandomMode() {
        Methods.log("setInRandom");
        inRandomMode = true;
        clear();
        List<LikePkg> pkgs = LikePkgDao.getAllLikePkgs(RenrenApplication.getContext());
        Iterator<LikePkg> ite = pkgs.iterator();
        while(ite.hasNext()) {
            LikePkg pkg = ite.next();
            if(pkg.id == 1) {
                ite.remove();
            }
        }
        for(LikePkg pkg: pkgs) {
            usingLikes.addAll(pkg.likes);
        }
        usingLikePkgs.addAll(pkgs);
        sendRandomBroadcast();
        Methods.logInfo(TAG, "=====set in random begin=====");
        logState();
        Methods.logInfo(TAG, "=====set in random end=====");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                likePkgDao.clearInUseLikePkgs(RenrenApplication.getContext());
            }
        });
    }

    /**
     * Appends every stored common like without checking for entries already present.
     */
    private static void loadCommonLikes() {
        List<Like> list = commonLikeDao.getAllLikes(RenrenApplication.getContext());
        if (!Methods.isEmptyCollection(list)) {
            commonLikes.addAll(list);
            logCommonLikes();
        }
    }

    /**
     * Returns the shared list itself, so changes made by callers alter this class's state.
     */
    public static List<Like> getCommonLikes() {
        return commonLikes;
    }

    public static int getCommonLikeCount() {
        return commonLikes.size();
    }

    /**
     * Returns the shared cache itself, not a copy.
     */
    public static List<Like> getLikes() {
        return usingLikes;
    }

    private static List<LikePkg> getLikePkgs() {
        return usingLikePkgs;
    }

    /**
     * Reads the database on each call. Right after setInUsePkg it can still return the previous
     * package until the background write has run.
     */
    public static LikePkg getCurrentLikePkg() {
        return LikePkgDao.getInUseLikePkg(RenrenApplication.getContext());
    }
    
    public static boolean isInRandom() {
        return inRandomMode;
    }
  
    // true when there are packages and none of them is in use
    private static boolean isAllInUse() {
        List<LikePkg> pkgs = LikePkgDao.getAllLikePkgs(RenrenApplication.getContext());
        if (Methods.isEmptyCollection(pkgs))
            return false;
        Iterator<LikePkg> ite = pkgs.iterator();
        while (ite.hasNext()) {
            LikePkg pkg = ite.next();
            if (pkg.inUse) {
                return false;
            }
        }
        return true;
    }

    public static List<LikePkg> getLikePkgList() {
     return LikePkgDao.getAllLikePkgs(RenrenApplication.getContext());
    }


    private static void sendRandomBroadcast() {
        Intent intent = new Intent(actionRandomLikePkg);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Starts LikePkgService with the application context; the callers here do so when the database
     * holds no packages.
     */
    public static void startLikePkgService() {
        Intent intent = new Intent(RenrenApplication.getContext(), LikePkgService.class);
        RenrenApplication.getContext().startService(intent);
    }

    /**
     * Removes each package from the caches, then deletes all rows in one background call with the
     * ids joined by commas; for example, ids 3, 5 and 7 give "3,5,7". Unlike deleteLikePkg, it
     * deletes no like files or like rows. The task reads the caller's list later, so changing that
     * list after the call changes what gets deleted.
     */
    public static void deleteLikePkgs(final List<LikePkg> list) {
            if (!Methods.isEmptyCollection(list)) {
                for(LikePkg pkg :list) {
                    removeLikePkgFromCache(pkg);
                }
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        StringBuilder sb = new StringBuilder();
                        sb.append(list.get(0).id);
                        for (int i = 1; i < list.size(); i++) {
                            sb.append(",").append(list.get(i).id);
                        }
                        likePkgDao.deleteByIds(RenrenApplication.getContext(), sb.toString());
                    }
                });
            }
    }

    /**
     * Only cached packages that appear in the list (matched by equals) and differ by
     * isLikePkgChanged get their fields copied. The background task then writes every package in
     * the list, changed or not.
     */
    public static void updateLikePkgs(final List<LikePkg> list) {
            if (!Methods.isEmptyCollection(list)) {
                for (LikePkg oldPkg : usingLikePkgs) {
                    if (list.contains(oldPkg)) {
                        LikePkg newPkg = list.get(list.indexOf(oldPkg));
                        if (isLikePkgChanged(oldPkg, newPkg)) {
                            updateLikePkg(oldPkg, newPkg, false);
                        }
                    }
                }
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        Context context = RenrenApplication.getContext();
                        if (!Methods.isEmptyCollection(list)) {
                            for (LikePkg pkg : list) {
                                likePkgDao.updateLikePkg(context, pkg);
                            }
                        }
                    }
                });
            }
    }
    
    /**
     * Removes every entry with id 1 from the caller's list in place.
     */
    public static void  removeDefaultPkgs(List<LikePkg> list) {
        if (!Methods.isEmptyCollection(list)) {
            Iterator<LikePkg> it = list.iterator();
            while (it.hasNext()) {
                if (it.next().id == 1) {
                    it.remove();
                }
            }
        }
        
    }
    /**
     * Compares only the six fields updateLikePkg copies; likes and content are ignored.
     */
    public static boolean isLikePkgChanged(LikePkg oldPkg, LikePkg newPkg) {
        if (oldPkg.ratio != newPkg.ratio || oldPkg.limitCountEnabled != newPkg.limitCountEnabled
                || oldPkg.limitCountTotal != newPkg.limitCountTotal
                || oldPkg.limitCountLeft != newPkg.limitCountLeft
                || oldPkg.vipOnly != newPkg.vipOnly || oldPkg.vipLevel != newPkg.vipLevel) {
            return true;
        }
        return false;
    }
    /**
     * A null package means random mode only when stored packages exist and none is marked in use;
     * with no stored packages nothing is loaded. commonLikes is appended to on every call with the
     * stored likes it does not already contain, not replaced.
     */
    private static void initLikePkg(LikePkg likePkg) {
        if(likePkg != null )
        setInUsePkg(likePkg);
       else {
            List<LikePkg> likePkgList = LikePkgDao.getAllLikePkgs(RenrenApplication.getContext());
            // random mode when there are packages but none of them is in use
            boolean inUse = !Methods.isEmptyCollection(likePkgList);
            if (inUse) {
                for (LikePkg pkg : likePkgList) {
                    if (pkg.inUse) {
                        inUse = false;
                        break;
                    }
                }
            }
           
          // inRandomMode is set here and again inside enterRandomMode. When it ends up false, the
          // caches are left as they were.
          inRandomMode = inUse;
          if(inRandomMode) {
              enterRandomMode();
          }
        }
        List<Like> commonList = commonLikeDao.getAllLikes(RenrenApplication.getContext());
        if (!Methods.isEmptyCollection(commonList)) {
            for (Like l : commonList) {
                if (!commonLikes.contains(l)) commonLikes.add(l);
            }
            logCommonLikes();
        }
    }

    /**
     * Empties the two in-use caches and the bitmap cache, but not commonLikes or inRandomMode.
     * Both setInUsePkg and enterRandomMode call it before refilling.
     */
    public static void clear() {
        Methods.log("clear");
        usingLikes.clear();
        usingLikePkgs.clear();
        LikeCache.clear();
    }

    /**
     * Appends at once without a duplicate check, and inserts the row in the background.
     */
    public static void addCommonLike(final Like like) {
        new StringBuilder("insert common like:").append(like);
        commonLikes.add(like);
        logCommonLikes();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                commonLikeDao.insertLike(RenrenApplication.getContext(), like);
            }
        });
    }

    /**
     * Package entries are matched by equals, and likes by pkgId against pkg.id. Removing inside
     * the loops is allowed because copy-on-write iterators walk a snapshot and never throw
     * ConcurrentModificationException. A null package is ignored.
     */
    public static void removeLikePkgFromCache(LikePkg pkg) {
        if (pkg != null) {
            for (LikePkg p : usingLikePkgs) {
                if(pkg.equals(p)) {
                    usingLikePkgs.remove(p);
                }
            }
            for (Like l : usingLikes) {
                if(pkg.id == l.pkgId) {
                    usingLikes.remove(l);
                }
            }
        }
    }

    /**
     * Upsert keyed by type: if a row of that type exists, only its content is updated; otherwise
     * the full like is inserted. The check and the write run in the same background task.
     */
    public static void saveLike(final Like like) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (likeDao.hasLikeOfType(RenrenApplication.getContext(), like.type)) {
                        likeDao.updateLikeContent(RenrenApplication.getContext(), like.type,
                                like.content);
                    } else {
                        likeDao.insertLike(RenrenApplication.getContext(), like);
                    }
                }
            });
    }

    /**
     * Appends to the current caches without clearing them, and skips null packages and those with
     * no likes.
     */
    private static void addLoadedPkg(LikePkg likePkg) {
        Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
        if(likePkg != null && !Methods.isEmptyCollection(likePkg.likes)) {
            usingLikes.addAll(likePkg.likes);
            usingLikePkgs.add(likePkg);
        }
       
    }

    /**
     * Updates only the content of rows with this type; no row is created when none exists.
     */
    private static void saveLikeContent(final Like like) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    likeDao.updateLikeContent(RenrenApplication.getContext(), like.type,
                            like.content);
                }
            });
    }

    /**
     * Throws IllegalArgumentException for a null or empty package before touching any state.
     * Otherwise it leaves random mode, clears the caches, marks the object in use and makes its
     * likes the only cached ones. The database flag is written later in the background. When
     * called from addLike, this runs on an executor thread.
     */
    public static void setInUsePkg(final LikePkg likePkg) {
        Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
        if (likePkg == null || likePkg.likes.size() == 0) {
            throw new IllegalArgumentException("can not set like pkg to a null or empty pkg");
        }
        inRandomMode = false;
        clear();
        likePkg.inUse = true;
        usingLikes.addAll(likePkg.likes);
        usingLikePkgs.add(likePkg);
        Methods.logInfo(TAG, "======set in use pkg begin=====");
        logState();
        Methods.logInfo(TAG, "======set in use pkg end=====");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                likePkgDao.setInUseLikePkg(RenrenApplication.getContext(), likePkg);
            }
        });
    }

    /**
     * Persists only the limit-count data of the package, in the background.
     */
    public static void savePkg(final LikePkg likePkg) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    likePkgDao.updateLikePkgLimitCount(RenrenApplication.getContext(), likePkg);
                }
            });
    }

    /**
     * When no likes are cached, it first reloads the same way loadInUsePkg does. With no stored
     * packages it starts the service and returns false, since the caches stay empty. The
     * membership test uses Like.equals.
     */
    public static boolean containsLike(Like like) {
        if (usingLikes.isEmpty()) {
            LikePkg likePkg = null;
            List<LikePkg> list = null;
            list = LikePkgDao.getAllLikePkgs(RenrenApplication.getContext());
            if (list.isEmpty()) {
                startLikePkgService();
            } else {
                for(LikePkg lp:list) {
                    if(lp.inUse) likePkg = lp;
                }
                Methods.log(likePkg == null?"likePkg=null":likePkg.toString()+"|likes="+likePkg.likes);
                initLikePkg(likePkg);
            }
        }
        return usingLikes.contains(like);
    }

    /**
     * Non-VIP packages show the ratio only. VIP packages show usage when Variables.isVip
     * is set and loginCount reaches vipLevel, otherwise ratio with the VIP level.
     */
    public static SpannableStringBuilder buildPkgDescription(LikePkg likePkg) {
        if(!likePkg.vipOnly) {
            return buildRatioText(likePkg);
        } else if(Variables.isVip && Variables.loginCount>=likePkg.vipLevel){
           return buildUsageText(likePkg);
        } else {
           return buildRatioCountText(likePkg);
        }
    }

    /**
     * Searches the cached packages first, then falls back to the database by like.pkgId; a package
     * found there is not added to the cache.
     */
    public static LikePkg findPkgByLike(Like like) {
        for(LikePkg p : usingLikePkgs) {
            if(p.id == like.pkgId) {
                return p;
            }
        }
       LikePkg likePkg = LikePkgDao.getLikePkgById(RenrenApplication.getContext(), like.pkgId);
       return likePkg;
    }

    /**
     * Same layout as buildUsageCountText, but the format string takes only vipLevel.
     */
    public static SpannableStringBuilder buildRatioCountText(LikePkg likePkg) {
        String ratio = "赞数比 1:" + likePkg.ratio + "  " + String.format(RenrenApplication
                .getContext().getResources().getString(R.string.ratio_with_vip), likePkg.vipLevel);
        SpannableStringBuilder builder = new SpannableStringBuilder(ratio);
        builder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.color_7a4d52)), 0, ratio.length(),
                Editable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
    
    /**
     * Shows the used count, limitCountTotal minus limitCountLeft, out of limitCountTotal.
     */
    public static SpannableStringBuilder buildUsageText(LikePkg likePkg) {
        String content = "赞数比 1:" + likePkg.ratio + "   使用量 "+(likePkg.limitCountTotal - likePkg.limitCountLeft)+" /"+likePkg.limitCountTotal;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The fixed text before the ratio is 6 characters and the text between the ratio and the
        // used count is 7, so 13 plus the ratio's digit count is where the used count starts. For
        // example, with ratio 5, total 100 and left 40, used is 60 and spans positions 14 to 16,
        // which get the second color. Editing either literal means changing 13.
        int likeCountEndPos = 13 + String.valueOf(likePkg.ratio).length();
        int leftCountEndPos = likeCountEndPos + String.valueOf(likePkg.limitCountTotal -likePkg.limitCountLeft).length();
        ForegroundColorSpan span1 = new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.color_7a4d52));
        ForegroundColorSpan span2 = new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.color_cd3766));
        
        
        builder.setSpan(span1, 0, likeCountEndPos,
                Editable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(span2, likeCountEndPos, leftCountEndPos,
                Editable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(RenrenApplication.getContext().getResources().getColor(R.color.color_7a4d52)), leftCountEndPos, content.length(),
                Editable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * Returns the first cached like with a matching type, otherwise a database lookup, which can
     * find likes of packages not in use.
     */
    public static Like getLikeByType(int type) {
        for (Like like : usingLikes) {
            if (type == like.type) {
                return like;
            }
        }
        Like like = LikeDao.getLikeByType(RenrenApplication.getContext(), type);
        return like;
    }

    /**
     * Lookup order: bitmap cache, cached likes, database, then the file at like.localPath, then
     * the default_like.png asset. Only non-null bitmaps are cached, so a failed decode is retried
     * on the next call. The cache is keyed by type alone and shared with getCommonLikeBitmap, so a
     * common like and a package like with the same type get the same bitmap.
     */
    public static Bitmap getLikeBitmap(int type) {
        Methods.logInfo(TAG, "=====get bmp by type:" + type + "=====");
        logState();
        Bitmap bmp = LikeCache.get(type);
        if (bmp == null) {
            Iterator<Like> ite = usingLikes.iterator();
            Like like = null;
            while (ite.hasNext()) {
                Like li = ite.next();
                if (li.type == type) {
                    like = li;
                    break;
                }
            }
            if (like == null) {
                like = LikeDao.getLikeByType(RenrenApplication.getContext(), type);
            }
            // The options are created even when no like is found, so in that case the asset
            // fallback decodes with default options.
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (like != null) {
                options.inInputShareable = true;
                options.inPurgeable = true;
                bmp = BitmapFactory.decodeFile(like.localPath, options);
            }
            if (bmp == null) {
                AssetManager assetManager = RenrenApplication.getContext().getAssets();
                InputStream is;
                try {
                    is = assetManager.open("default_like.png");
                    bmp = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bmp!=null)
                LikeCache.put(type, bmp);
            return bmp;
        } else {
            return bmp;
        }
    }

    /**
     * Same lookup order and shared cache as getLikeBitmap, but searches commonLikes and
     * commonLikeDao.
     */
    public static Bitmap getCommonLikeBitmap(int type) {

        Methods.logInfo(TAG, "=====get common like bmp by type:" + type + "=====");
        logCommonLikes();
        Bitmap bmp = LikeCache.get(type);
        if (bmp == null) {
            Iterator<Like> ite = commonLikes.iterator();
            Like like = null;
            while (ite.hasNext()) {
                Like li = ite.next();
                if (li.type == type) {
                    like = li;
                    break;
                }
            }
            if (like == null) {
                like = commonLikeDao.getLikeByType(RenrenApplication.getContext(), type);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (like != null) {
                options.inInputShareable = true;
                options.inPurgeable = true;
                bmp = BitmapFactory.decodeFile(like.localPath, options);
            }
            if (bmp == null) {
                AssetManager assetManager = RenrenApplication.getContext().getAssets();
                InputStream is;
                try {
                    is = assetManager.open("default_like.png");
                    bmp = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bmp!=null)
                LikeCache.put(type, bmp);
            return bmp;
        } else {
            return bmp;
        }
    }

    /**
     * Receivers read the package id from pkgIdExtra as an int.
     */
    public static void sendLoadedBroadcast(int pkgId) {
        Intent intent = new Intent(actionLoadedLikePkg);
        intent.putExtra(pkgIdExtra, pkgId);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Carries the id of the deleted package under pkgIdExtra; the caches are not changed here.
     */
    public static void sendDeleteBroadcast(int pkgId) {
        Intent intent = new Intent(actionDeleteLikePkg);
        intent.putExtra(pkgIdExtra, pkgId);
        broadcastManager.sendBroadcast(intent);
    }
    /**
     * Only announces the id; making the package current is setInUsePkg's job.
     */
    public static void sendSetBroadcast(int pkgId) {
        Intent intent = new Intent(actionSetLikePkg);
        intent.putExtra(pkgIdExtra, pkgId);
        broadcastManager.sendBroadcast(intent);
    }
  
    public static void unregisterReceiver(BroadcastReceiver receiver) {
        broadcastManager.unregisterReceiver(receiver);
    }

}
