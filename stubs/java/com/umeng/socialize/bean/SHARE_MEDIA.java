// Stand-in for Umeng share 6.x SHARE_MEDIA (the Umeng share SDK is not served).
package com.umeng.socialize.bean;

/** The platforms a share can go to (the ones the app names). */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, MORE, SMS, EMAIL, FLICKR, FOURSQUARE, TUMBLR, POCKET,
    PINTEREST, LINKEDIN, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
