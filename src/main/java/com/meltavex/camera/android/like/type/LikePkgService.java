/*
 * Runs on the IntentService worker thread to refresh the current like package and the like icon
 * list from the server, only while a session key and sign secret are set. It sends a detail
 * request for the current package, or for package 1 when none is chosen, batched with an icon-list
 * request. The detail response does one of three things: loads a new package, switches to the
 * default and deletes a package that no longer matches, or updates and merges a matching one. The
 * list response loads only icons that are not already among the common likes.
 */
package com.meltavex.camera.android.like.type;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

public class LikePkgService extends IntentService {
    public LikePkgService() {
        super("LikePkgService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!(TextUtils.isEmpty(ServiceProvider.sessionKey) || TextUtils.isEmpty(ServiceProvider.signSecret))) {
            LikePkg currentLikePkg = LikePkgManager.getCurrentLikePkg();
            // Skips the refresh when no package is chosen and random mode is on. With no package
            // and random mode off, package 1 is requested.
            if (currentLikePkg != null || !LikePkgManager.isInRandom()) {
                int i = currentLikePkg == null ? 1 : currentLikePkg.id;
                final LikeParser likeParser = new LikeParser();
                final LikePkg likePkg = currentLikePkg;
                final int i2 = i;
                // The callback compares the fresh package with the one that was current when the
                // request was built, captured in likePkg. It does not use whatever package is
                // current when the response arrives.
                INetResponseWrapper anonymousClass1 = new INetResponseWrapper() {
                    @Override
                    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {

                        LikePkg parseLikePkg = likeParser.parseLikePkg(jsonObject);
                        if (parseLikePkg != null) {
                            if (likePkg == null) {
                                LikeLoader.loadPkg(parseLikePkg);
                                return;
                            } else if (!likePkg.equals(parseLikePkg)) {
                                LikePkgManager.useDefaultLikePkg();
                                if (1 != i2) {
                                    LikePkgManager.deleteLikePkg(likePkg, false);
                                    return;
                                }
                                return;
                            } else {
                                // For an equal package, metadata changes are applied first and the
                                // two packages are merged afterwards.
                                if (LikePkgManager.isLikePkgChanged(likePkg, parseLikePkg)) {
                                    Methods.logInfo("LikePkgManager", "=====update in use pkg begin=====");
                                    Methods.logInfo("LikePkgManager", "before:" + likePkg);
                                    LikePkgManager.updateLikePkg(likePkg, parseLikePkg, true);
                                    Methods.logInfo("LikePkgManager", "after:" + likePkg);
                                    Methods.logInfo("LikePkgManager", "=====update in use pkg end=====");
                                }
                                LikePkgManager.mergeLikePkg(likePkg, parseLikePkg);
                                return;
                            }
                        }
                        return;
                    }
                };
                INetRequest detailRequest = ServiceProvider.getLikeIconPackageDetail(true, i, anonymousClass1);
                // Common likes are read once before sending, so the list response filters against
                // that snapshot. removeAll matches likes with Like.equals.
                final List commonLikes = LikePkgManager.getCommonLikes();

                ServiceProvider.sendBatchRequest(detailRequest, ServiceProvider.getLikeIconList(true, new INetResponseWrapper() {
                    @Override
                    public final void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {

                        List parsePictureLikes = LikeParser.parsePictureLikes(jsonObject);
                        if (!Methods.isEmptyCollection(parsePictureLikes)) {
                            parsePictureLikes.removeAll(commonLikes);
                            LikeLoader.loadLikeList(parsePictureLikes);
                        }
                    }
                }));
            }
        }
    }
}
