// Stand-in for the LeCloud SDK's BaseAdReqParam: the parameters of an advert request.
package com.lecloud.ad.types;

public class BaseAdReqParam {
}
