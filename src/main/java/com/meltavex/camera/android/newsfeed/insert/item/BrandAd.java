/*
 * Turns a feed item that carries brand advertisement entries into a clickable feed card. The
 * constructor reads the item's ad list and numeric type, keeps the first entry, and builds click
 * listeners whose behavior depends on the type. Codes 3905 and 34400000 share one scheme, 3909 has
 * another, and any other type leaves every listener null. bindView later fills a BrandAdHolder's
 * views from that first entry and attaches those listeners, so it relies on construction having
 * run first. Clicks report statistics through NewsfeedInsertUtil or through ad URLs built by
 * ServiceProvider, then open a web page, a profile, the share flow or a phone call.
 */
package com.meltavex.camera.android.newsfeed.insert.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.DefaultIconUtils;
import com.meltavex.camera.android.img.ImageController;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.camera.android.newsfeed.insert.model.BrandAdData;
import com.meltavex.camera.android.profile.UserFragment2;
import com.meltavex.camera.android.publisher.ShareModel;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.android.webview.InnerWebViewFragment;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends NewsfeedEvent and reads the inherited newsfeedItem field inside its listeners at click
 * time, so each click uses that item's extra info, merchant URL, rank and fetch time as they are
 * when tapped.
 */
public class BrandAd extends NewsfeedEvent {

    /**
     * Brand ad entries taken from the item; only index 0 is ever read, and a null or empty list
     * leaves data null, which makes bindView and fillShareModel do nothing.
     */
    private ArrayList<BrandAdData> dataList;
    /**
     * First entry of dataList, read by every listener when a click happens rather than when the
     * listener is built; null when the item carried no entries.
     */
    BrandAdData data;
    /**
     * Click handlers built in the constructor and handed to the holder's views in bindView; each
     * stays null unless the type is 3905, 34400000 or 3909, and bindView passes them on as they
     * are, null included.
     */
    private View.OnClickListener actionClickListener;
    private View.OnClickListener adClickListener;
    private View.OnClickListener avatarClickListener;
    private View.OnClickListener buttonClickListener;
    private int count;
    private View.OnClickListener descClickListener;
    private int flag;
    private String str1;
    /**
     * Feed item type code; it picks the listener scheme, the URL source in openLink, the report
     * path in the shared listeners, and the images and layout chosen in bindView.
     */
    int type;
    private View.OnClickListener nameClickListener;
    private View.OnClickListener shareClickListener;
    /**
     * Labels for the two buttons of the call-confirmation dialog that the 3909 share listener
     * shows; both are read from string resources when the object is created.
     */
    String cancelLabel = RenrenApplication.getContext().getResources().getString(2131427984);
    String confirmLabel = RenrenApplication.getContext().getResources().getString(2131428626);

    /**
     * Stores the item's ad list and type, then builds the listeners for that type. The listeners
     * are anonymous classes that read data, type and newsfeedItem when clicked, so they see the
     * values held at that moment rather than copies taken here.
     */
    public BrandAd(NewsfeedItem item, MiniPublishFragment root) {
        super(item, root);
        RenrenApplication.getContext().getResources().getString(2131428625);
        RenrenApplication.getContext().getResources().getColor(2131558624);
        this.actionClickListener = null;
        this.adClickListener = null;
        this.avatarClickListener = null;
        this.nameClickListener = null;
        this.descClickListener = null;
        this.shareClickListener = null;
        // dataList and type must be set before the branch below, because the branch tests both of
        // them.
        dataList = item.getBrandAds();
        type = item.getType();
        // With a null or empty list no listener is created here and data stays null, so the card
        // later binds nothing.
        if (dataList != null && dataList.size() > 0) {
            data = dataList.get(0);
            // 3905 and 34400000 share these listeners; inside them, 34400000 reports through
            // reportFeedDetail and opens the entry's own URLs directly, while 3905 builds its URLs
            // through ServiceProvider.buildAdUrl.
            if (type == 3905 || type == 34400000) {
                // Tapping the ad container only reports a click with id "0" and object id 0;
                // bindView attaches this listener only when the type is 34400000 or 3909.
                adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
                    }
                };
                // Opens the ad link through openLink with object id 3; descClickListener below is
                // this same instance, so the description text and the action area behave
                // identically.
                actionClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1, 1, 3);
                    }
                };

                descClickListener = actionClickListener;
                // Avatar tap; clickCount chooses the path. Any value other than 1 opens a web
                // page, while exactly 1 opens the brand's profile page. This listener passes
                // object id 1, and the name listener below passes 2; that is the only difference
                // between them.
                avatarClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.clickCount != 1) {
                            // On this path an empty extra info 2 means nothing happens at all: no
                            // report and no page.
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    // For 34400000 the click is reported with the entry's
                                    // startTime as the id string, and adSubtitle itself is opened
                                    // as the page URL.
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),1,1,3);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",data.adSubtitle);
                                }else {
                                    // Otherwise (3905), adSubtitle becomes the last argument of
                                    // buildAdUrl, the merchant URL is the base, and the built URL
                                    // is the page that opens.
                                    String openUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,1,data.adSubtitle);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",openUrl);
                                }
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("uid",data.startTime);
                            bundle.putString("name",data.brandName);
                            // The profile opens with startTime as the user id and brandName as the
                            // name whether or not extra info 2 is set; only the report that
                            // follows depends on it.
                            UserFragment2.openProfile(RenrenApplication.getContext(),data.startTime,data.brandName);
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),1,1,3);
                                }else {
                                    // For 3905 this path only reports the click: the built ad URL,
                                    // with an empty last argument, is sent as a statistics request
                                    // instead of being opened.
                                    NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,1,""));
                                }
                            }
                        }

                    }
                };
                // Same two paths as the avatar listener, with object id 2 in place of 1 for both
                // the report and the built URL.
                nameClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.clickCount != 1) {
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),2,1,3);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",data.adSubtitle);
                                }else {
                                    String openUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,2,data.adSubtitle);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",openUrl);
                                }
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("uid",data.startTime);
                            bundle.putString("name",data.brandName);
                            UserFragment2.openProfile(RenrenApplication.getContext(),data.startTime,data.brandName);
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),2,1,3);
                                }else {
                                    NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,2,""));
                                }
                            }
                        }
                    }
                };
                // Share tap reports object id 6 only for 34400000, then for both types hands
                // adTitle to the inherited share method, along with the constant 21 and the item's
                // rank and fetch time.
                shareClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 34400000) {
                            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),6,0,3);
                        }
                        share(VarComponent.getTopActivity(),21,newsfeedItem.getRank(),newsfeedItem.getFetchTime(), data.adTitle,"分享链接","分享");
                    }
                };

            }else if (type == 3909) {

                // For 3909 every view opens the entry's landingUrl through openLink, and each view
                // passes its own object id, 1 for the ad container up to 5 for the action area, so
                // reports can tell them apart.
                adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,1);
                    }
                };
                avatarClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,2);
                    }
                };
                nameClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,3);
                    }
                };
                descClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,4);
                    }
                };
                actionClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,5);
                    }
                };
                // For 3909 the share button offers a phone call instead of sharing: the tap
                // reports object id 6 and shows a dialog whose message is the entry's adType, and
                // confirming reports object id 7 and dials the digits found in adType.
                shareClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in a final local so the nested dialog listener can reach it; the
                        // dialog shows and dials the value read at the moment of the tap.
                        final String adType = data.adType;
                        reportAndOpenPage(1,1,6);
                        new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(adType).setPositiveButton(confirmLabel,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportAndOpenPage(1,1,7);
                                dialPhone(adType);
                            }
                        }).setNegativeButton(cancelLabel,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).create().show();
                    }
                };
            }
        }
    }

    /**
     * Reports and opens the ad link for one click, doing nothing when extra info 2 is empty.
     * actionType and objectType only reach buildAdUrl on the non-34400000 path, while objectId is
     * used on both paths.
     */
    private void openLink(int actionType, int objectType, int objectId) {
        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
            // The base URL is the entry's landingUrl for 3909 and the item's merchant URL for 3905
            // and 34400000; any other type keeps it empty.
            String url = "";
            if (type == 3909) {
                url = data.landingUrl;
            }else if (type == 3905 || type == 34400000){
                url = newsfeedItem.getMerchantUrl();
            }
            // 34400000 skips buildAdUrl: it reports directly and opens adTitle as the URL, so an
            // empty adTitle means the click is reported but no page opens.
            if (type == 34400000) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),objectId,1,3);
                String openUrl = data.adTitle;
                if (!TextUtils.isEmpty(openUrl)) {
                    // Renren's own links open in the in-app web view
                    if (isRenrenHost(openUrl)) {
                        InnerWebViewFragment.openUrl(VarComponent.getTopActivity(), openUrl);
                    }else {
                        // Any other host, or a string whose host cannot be parsed, opens through
                        // openWebPageSimple with an empty title.
                        BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"", openUrl);
                    }
                }
            }else {
                // For 3905 and 3909, adTitle goes in as the last argument of buildAdUrl and the
                // built URL is opened. Example: the 3909 name tap calls openLink(1, 1, 3), so the
                // URL is built from landingUrl with 1, 1 and 3.
                String adUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(), url, actionType, objectType, objectId, data.adTitle);
                BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"", adUrl);
            }
        }
    }

    /**
     * Tells whether a URL's host belongs to one of two fixed domains. A host matches when it
     * equals a domain or ends with a dot followed by that domain, so subdomains pass while a
     * longer name that merely ends in the same letters without the dot does not.
     */
    private static boolean isRenrenHost(String url) {
        // Trimmed before parsing so surrounding whitespace does not break host detection; a string
        // with no scheme and authority, such as a bare path, gives a null host.
        String host = Uri.parse(url.trim()).getHost();
        if (host == null) {
            return false;
        }
        // Lower-cased with Locale.US so mixed-case hosts compare equal and the result does not
        // depend on the device's language settings.
        host = host.toLowerCase(Locale.US);
        return host.equals("meltavex.com") || host.endsWith(".meltavex.com")
                || host.equals("rrurl.cn") || host.endsWith(".rrurl.cn");
    }

    /**
     * Sends only a statistics request and opens no page: the ad URL is built from landingUrl with
     * an empty last argument, and nothing is sent when extra info 2 is empty. The 3909 share
     * listener calls it with object id 6 on the tap and 7 on confirm.
     */
    private void reportAndOpenPage(int actionType, int objectType, int objectId) {
        if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
            String adUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(), newsfeedItem.getExtraInfo1(), data.landingUrl, actionType, objectType, objectId, "");
            NewsfeedInsertUtil.sendStatisticsUrl(adUrl);
        }
    }

    private void initType3909Listeners() {
        adClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(1,1,1);
            }
        };
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(1,1,2);
            }
        };
        nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(1,1,3);
            }
        };
        descClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(1,1,4);
            }
        };
        actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(1,1,5);
            }
        };
        shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String adType = data.adType;
                reportAndOpenPage(1,1,6);
                new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(adType).setPositiveButton(confirmLabel,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportAndOpenPage(1,1,7);
                        dialPhone(adType);
                    }
                }).setNegativeButton(cancelLabel,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).create().show();
            }
        };
    }

    private void initBrandAdListeners() {
        adClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
            }
        };

        actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(1, 1, 3);
            }
        };

        descClickListener = actionClickListener;
        avatarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.clickCount != 1) {
                    if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                        if (type == 34400000) {
                            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),1,1,3);
                            BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",data.adSubtitle);
                        }else {
                            String openUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,1,data.adSubtitle);
                            BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",openUrl);
                        }
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid",data.startTime);
                    bundle.putString("name",data.brandName);
                    UserFragment2.openProfile(RenrenApplication.getContext(),data.startTime,data.brandName);
                    if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                        if (type == 34400000) {
                            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),1,1,3);
                        }else {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,1,""));
                        }
                    }
                }
            }
        };
        nameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.clickCount != 1) {
                    if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                        if (type == 34400000) {
                            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),2,1,3);
                            BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",data.adSubtitle);
                        }else {
                            String openUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,2,data.adSubtitle);
                            BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",openUrl);
                        }
                    }
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid",data.startTime);
                    bundle.putString("name",data.brandName);
                    UserFragment2.openProfile(RenrenApplication.getContext(),data.startTime,data.brandName);
                    if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                        if (type == 34400000) {
                            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),2,1,3);
                        }else {
                            NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,2,""));
                        }
                    }
                }
            }
        };
        shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 34400000) {
                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), String.valueOf(data.startTime), 6, 0, 3);
                }
                share(VarComponent.getTopActivity(), 21, newsfeedItem.getRank(), newsfeedItem.getFetchTime(), data.adTitle, "分享链接", "分享");
            }
        };
    }

    /**
     * Places a call to the digits found in the given text using the CALL intent action, which
     * calls directly instead of showing the dialer first; the confirmation step is the dialog the
     * share listener shows beforehand. Example: "Tel 12-34" becomes "tel:1234".
     */
    private void dialPhone(String telephone) {
        telephone = extractDigits(telephone);
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + telephone));
        VarComponent.getFallbackActivity().startActivity(intent);
    }
    /**
     * Keeps only the ASCII digits 0 to 9 in their original order, dropping spaces, dashes, plus
     * signs, letters and non-ASCII digits alike. A string without digits yields an empty string,
     * and a null argument throws NullPointerException at str.length().
     */
    private static String extractDigits(String str) {
        final int len = str.length();
        final StringBuilder result = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            final char ch = str.charAt(i);
            if('0' <= ch && ch <= '9') {
                result.append(ch);
            }
        }
        return result.toString();
    }
    private void updateItem(NewsfeedItem newsfeedItem2){
        dataList = newsfeedItem2.getBrandAds();
        type = newsfeedItem2.getType();
        if(dataList != null && dataList.size() > 0){
            data = dataList.get(0);
            if(type == 3905 || type == 34400000){
                adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(), newsfeedItem.getMerchantUrl(), "0", 0, 0, 3);
                    }
                };

                actionClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1, 1, 3);
                    }
                };

                descClickListener = actionClickListener;
                avatarClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.clickCount != 1) {
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),1,1,3);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",data.adSubtitle);
                                }else {
                                    String openUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,1,data.adSubtitle);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",openUrl);
                                }
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("uid",data.startTime);
                            bundle.putString("name",data.brandName);
                            UserFragment2.openProfile(RenrenApplication.getContext(),data.startTime,data.brandName);
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),1,1,3);
                                }else {
                                    NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,1,""));
                                }
                            }
                        }
                    }
                };
                nameClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data.clickCount != 1) {
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),2,1,3);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",data.adSubtitle);
                                }else {
                                    String openUrl = ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,2,data.adSubtitle);
                                    BaseWebViewFragment.openWebPageSimple(VarComponent.getTopActivity(),"",openUrl);
                                }
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("uid",data.startTime);
                            bundle.putString("name",data.brandName);
                            UserFragment2.openProfile(RenrenApplication.getContext(),data.startTime,data.brandName);
                            if (!TextUtils.isEmpty(newsfeedItem.getExtraInfo2())) {
                                if (type == 34400000) {
                                    NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),2,1,3);
                                }else {
                                    NewsfeedInsertUtil.sendStatisticsUrl(ServiceProvider.buildAdUrl(newsfeedItem.getExtraInfo2(),newsfeedItem.getExtraInfo1(),newsfeedItem.getMerchantUrl(),1,1,2,""));
                                }
                            }
                        }
                    }
                };
                shareClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 34400000) {
                            NewsfeedInsertUtil.reportFeedDetail(newsfeedItem.getExtraInfo2(),newsfeedItem.getMerchantUrl(),String.valueOf(data.startTime),6,0,3);
                        }
                        share(VarComponent.getTopActivity(), 21, newsfeedItem.getRank(), newsfeedItem.getFetchTime(), data.adTitle, "分享链接", "分享");
                    }
                };
            }else if(type == 3909){
                adClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,1);
                    }
                };
                avatarClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,2);
                    }
                };
                nameClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,3);
                    }
                };
                descClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,4);
                    }
                };
                actionClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLink(1,1,5);
                    }
                };
                shareClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String adType = data.adType;
                        reportAndOpenPage(1,1,6);
                        new RenrenConceptDialog.Builder(VarComponent.getTopActivity()).setMessage(adType).setPositiveButton(confirmLabel,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportAndOpenPage(1,1,7);
                                dialPhone(adType);
                            }
                        }).setNegativeButton(cancelLabel,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).create().show();
                    }
                };
            }
        }
    }

    @Override
    public final void sendCommentMessage(Message message, INetResponse netResponse, long statusCode) {
    }

    @Override
    public final void fillShareModel(ShareModel shareModel) {
        if (data != null) {
            shareModel.imagePaths = new ArrayList<String>();
            shareModel.imagePaths.add(data.logoUrl);
            shareModel.shareText = data.actionText;
        }
    }

    @Override
    public final NewsfeedTemplate createTemplate() {
        return NewsfeedTemplate.INSERT_BRAND_AD;
    }

    @Override
    public final SpannableStringBuilder buildContent() {
        return null;
    }

    /**
     * Fills the holder from the first entry and attaches the listeners built in the constructor;
     * with no entry it leaves every view as it was.
     */
    public final void bindView(BrandAdHolder brandAdHolder) {
        if (data != null){
            // The title comes from the feed item itself, not from the entry.
            brandAdHolder.titleText.setText(newsfeedItem.getTitle());
            LoadOptions headOptions = new LoadOptions();
            // The avatar shows the default icon while loading and a fixed drawable resource if
            // loading fails.
            headOptions.defaultBitmap = DefaultIconUtils.getDefaultIcon2();
            headOptions.imageOnFail = 2130837879;
            brandAdHolder.avatarImage.loadImage(data.imageUrl, headOptions, null);

            // clickCount 1 shows brandName, matching the profile path the avatar and name
            // listeners take for that value; any other value shows clickUrl.
            if (data.clickCount == 1) {
                brandAdHolder.nameText.setText(data.brandName);
            }else {
                brandAdHolder.nameText.setText(data.clickUrl);
            }

            brandAdHolder.descText.setText(data.actionText);

            // The view's tag holds the logoUrl of its last bind; when it differs from the current
            // one, the previous picture is replaced by the placeholder before the new image loads.
            if (brandAdHolder.adImage.getTag() != null) {
                if (brandAdHolder.adImage.getTag() instanceof String) {
                    if (!data.logoUrl.equals(brandAdHolder.adImage.getTag())) {
                        brandAdHolder.adImage.setImageResource(2130840333);
                    }
                }
            }

            brandAdHolder.adImage.setTag(data.logoUrl);
            LoadOptions adOptions = new LoadOptions();
            int width = 0;
            // For 34400000 the width depends on the configured image mode: mode 2 uses 150 density
            // units converted to pixels, any other mode the portrait screen width. The height
            // keeps the entry's aspect ratio.
            if (type == 34400000) {
                int size = ImageController.getInstance().getConfiguredMode();
                if (size == 2) {
                    width = Methods.densityToPx(150);
                }else{
                    width = Variables.screenWidthForPortrait;
                }
                // Example: width 720 with imageWidth 640 and imageHeight 360 gives 720 * 360 / 640
                // = 405 pixels high.
                int heigth = (int)(width * data.imageHeight/data.imageWidth);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,heigth);
                // In mode 2 the narrower image also gets a 10 dip left margin.
                if (ImageController.getInstance().getConfiguredMode() == 2) {
                    params.setMargins(DisplayUtil.dipToPx(10.0F), 0, 0, 0);
                }
                brandAdHolder.adImage.setLayoutParams(params);
                adOptions.setSize(width,heigth);
            } else {
                // Other types load at the entry's own width and height and keep the view's
                // existing layout parameters.
                adOptions.setSize((int)data.imageWidth,(int)data.imageHeight);
            }
            adOptions.animationForAsync = true;
            // The same placeholder drawable serves as stub, as failure image and as the reset
            // image above.
            adOptions.imageOnFail = 2130840333;
            adOptions.stubImage = 2130840333;
            brandAdHolder.adImage.loadImage(data.logoUrl, adOptions, null);

            // The tag icon depends on the type; 3909 also swaps the share button's icon, since for
            // that type the button starts a call rather than a share.
            if (type == 3905 || type == 34400000) {
                brandAdHolder.tagImage.setImageResource(2130838131);
            }else if (type == 3909) {
                brandAdHolder.tagImage.setImageResource(2130837611);
                brandAdHolder.shareButton.setImageResource(2130837612);
            }
            // Both the name area and the name text use nameClickListener, so either one runs the
            // same name action.
            brandAdHolder.nameArea.setOnClickListener(nameClickListener);
            brandAdHolder.avatarImage.setOnClickListener(avatarClickListener);
            brandAdHolder.nameText.setOnClickListener(nameClickListener);
            brandAdHolder.descText.setOnClickListener(descClickListener);
            brandAdHolder.actionArea.setOnClickListener(actionClickListener);
            brandAdHolder.shareButton.setOnClickListener(shareClickListener);
            // The ad container gets a handler only for 34400000 and 3909; for 3905 and any other
            // type its listener is set to null.
            if (type == 3909 || type == 34400000) {
                brandAdHolder.adContainer.setOnClickListener(adClickListener);
            } else {
                brandAdHolder.adContainer.setOnClickListener(null);
            }
        }
    }
}
