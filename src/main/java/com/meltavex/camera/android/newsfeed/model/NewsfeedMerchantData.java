/*
 * Public fields for one merchant: id, name, logo, tag, shop link, category, address, phone,
 * website and description.
 */
package com.meltavex.camera.android.newsfeed.model;

public class NewsfeedMerchantData {

    public long merchantId;
    public String name;
    public String logoUrl;
    public String tag;
    public String shopUrl;
    public String logo;
    public String category;
    public String address;
    public String phone;
    public String website;
    public String description;
}
